/*
 * Connects VipFragment to its layout. The constructor looks up each required view in source by id
 * and stores it in the fragment's matching field. For the eight clickable views, it also installs
 * a debounced listener that calls the fragment's handler. unbind reverses this exactly once: it
 * clears the target, nulls every fragment field and detaches each listener, so the fragment no
 * longer holds the old view tree. The description strings passed to each lookup name the field and
 * method to report when a view is missing or has the wrong type.
 */
package com.pelvaren.town.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

public class VipFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, which also marks the binding as cleared.
   */
  private VipFragment target;

  /**
   * Each field holds the view that received a click listener.
   */
  private View messageView;

  private View addTownView;

  private View companyAddView;

  private View adviceView;

  private View settingView;

  private View serviceDetailView;

  private View requireDetailView;

  private View activityDetailView;

  @UiThread
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; the per-view fields keep each result for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'toMessage'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", LinearLayout.class);
    messageView = view;
    // The debouncing listener ignores a second click delivered before the first has been handled,
    // so a quick double tap opens one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed through unchanged to the handler.
        target.toMessage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_town, "field 'add_town' and method 'setAdd_town'");
    target.add_town = Utils.castView(view, R.id.add_town, "field 'add_town'", LinearLayout.class);
    addTownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAdd_town(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_add, "field 'company_add' and method 'setCompany_add'");
    target.company_add = Utils.castView(view, R.id.company_add, "field 'company_add'", LinearLayout.class);
    companyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCompany_add(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice, "field 'advice' and method 'setAdvice'");
    target.advice = Utils.castView(view, R.id.advice, "field 'advice'", LinearLayout.class);
    adviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAdvice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'setSetting'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSetting(p0);
      }
    });
    // Views without a handler use findRequiredViewAsType, which finds and casts in one step and
    // keeps no extra reference because there is no listener to detach.
    target.location_city = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'location_city'", TextView.class);
    target.layout_nav = Utils.findRequiredViewAsType(source, R.id.layout_nav, "field 'layout_nav'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.service_detail, "field 'service_detail' and method 'toService'");
    target.service_detail = Utils.castView(view, R.id.service_detail, "field 'service_detail'", TextView.class);
    serviceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toService(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.require_detail, "field 'require_detail' and method 'toRequire'");
    target.require_detail = Utils.castView(view, R.id.require_detail, "field 'require_detail'", TextView.class);
    requireDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRequire(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_detail, "field 'activity_detail' and method 'toActivity'");
    target.activity_detail = Utils.castView(view, R.id.activity_detail, "field 'activity_detail'", TextView.class);
    activityDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toActivity(p0);
      }
    });
    target.vip_name = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'vip_name'", TextView.class);
    target.top_pic = Utils.findRequiredViewAsType(source, R.id.top_pic, "field 'top_pic'", ImageView.class);
  }

  /**
   * Subclasses overriding unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // A second call throws instead of repeating silently, because target is null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree.
    target.message = null;
    target.add_town = null;
    target.company_add = null;
    target.advice = null;
    target.setting = null;
    target.location_city = null;
    target.layout_nav = null;
    target.service_detail = null;
    target.require_detail = null;
    target.activity_detail = null;
    target.vip_name = null;
    target.top_pic = null;

    // Removing each listener stops the views from holding the anonymous listeners, which reference
    // the fragment through target.
    messageView.setOnClickListener(null);
    messageView = null;
    addTownView.setOnClickListener(null);
    addTownView = null;
    companyAddView.setOnClickListener(null);
    companyAddView = null;
    adviceView.setOnClickListener(null);
    adviceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    serviceDetailView.setOnClickListener(null);
    serviceDetailView = null;
    requireDetailView.setOnClickListener(null);
    requireDetailView = null;
    activityDetailView.setOnClickListener(null);
    activityDetailView = null;
  }
}
