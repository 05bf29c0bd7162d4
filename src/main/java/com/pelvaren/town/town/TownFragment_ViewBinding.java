/*
 * Binds TownFragment's town list, filter button, empty-state text and refresh layout inside the
 * fragment's inflated view, and sets them to null on unbind. Only the two-argument form exists,
 * since a fragment supplies its own root view, as TownFragment does by passing mView.
 */
package com.pelvaren.town.town;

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

public class TownFragment_ViewBinding implements Unbinder {
  private TownFragment target;

  @UiThread
  public TownFragment_ViewBinding(TownFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view or belongs to a view of another type.
    target.town_list = Utils.findRequiredViewAsType(source, R.id.town_list, "field 'town_list'", ListViewForScrollView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", LinearLayout.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TownFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.town_list = null;
    target.select = null;
    target.none = null;
    target.mPullRefreshScrollView = null;
  }
}
