/*
 * Connects VipCompanyActActivity's annotated fields and its share click to the views of its
 * layout, and undoes that in unbind. The one-argument constructor searches the window's decor
 * view. The two-argument one looks up each id under source and assigns the view to the matching
 * field. The share view is kept so unbind can remove its listener. unbind clears the target first,
 * so a second call throws.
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

public class VipCompanyActActivity_ViewBinding implements Unbinder {
  private VipCompanyActActivity target;

  /**
   * Held only so unbind can take the click listener off the same view it was set on.
   */
  private View shareView;

  @UiThread
  public VipCompanyActActivity_ViewBinding(VipCompanyActActivity target) {
    // Uses the whole window as the search root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCompanyActActivity_ViewBinding(final VipCompanyActActivity target, View source) {
    this.target = target;

    // A view missing from source, or of another type, makes this throw with the field's name in
    // the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.atricle = Utils.findRequiredViewAsType(source, R.id.atricle, "field 'atricle'", TextView.class);
    // Looked up once, then used both for the share field and for the click listener.
    View view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'toShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // so one tap opens one share sheet.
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
    VipCompanyActActivity target = this.target;
    // Guards against a second unbind, since target is already null after the first.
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

    // Removes the listener, which holds the activity, before the reference is dropped.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
