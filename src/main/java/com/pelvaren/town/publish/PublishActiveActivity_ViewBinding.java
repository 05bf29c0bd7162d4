/*
 * Looks up each view the activity marks with @BindView inside a root view and assigns it to the
 * matching field, then clears those fields again on unbind. ButterKnife.bind(this) in onCreate
 * constructs it with the activity alone, which uses the window's decor view as the root.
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

/**
 * Keeps the target only until unbind, so it holds the activity between bind and unbind.
 */
public class PublishActiveActivity_ViewBinding implements Unbinder {
  private PublishActiveActivity target;

  @UiThread
  public PublishActiveActivity_ViewBinding(PublishActiveActivity target) {
    // Searches the whole window through the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActiveActivity_ViewBinding(PublishActiveActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or its view has
    // a different class.
    target.select_type = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'select_type'", LinearLayout.class);
    target.add_pic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'add_pic'", ImageView.class);
    target.project_type = Utils.findRequiredViewAsType(source, R.id.project_type, "field 'project_type'", TextView.class);
    target.active_title = Utils.findRequiredViewAsType(source, R.id.active_title, "field 'active_title'", EditText.class);
    target.time_require = Utils.findRequiredViewAsType(source, R.id.time_require, "field 'time_require'", TextView.class);
    target.pick_time = Utils.findRequiredViewAsType(source, R.id.pick_time, "field 'pick_time'", LinearLayout.class);
    target.active_contact = Utils.findRequiredViewAsType(source, R.id.active_contact, "field 'active_contact'", EditText.class);
    target.active_desc = Utils.findRequiredViewAsType(source, R.id.active_desc, "field 'active_desc'", MyEditText.class);
    target.active_phone = Utils.findRequiredViewAsType(source, R.id.active_phone, "field 'active_phone'", EditText.class);
    target.active_tags = Utils.findRequiredViewAsType(source, R.id.active_tags, "field 'active_tags'", EditText.class);
    target.grid_pics = Utils.findRequiredViewAsType(source, R.id.grid_pics, "field 'grid_pics'", BaseGridView.class);
    target.publish_active = Utils.findRequiredViewAsType(source, R.id.publish_active, "field 'publish_active'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActiveActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views.
    target.select_type = null;
    target.add_pic = null;
    target.project_type = null;
    target.active_title = null;
    target.time_require = null;
    target.pick_time = null;
    target.active_contact = null;
    target.active_desc = null;
    target.active_phone = null;
    target.active_tags = null;
    target.grid_pics = null;
    target.publish_active = null;
    target.back = null;
  }
}
