/*
 * Connects PublishServiceActivity to its layout: the constructor finds thirteen views by resource
 * id and stores each in the matching activity field, and unbind later sets those same fields back
 * to null. The lookups run once, when the binding is built, so the activity's content view must
 * already be set by then.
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

public class PublishServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; unbind relies on the null to detect a second call.
   */
  private PublishServiceActivity target;

  /**
   * Uses the window's decor view as the search root, so each id is resolved across the whole
   * activity window.
   */
  @UiThread
  public PublishServiceActivity_ViewBinding(PublishServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishServiceActivity_ViewBinding(PublishServiceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, so removing or
    // retyping one of these views in the layout fails at bind time rather than at first use.
    target.select_type = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'select_type'", LinearLayout.class);
    target.add_pic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'add_pic'", ImageView.class);
    target.service_title = Utils.findRequiredViewAsType(source, R.id.service_title, "field 'service_title'", EditText.class);
    target.service_contact = Utils.findRequiredViewAsType(source, R.id.service_contact, "field 'service_contact'", EditText.class);
    target.service_desc = Utils.findRequiredViewAsType(source, R.id.service_desc, "field 'service_desc'", MyEditText.class);
    target.service_phone = Utils.findRequiredViewAsType(source, R.id.service_phone, "field 'service_phone'", EditText.class);
    target.service_tags = Utils.findRequiredViewAsType(source, R.id.service_tags, "field 'service_tags'", EditText.class);
    target.grid_pics = Utils.findRequiredViewAsType(source, R.id.grid_pics, "field 'grid_pics'", BaseGridView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.project_type = Utils.findRequiredViewAsType(source, R.id.project_type, "field 'project_type'", TextView.class);
    target.pick_time = Utils.findRequiredViewAsType(source, R.id.pick_time, "field 'pick_time'", LinearLayout.class);
    target.time_require = Utils.findRequiredViewAsType(source, R.id.time_require, "field 'time_require'", TextView.class);
    target.publish_service = Utils.findRequiredViewAsType(source, R.id.publish_service, "field 'publish_service'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishServiceActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    target.select_type = null;
    target.add_pic = null;
    target.service_title = null;
    target.service_contact = null;
    target.service_desc = null;
    target.service_phone = null;
    target.service_tags = null;
    target.grid_pics = null;
    target.back = null;
    target.project_type = null;
    target.pick_time = null;
    target.time_require = null;
    target.publish_service = null;
  }
}
