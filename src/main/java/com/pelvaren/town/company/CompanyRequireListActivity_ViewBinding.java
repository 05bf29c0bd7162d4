/*
 * Binds CompanyRequireListActivity's fields to views in its layout and clears them again on
 * unbind. The one-argument constructor looks the views up in the activity window's decor view,
 * while the two-argument one takes any root view. Each lookup requires the view to exist with the
 * stated type, and unbind may run only once.
 */
package com.pelvaren.town.company;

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

public class CompanyRequireListActivity_ViewBinding implements Unbinder {
  private CompanyRequireListActivity target;

  @UiThread
  public CompanyRequireListActivity_ViewBinding(CompanyRequireListActivity target) {
    // Uses the whole window as the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyRequireListActivity_ViewBinding(CompanyRequireListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType fail, with the field
    // named in the message.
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
    CompanyRequireListActivity target = this.target;
    // Guards against a second unbind, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to the views.
    target.select = null;
    target.back = null;
    target.title_name = null;
    target.none = null;
    target.list_item = null;
    target.mPullRefreshScrollView = null;
  }
}
