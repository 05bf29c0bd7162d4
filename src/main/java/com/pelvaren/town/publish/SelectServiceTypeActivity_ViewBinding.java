/*
 * Looks up the four views of SelectServiceTypeActivity by id and stores them in its fields, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view, so
 * it must run after setContentView. findRequiredViewAsType fails when a view is missing or has
 * another type.
 */
package com.pelvaren.town.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

public class SelectServiceTypeActivity_ViewBinding implements Unbinder {
  private SelectServiceTypeActivity target;

  @UiThread
  public SelectServiceTypeActivity_ViewBinding(SelectServiceTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServiceTypeActivity_ViewBinding(SelectServiceTypeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.main_list = Utils.findRequiredViewAsType(source, R.id.main_list, "field 'main_list'", ListView.class);
    target.more_list = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'more_list'", ListView.class);
    target.select_ok = Utils.findRequiredViewAsType(source, R.id.select_ok, "field 'select_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServiceTypeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.main_list = null;
    target.more_list = null;
    target.select_ok = null;
  }
}
