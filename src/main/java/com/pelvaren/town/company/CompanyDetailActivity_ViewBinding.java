/*
 * Binds CompanyDetailActivity's view fields: the constructor finds each view by id under the given
 * root and stores it on the activity, and unbind() sets them back to null. Binding needs the
 * content view set first, and unbind() may run once per instance.
 */
package com.pelvaren.town.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

public class CompanyDetailActivity_ViewBinding implements Unbinder {
  private CompanyDetailActivity target;

  @UiThread
  public CompanyDetailActivity_ViewBinding(CompanyDetailActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDetailActivity_ViewBinding(CompanyDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // labels that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    target.company_pic = Utils.findRequiredViewAsType(source, R.id.company_pic, "field 'company_pic'", ImageView.class);
    target.company_desc = Utils.findRequiredViewAsType(source, R.id.company_desc, "field 'company_desc'", TextView.class);
    target.company_service = Utils.findRequiredViewAsType(source, R.id.company_service, "field 'company_service'", TextView.class);
    target.company_require = Utils.findRequiredViewAsType(source, R.id.company_require, "field 'company_require'", TextView.class);
    target.company_active = Utils.findRequiredViewAsType(source, R.id.company_active, "field 'company_active'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailActivity target = this.target;
    // Clearing target before the fields makes any later unbind() fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.company_name = null;
    target.company_pic = null;
    target.company_desc = null;
    target.company_service = null;
    target.company_require = null;
    target.company_active = null;
  }
}
