/*
 * Finds the six views WheelPickerActivity uses by id and assigns them to its fields: back and
 * sure, plus the start and end rows and their time labels. unbind drops them again. The source
 * view is the decor view unless one is passed, so the layout has to be set first. Every id is
 * required, with the stated widget type.
 */
package com.pelvaren.town.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

public class WheelPickerActivity_ViewBinding implements Unbinder {
  private WheelPickerActivity target;

  @UiThread
  public WheelPickerActivity_ViewBinding(WheelPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelPickerActivity_ViewBinding(WheelPickerActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.start_lin = Utils.findRequiredViewAsType(source, R.id.start_lin, "field 'start_lin'", LinearLayout.class);
    target.end_lin = Utils.findRequiredViewAsType(source, R.id.end_lin, "field 'end_lin'", LinearLayout.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelPickerActivity target = this.target;
    // Clearing this.target before the fields makes a repeated unbind fail with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.sure = null;
    target.start_lin = null;
    target.end_lin = null;
    target.start_time = null;
    target.end_time = null;
  }
}
