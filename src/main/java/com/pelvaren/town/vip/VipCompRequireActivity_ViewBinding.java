/*
 * Binds VipCompRequireActivity's fields to views by id under a root view, defaulting to the
 * window's decor view, and forwards clicks on the share view to toShare. Only share gets a
 * listener; the other seven views are only looked up. unbind nulls every field, detaches that one
 * listener, and may run only once.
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

public class VipCompRequireActivity_ViewBinding implements Unbinder {
  private VipCompRequireActivity target;

  private View shareView;

  @UiThread
  public VipCompRequireActivity_ViewBinding(VipCompRequireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCompRequireActivity_ViewBinding(final VipCompRequireActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.atricle = Utils.findRequiredViewAsType(source, R.id.atricle, "field 'atricle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'toShare'");
    // castView checks the found view against LinearLayout, so giving the share element another
    // type in the layout fails at bind time.
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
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
    // The XBanner must exist in the layout under this id, because onCreate configures it right
    // after binding.
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCompRequireActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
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

    // Removing the listener drops its reference to the activity.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
