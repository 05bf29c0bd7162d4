/*
 * Connects SelectRequirementTypeActivity to its layout: the constructor stores the back button,
 * both lists and the confirm button in the activity's fields, and unbind clears them.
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

public class SelectRequirementTypeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; the null left behind makes a second unbind throw.
   */
  private SelectRequirementTypeActivity target;

  @UiThread
  public SelectRequirementTypeActivity_ViewBinding(SelectRequirementTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRequirementTypeActivity_ViewBinding(SelectRequirementTypeActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws during binding rather than at first use.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.main_list = Utils.findRequiredViewAsType(source, R.id.main_list, "field 'main_list'", ListView.class);
    target.more_list = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'more_list'", ListView.class);
    target.select_ok = Utils.findRequiredViewAsType(source, R.id.select_ok, "field 'select_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRequirementTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer keeps the activity
    // alive.
    this.target = null;

    target.back = null;
    target.main_list = null;
    target.more_list = null;
    target.select_ok = null;
  }
}
