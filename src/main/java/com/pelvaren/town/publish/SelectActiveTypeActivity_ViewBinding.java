/*
 * Connects SelectActiveTypeActivity to its layout: the constructor fills the back button, both
 * lists and the confirm button from the window's views, and unbind clears them again.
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

public class SelectActiveTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses the null to reject a second call.
   */
  private SelectActiveTypeActivity target;

  @UiThread
  public SelectActiveTypeActivity_ViewBinding(SelectActiveTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActiveTypeActivity_ViewBinding(SelectActiveTypeActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks one of these ids or the view has another class.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.main_list = Utils.findRequiredViewAsType(source, R.id.main_list, "field 'main_list'", ListView.class);
    target.more_list = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'more_list'", ListView.class);
    target.select_ok = Utils.findRequiredViewAsType(source, R.id.select_ok, "field 'select_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActiveTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding no longer holds the activity after unbind.
    this.target = null;

    target.back = null;
    target.main_list = null;
    target.more_list = null;
    target.select_ok = null;
  }
}
