/*
 * Binds the six views of TownActiveListActivity from its layout into the activity's fields and
 * clears them again on unbind. The activity must have set its content view before construction,
 * because each lookup searches the given root and fails if an id is absent or holds a view of
 * another type. Unbind may run once only.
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

public class TownActiveListActivity_ViewBinding implements Unbinder {
  private TownActiveListActivity target;

  @UiThread
  public TownActiveListActivity_ViewBinding(TownActiveListActivity target) {
    // With no root given, the window's decor view is searched, which holds all the content the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TownActiveListActivity_ViewBinding(TownActiveListActivity target, View source) {
    this.target = target;

    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.list_item = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'list_item'", ListViewForScrollView.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TownActiveListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select = null;
    target.back = null;
    target.none = null;
    target.title_name = null;
    target.list_item = null;
    target.mPullRefreshScrollView = null;
  }
}
