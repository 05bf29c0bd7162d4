/*
 * Binds MediumActivity's four view fields for ButterKnife by looking each one up by id under a
 * root view. By default the root is the activity's decor view. No click handlers are bound here.
 * unbind nulls the fields and the stored target, and may run only once.
 */
package com.pelvaren.town.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.PullableScrollView;

public class MediumActivity_ViewBinding implements Unbinder {
    private MediumActivity target;

    @UiThread
    public MediumActivity_ViewBinding(MediumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediumActivity_ViewBinding(MediumActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listView'", ListViewForScrollView.class);
        target.pullableScrollView = Utils.findRequiredViewAsType(source, R.id.pull_lable_scrollview, "field 'pullableScrollView'", PullableScrollView.class);
        target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediumActivity target = this.target;
        // A second call fails here, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.listView = null;
        target.pullableScrollView = null;
        target.mPullRefreshScrollView = null;

    }
}
