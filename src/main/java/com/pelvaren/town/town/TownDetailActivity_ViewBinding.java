/*
 * Binds TownDetailActivity's back button, its three list links and its town name, picture and
 * description views, and sets them to null on unbind. Each lookup fails at construction if the
 * layout lacks the id or holds a view of another type, so the layout and the fields must change
 * together.
 */
package com.pelvaren.town.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

public class TownDetailActivity_ViewBinding implements Unbinder {
  private TownDetailActivity target;

  @UiThread
  public TownDetailActivity_ViewBinding(TownDetailActivity target) {
    // The one-argument form searches the activity's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TownDetailActivity_ViewBinding(TownDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", TextView.class);
    target.require = Utils.findRequiredViewAsType(source, R.id.require, "field 'require'", TextView.class);
    target.active = Utils.findRequiredViewAsType(source, R.id.active, "field 'active'", TextView.class);
    target.town_name = Utils.findRequiredViewAsType(source, R.id.town_name, "field 'town_name'", TextView.class);
    target.town_pic = Utils.findRequiredViewAsType(source, R.id.town_pic, "field 'town_pic'", ImageView.class);
    target.town_desc = Utils.findRequiredViewAsType(source, R.id.town_desc, "field 'town_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TownDetailActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.service = null;
    target.require = null;
    target.active = null;
    target.town_name = null;
    target.town_pic = null;
    target.town_desc = null;
  }
}
