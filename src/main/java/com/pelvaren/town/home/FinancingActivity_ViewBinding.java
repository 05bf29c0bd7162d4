/*
 * Attaches FinancingActivity's @BindView fields to views found under a root view and routes taps
 * on the two tab headers to setFirst and setSecond; unbind reverses all of it. The one-argument
 * constructor uses the window's decor view as the root, so it only works after setContentView.
 * Every lookup is required, so a missing id or a view of the wrong type throws at bind time with
 * the field name in the message. The back button, list, refresh layout and scroll view are only
 * assigned here; their behaviour is set up by the activity itself.
 */
package com.pelvaren.town.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvaren.town.R;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.PullableScrollView;

/**
 * Holds the target plus both clickable tab views, so unbind can remove the listeners it installed.
 */
public class FinancingActivity_ViewBinding implements Unbinder {
  private FinancingActivity target;

  private View firstView;

  private View secondView;

  @UiThread
  public FinancingActivity_ViewBinding(FinancingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancingActivity_ViewBinding(final FinancingActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listView'", ListViewForScrollView.class);
    target.pullableScrollView = Utils.findRequiredViewAsType(source, R.id.pull_lable_scrollview, "field 'pullableScrollView'", PullableScrollView.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
    // first is both a field and a click target, so the view is found once, cast for the field and
    // kept in firstView.
    view = Utils.findRequiredView(source, R.id.first, "field 'first' and method 'setFirst'");
    target.first = Utils.castView(view, R.id.first, "field 'first'", LinearLayout.class);
    firstView = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap switches tabs
    // and reloads once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFirst(p0);
      }
    });
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
    // second is handled like first: one lookup, a cast for the field, and a kept reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.second, "field 'second' and method 'setSecond'");
    target.second = Utils.castView(view, R.id.second, "field 'second'", LinearLayout.class);
    secondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSecond(p0);
      }
    });
    target.but_first = Utils.findRequiredViewAsType(source, R.id.but_first, "field 'but_first'", TextView.class);
    target.but_second = Utils.findRequiredViewAsType(source, R.id.but_second, "field 'but_second'", TextView.class);
    // The underline fields are typed as plain View, so they are found without a cast check.
    target.line_first = Utils.findRequiredView(source, R.id.line_first, "field 'line_first'");
    target.line_second = Utils.findRequiredView(source, R.id.line_second, "field 'line_second'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancingActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title_name = null;
    target.listView = null;
    target.pullableScrollView = null;
    target.mPullRefreshScrollView = null;
    target.first = null;
    target.none = null;
    target.second = null;
    target.but_first = null;
    target.but_second = null;
    target.line_first = null;
    target.line_second = null;

    // Removing the listeners keeps the detached tab views from calling back into a finished
    // activity.
    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
  }
}
