/*
 * Looks up four views in a root view, stores them in the activity's package-visible fields, and
 * nulls them again on unbind; unbind can run once only.
 */
package com.pelvaren.town.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

/**
 * Binds SelectClassActivity's views, and clears them on unbind.
 */
public class SelectClassActivity_ViewBinding implements Unbinder {
  private SelectClassActivity target;

  @UiThread
  public SelectClassActivity_ViewBinding(SelectClassActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectClassActivity_ViewBinding(SelectClassActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup throw, naming the field given here.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.main_list = Utils.findRequiredViewAsType(source, R.id.main_list, "field 'main_list'", ListView.class);
    target.more_list = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'more_list'", ListView.class);
    target.select_ok = Utils.findRequiredViewAsType(source, R.id.select_ok, "field 'select_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassActivity target = this.target;
    // A second unbind lands here, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.main_list = null;
    target.more_list = null;
    target.select_ok = null;
  }
}
