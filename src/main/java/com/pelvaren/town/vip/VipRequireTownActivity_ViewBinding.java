/*
 * Connects VipRequireTownActivity to its views. The one-argument constructor searches the
 * activity's decor view. The two-argument one finds each required view under source, stores it in
 * the matching field, and attaches a debounced listener only to the share row. unbind may run
 * once; it nulls the fields and detaches that listener.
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

public class VipRequireTownActivity_ViewBinding implements Unbinder {
  private VipRequireTownActivity target;

  /**
   * The only view given a listener here, kept so unbind can detach it; back gets none here because
   * the activity sets its own listener in onCreate.
   */
  private View shareView;

  @UiThread
  public VipRequireTownActivity_ViewBinding(VipRequireTownActivity target) {
    // The decor view is the root of the activity's window, so every view added by setContentView
    // is found under it; this needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRequireTownActivity_ViewBinding(final VipRequireTownActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.atricle = Utils.findRequiredViewAsType(source, R.id.atricle, "field 'atricle'", TextView.class);
    // Fails with the field and method named in the message if the share row is missing or not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'toShare'");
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
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRequireTownActivity target = this.target;
    // Throws on a second call, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree before the listener is
    // detached.
    target.back = null;
    target.atricle = null;
    target.share = null;
    target.title = null;
    target.time = null;
    target.conect = null;
    target.key_word = null;
    target.mXBanner = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
