/*
 * Binds SettingActivity's view fields and wires three clickable views to its handler methods. Each
 * of those three views is kept in a field so that unbind can detach its listener. unbind then
 * nulls the activity's fields and may run only once per binder.
 */
package com.pelvaren.town.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These references exist only so unbind can remove the click listeners set in the constructor.
   */
  private View layoutCacheView;

  private View loginOutView;

  private View changeLagView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // findRequiredView returns an untyped View that receives the click listener. castView then
    // checks it is a LinearLayout before storing it in the field. The description string names
    // both the field and the handler method for error messages.
    View view = Utils.findRequiredView(source, R.id.layout_cache, "field 'layout_cache' and method 'cleanCache'");
    target.layout_cache = Utils.castView(view, R.id.layout_cache, "field 'layout_cache'", LinearLayout.class);
    layoutCacheView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not run
    // cleanCache twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache(p0);
      }
    });
    target.cache = Utils.findRequiredViewAsType(source, R.id.setting_cache, "field 'cache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Login_out, "field 'Login_out' and method 'setLogin_out'");
    target.Login_out = Utils.castView(view, R.id.Login_out, "field 'Login_out'", Button.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // setLogin_out takes no arguments, so the clicked view is not passed on.
        target.setLogin_out();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_Lag, "field 'change_Lag' and method 'setChange_Lag'");
    target.change_Lag = Utils.castView(view, R.id.change_Lag, "field 'change_Lag'", LinearLayout.class);
    changeLagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChange_Lag(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.version = null;
    target.layout_cache = null;
    target.cache = null;
    target.Login_out = null;
    target.change_Lag = null;

    // Detaching the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the finished activity reachable.
    layoutCacheView.setOnClickListener(null);
    layoutCacheView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    changeLagView.setOnClickListener(null);
    changeLagView = null;
  }
}
