/*
 * Connects the views of CompanyServiceListActivity to its annotated fields and clears them again
 * on unbind. Each field is looked up by id in a source view, either the one passed in or the
 * window's decor view, and cast to the declared type.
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

public class CompanyServiceListActivity_ViewBinding implements Unbinder {
  private CompanyServiceListActivity target;

  @UiThread
  public CompanyServiceListActivity_ViewBinding(CompanyServiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyServiceListActivity_ViewBinding(CompanyServiceListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or of another type, and names the field
    // in its message.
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
    CompanyServiceListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views after unbind.
    target.select = null;
    target.back = null;
    target.title_name = null;
    target.none = null;
    target.list_item = null;
    target.mPullRefreshScrollView = null;
  }
}
