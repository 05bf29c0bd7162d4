/*
 * Binds TownServiceListActivity's views by resource id and releases them as a ButterKnife
 * Unbinder. The single-argument constructor searches the window's decor view, so it must run after
 * setContentView. A missing or wrongly typed view throws, with the field name in the message.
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

public class TownServiceListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null.
     */
    private TownServiceListActivity target;

    @UiThread
    public TownServiceListActivity_ViewBinding(TownServiceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TownServiceListActivity_ViewBinding(TownServiceListActivity target, View source) {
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
        TownServiceListActivity target = this.target;
        // Unbinding twice throws instead of quietly succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field releases the activity's hold on its views.
        target.select = null;
        target.back = null;
        target.none = null;
        target.title_name = null;
        target.list_item = null;
        target.mPullRefreshScrollView = null;
    }
}
