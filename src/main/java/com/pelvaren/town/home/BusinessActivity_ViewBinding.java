/*
 * Connects BusinessActivity's annotated view fields to views in its layout and routes clicks on
 * the two tab containers to setFirst and setSecond. The constructor looks up each view by id and
 * type and fails if a required view is missing or has the wrong type. It keeps the two clickable
 * views so unbind can detach their listeners after nulling every bound field. unbind may run only
 * once per binding.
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

public class BusinessActivity_ViewBinding implements Unbinder {
  private BusinessActivity target;

  private View firstView;

  private View secondView;

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target) {
    // Uses the activity window's decor view as the root for every lookup, so it must run after
    // setContentView has set the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessActivity_ViewBinding(final BusinessActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listView'", ListViewForScrollView.class);
    target.pullableScrollView = Utils.findRequiredViewAsType(source, R.id.pull_lable_scrollview, "field 'pullableScrollView'", PullableScrollView.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
    // The description names both the field and the click method, and it appears in the error if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.first, "field 'first' and method 'setFirst'");
    target.first = Utils.castView(view, R.id.first, "field 'first'", LinearLayout.class);
    firstView = view;
    // The debouncing listener filters out rapid repeated clicks before calling setFirst, so one
    // quick double tap does not reload the tab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFirst(p0);
      }
    });
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
    view = Utils.findRequiredView(source, R.id.second, "field 'second' and method 'setSecond'");
    target.second = Utils.castView(view, R.id.second, "field 'second'", LinearLayout.class);
    secondView = view;
    // Clicks on the second tab container are filtered the same way and then call setSecond.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSecond(p0);
      }
    });
    target.but_first = Utils.findRequiredViewAsType(source, R.id.but_first, "field 'but_first'", TextView.class);
    target.but_second = Utils.findRequiredViewAsType(source, R.id.but_second, "field 'but_second'", TextView.class);
    // The underline views are bound as plain View, so no cast is needed.
    target.line_first = Utils.findRequiredView(source, R.id.line_first, "field 'line_first'");
    target.line_second = Utils.findRequiredView(source, R.id.line_second, "field 'line_second'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws IllegalStateException.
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

    // Listeners are removed through the stored views because the activity's fields were already
    // cleared above.
    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
  }
}
