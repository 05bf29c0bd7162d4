/*
 * Looks up five views under a root view and stores them in NewsListActivity's fields. The
 * two-argument constructor does the work, and the one-argument form supplies the window's decor
 * view as the root. Each lookup throws if its id is absent or the view has another type. unbind
 * nulls the same fields and may run only once per binding.
 */
package com.pelvaren.town.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.PullableScrollView;

/**
 * Binds NewsListActivity's views, and clears them on unbind.
 */
public class NewsListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled in unbind; null is how a later unbind detects that the
   * bindings are already cleared.
   */
  private NewsListActivity target;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // Searches the whole window, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the view is missing
    // or of the wrong type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listView'", ListViewForScrollView.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
    target.pullableScrollView = Utils.findRequiredViewAsType(source, R.id.pull_lable_scrollview, "field 'pullableScrollView'", PullableScrollView.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.listView = null;
    target.mPullRefreshScrollView = null;
    target.pullableScrollView = null;
    target.none = null;
  }
}
