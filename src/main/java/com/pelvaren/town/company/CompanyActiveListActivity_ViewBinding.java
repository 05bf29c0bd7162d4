/*
 * Binds CompanyActiveListActivity's view fields: the constructor looks each view up by id under
 * the given root and assigns it, and unbind() nulls them again. Binding must run after the content
 * view is set, and unbind() is allowed once.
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

public class CompanyActiveListActivity_ViewBinding implements Unbinder {
  private CompanyActiveListActivity target;

  @UiThread
  public CompanyActiveListActivity_ViewBinding(CompanyActiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyActiveListActivity_ViewBinding(CompanyActiveListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view is not of the given
    // type.
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
    target.list_item = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'list_item'", ListViewForScrollView.class);
    // The field name differs from the id; the quoted field name is what a missing-view error
    // reports.
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullRefreshScrollView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyActiveListActivity target = this.target;
    // A second unbind() reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select = null;
    target.back = null;
    target.title_name = null;
    target.none = null;
    target.list_item = null;
    target.mPullRefreshScrollView = null;
  }
}
