/*
 * Connects MainActivity's view fields to the views in its layout: the constructor looks each one
 * up by resource id and stores it on the activity, and unbind() later clears them. Binding must
 * happen before those fields are used, and unbind() may be called only once per instance.
 */
package com.pelvaren.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted name
    // only labels that error.
    target.layout_nav = Utils.findRequiredViewAsType(source, R.id.layout_nav, "field 'layout_nav'", RadioGroup.class);
    target.menu_home = Utils.findRequiredViewAsType(source, R.id.menu_home, "field 'menu_home'", RadioButton.class);
    target.menu_ancient_town = Utils.findRequiredViewAsType(source, R.id.menu_ancient_town, "field 'menu_ancient_town'", RadioButton.class);
    target.menu_publish = Utils.findRequiredViewAsType(source, R.id.menu_publish, "field 'menu_publish'", RadioButton.class);
    target.menu_company = Utils.findRequiredViewAsType(source, R.id.menu_company, "field 'menu_company'", RadioButton.class);
    target.menu_vip = Utils.findRequiredViewAsType(source, R.id.menu_vip, "field 'menu_vip'", RadioButton.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind() fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_nav = null;
    target.menu_home = null;
    target.menu_ancient_town = null;
    target.menu_publish = null;
    target.menu_company = null;
    target.menu_vip = null;
    target.layout_content = null;
  }
}
