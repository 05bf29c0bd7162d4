/*
 * Wires IntellectActivity's annotated fields and click handlers for ButterKnife. The constructor
 * finds each view by id under the given root and stores it in the activity's package-visible
 * fields. It also attaches click listeners on the two tab containers that forward to setFirst and
 * setSecond. unbind reverses this: it nulls every field and detaches both listeners, and it may
 * run only once.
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

public class IntellectActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity is kept only until unbind. A null value here marks the bindings as
     * already cleared.
     */
    private IntellectActivity target;

    /**
     * The tab container views are kept so that unbind can remove their listeners.
     */
    private View firstView;
    private View secondView;

    @UiThread
    public IntellectActivity_ViewBinding(IntellectActivity target) {
        // The activity's decor view is used as the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntellectActivity_ViewBinding(final IntellectActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or the view has a different type.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listView'", ListViewForScrollView.class);
        target.pullableScrollView = Utils.findRequiredViewAsType(source, R.id.pull_lable_scrollview, "field 'pullableScrollView'", PullableScrollView.class);
        target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
        // The description names both the field and the click method, so a missing view reports
        // both.
        view = Utils.findRequiredView(source, R.id.first, "field 'first' and method 'setFirst'");
        target.first = Utils.castView(view, R.id.first, "field 'first'", LinearLayout.class);
        firstView = view;
        // The debouncing listener collapses rapid repeat taps into one call of setFirst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFirst(p0);
            }
        });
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
        target.line_first = Utils.findRequiredView(source, R.id.line_first, "field 'line_first'");
        target.line_second = Utils.findRequiredView(source, R.id.line_second, "field 'line_second'");
        target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntellectActivity target = this.target;
        // A second call fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title_name = null;
        target.listView = null;
        target.pullableScrollView = null;
        target.mPullRefreshScrollView = null;
        target.first = null;
        target.second = null;
        target.but_first = null;
        target.but_second = null;
        target.line_first = null;
        target.line_second = null;
        target.none = null;

        // Removing the listeners drops the references they hold to the activity.
        firstView.setOnClickListener(null);
        firstView = null;
        secondView.setOnClickListener(null);
        secondView = null;
    }
}
