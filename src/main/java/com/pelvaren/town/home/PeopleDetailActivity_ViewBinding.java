/*
 * Looks up four views under a root view and stores them in PeopleDetailActivity's fields. The
 * lookup fails if any id is missing or has the wrong type. unbind nulls the same fields, and a
 * second call throws.
 */
package com.pelvaren.town.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

/**
 * Binds PeopleDetailActivity's views, and clears them on unbind.
 */
public class PeopleDetailActivity_ViewBinding implements Unbinder {
  private PeopleDetailActivity target;

  @UiThread
  public PeopleDetailActivity_ViewBinding(PeopleDetailActivity target) {
    // Uses the decor view as the root, so setContentView must already have run, as it does in
    // PeopleDetailActivity.onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleDetailActivity_ViewBinding(PeopleDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.people_pic = Utils.findRequiredViewAsType(source, R.id.people_pic, "field 'people_pic'", ImageView.class);
    target.people_name = Utils.findRequiredViewAsType(source, R.id.people_name, "field 'people_name'", TextView.class);
    target.people_desc = Utils.findRequiredViewAsType(source, R.id.people_desc, "field 'people_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleDetailActivity target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.people_pic = null;
    target.people_name = null;
    target.people_desc = null;
  }
}
