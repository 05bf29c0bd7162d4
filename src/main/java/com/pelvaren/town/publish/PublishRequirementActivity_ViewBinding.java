/*
 * Binds the publish-requirement screen's views into fields of PublishRequirementActivity and later
 * clears them. One constructor looks the views up under the activity's window decor view. The
 * other takes any root view, and both run the same lookups. Each lookup fails at once when no view
 * has that ID or the view is of another class. unbind may be called only once, and afterwards the
 * activity's view fields are all null.
 */
package com.pelvaren.town.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;
import com.pelvaren.town.util.BaseGridView;
import com.pelvaren.town.util.MyEditText;

public class PublishRequirementActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private PublishRequirementActivity target;

  @UiThread
  public PublishRequirementActivity_ViewBinding(PublishRequirementActivity target) {
    // The decor view is the root of the whole window, so every ID from the layout set with
    // setContentView is found beneath it; the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishRequirementActivity_ViewBinding(PublishRequirementActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception thrown when the view is missing or its
    // class does not match the requested type.
    target.select_type = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'select_type'", LinearLayout.class);
    target.add_pic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'add_pic'", ImageView.class);
    target.project_type = Utils.findRequiredViewAsType(source, R.id.project_type, "field 'project_type'", TextView.class);
    target.require_title = Utils.findRequiredViewAsType(source, R.id.require_title, "field 'require_title'", EditText.class);
    target.time_require = Utils.findRequiredViewAsType(source, R.id.time_require, "field 'time_require'", TextView.class);
    target.pick_time = Utils.findRequiredViewAsType(source, R.id.pick_time, "field 'pick_time'", LinearLayout.class);
    target.require_contact = Utils.findRequiredViewAsType(source, R.id.require_contact, "field 'require_contact'", EditText.class);
    target.require_phone = Utils.findRequiredViewAsType(source, R.id.require_phone, "field 'require_phone'", EditText.class);
    target.require_desc = Utils.findRequiredViewAsType(source, R.id.require_desc, "field 'require_desc'", MyEditText.class);
    target.require_tags = Utils.findRequiredViewAsType(source, R.id.require_tags, "field 'require_tags'", EditText.class);
    target.grid_pics = Utils.findRequiredViewAsType(source, R.id.grid_pics, "field 'grid_pics'", BaseGridView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.publish_require = Utils.findRequiredViewAsType(source, R.id.publish_require, "field 'publish_require'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishRequirementActivity target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object is
    // still held.
    target.select_type = null;
    target.add_pic = null;
    target.project_type = null;
    target.require_title = null;
    target.time_require = null;
    target.pick_time = null;
    target.require_contact = null;
    target.require_phone = null;
    target.require_desc = null;
    target.require_tags = null;
    target.grid_pics = null;
    target.back = null;
    target.publish_require = null;
  }
}
