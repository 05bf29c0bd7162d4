/*
 * Wires HomeFragment's annotated fields and click methods to views in the inflated layout, and
 * undoes that wiring on unbind. The constructor looks up each view by id and fails fast when a
 * required one is absent or has the wrong type. It also attaches debounced listeners that call
 * setTo_news and setTologin. unbind may run only once: it clears the fragment's view fields and
 * detaches both listeners.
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
import com.pelvaren.town.util.BaseGridView;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.PullableScrollView;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as already released.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can detach the to_news click listener.
   */
  private View toNewsView;

  /**
   * Holds the login_btn view for the same reason, so its listener can be removed.
   */
  private View loginBtnView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name when the id is missing from source or the view
    // has another type.
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
    target.hotGridView = Utils.findRequiredViewAsType(source, R.id.hot_gridview, "field 'hotGridView'", BaseGridView.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
    target.pullableScrollView = Utils.findRequiredViewAsType(source, R.id.pull_lable_scrollview, "field 'pullableScrollView'", PullableScrollView.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listItem'", ListViewForScrollView.class);
    target.location_city = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'location_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_news, "field 'to_news' and method 'setTo_news'");
    target.to_news = Utils.castView(view, R.id.to_news, "field 'to_news'", LinearLayout.class);
    toNewsView = view;
    // The debouncing listener drops rapid repeat taps before calling setTo_news.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTo_news(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'setTologin'");
    target.login_btn = Utils.castView(view, R.id.login_btn, "field 'login_btn'", LinearLayout.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTologin(p0);
      }
    });
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing the already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXBanner = null;
    target.hotGridView = null;
    target.mPullRefreshScrollView = null;
    target.pullableScrollView = null;
    target.listItem = null;
    target.location_city = null;
    target.to_news = null;
    target.login_btn = null;
    target.linear = null;

    // The listeners are removed so the views stop holding a reference to the fragment.
    toNewsView.setOnClickListener(null);
    toNewsView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
