/*
 * Binds VipCompanyDetailActivity's annotated view fields and routes the share view's clicks to
 * toShare. The constructor that takes only the activity uses its window's decor view as the root
 * for the lookups. Each required view is found by id and cast to the field's type. unbind nulls
 * every field and detaches the share listener, refusing a second call.
 */
package com.pelvaren.town.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvaren.town.R;
import com.stx.xhb.xbanner.XBanner;

public class VipCompanyDetailActivity_ViewBinding implements Unbinder {
  private VipCompanyDetailActivity target;

  /**
   * Kept so unbind can detach the listener from the exact view it was set on.
   */
  private View shareView;

  @UiThread
  public VipCompanyDetailActivity_ViewBinding(VipCompanyDetailActivity target) {
    // Searches the window's decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCompanyDetailActivity_ViewBinding(final VipCompanyDetailActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is absent under source or the view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.atricle = Utils.findRequiredViewAsType(source, R.id.atricle, "field 'atricle'", TextView.class);
    // One lookup serves both the share field and the click wiring.
    View view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'toShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
    // Debouncing ignores a repeat tap that arrives before the first is processed, so toShare does
    // not run twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.conect = Utils.findRequiredViewAsType(source, R.id.conect, "field 'conect'", TextView.class);
    target.key_word = Utils.findRequiredViewAsType(source, R.id.key_word, "field 'key_word'", TextView.class);
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCompanyDetailActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.atricle = null;
    target.share = null;
    target.title = null;
    target.time = null;
    target.conect = null;
    target.key_word = null;
    target.mXBanner = null;

    // Clears the listener that refers to the activity before the view reference is dropped.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
