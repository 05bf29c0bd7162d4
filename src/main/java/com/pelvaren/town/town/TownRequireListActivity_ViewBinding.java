/*
 * Binds the views of TownRequireListActivity by resource id and clears them again as a ButterKnife
 * Unbinder. The one-argument constructor searches the window's decor view, so it works only after
 * setContentView. Each lookup throws if the view is missing or has the wrong type, naming the
 * field in the message.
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

public class TownRequireListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private TownRequireListActivity target;

    @UiThread
    public TownRequireListActivity_ViewBinding(TownRequireListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TownRequireListActivity_ViewBinding(TownRequireListActivity target, View source) {
        this.target = target;

        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", LinearLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
        target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
        target.list_item = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'list_item'", ListViewForScrollView.class);
        target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TownRequireListActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views.
        target.select = null;
        target.back = null;
        target.title_name = null;
        target.none = null;
        target.list_item = null;
        target.mPullRefreshScrollView = null;
    }
}
