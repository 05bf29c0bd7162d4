/*
 * Looks up MessageActivity's back button, refresh layout, scroll view and list by id and writes
 * them into the activity's fields; unbind nulls them again. The layout must already be set when
 * binding runs, and unbind works once.
 */
package com.pelvaren.town.vip;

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

/**
 * Binds MessageActivity's views, and clears them on unbind.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the decor view as the root, so every id below must be in the activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    // This screen's refresh layout has the id pull_to_refresh.
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
    target.pullableScrollView = Utils.findRequiredViewAsType(source, R.id.pull_lable_scrollview, "field 'pullableScrollView'", PullableScrollView.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listItem'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mPullRefreshScrollView = null;
    target.pullableScrollView = null;
    target.listItem = null;
  }
}
