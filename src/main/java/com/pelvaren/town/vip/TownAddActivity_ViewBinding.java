/*
 * Assigns TownAddActivity's annotated fields from views found by id under a root view and routes
 * clicks on the two buttons to submit and setContact. The one-argument constructor uses the
 * window's decor view as that root. unbind reverses the binding, and the target reference doubles
 * as the still-bound flag, so each instance can be unbound once.
 */
package com.pelvaren.town.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

public class TownAddActivity_ViewBinding implements Unbinder {
  private TownAddActivity target;

  private View conectView;

  private View contactView;

  @UiThread
  public TownAddActivity_ViewBinding(TownAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TownAddActivity_ViewBinding(final TownAddActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.town_name = Utils.findRequiredViewAsType(source, R.id.town_name, "field 'town_name'", EditText.class);
    target.descript = Utils.findRequiredViewAsType(source, R.id.descript, "field 'descript'", EditText.class);
    target.apply_name = Utils.findRequiredViewAsType(source, R.id.apply_name, "field 'apply_name'", EditText.class);
    target.town_phone = Utils.findRequiredViewAsType(source, R.id.town_phone, "field 'town_phone'", EditText.class);
    target.apply_email = Utils.findRequiredViewAsType(source, R.id.apply_email, "field 'apply_email'", EditText.class);
    // The description string goes into the error if the id is not found, so it names both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.conect, "field 'conect' and method 'submit'");
    target.conect = Utils.castView(view, R.id.conect, "field 'conect'", Button.class);
    // conectView and contactView are kept so that unbind can detach their listeners.
    conectView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the click to submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'setContact'");
    target.contact = Utils.castView(view, R.id.contact, "field 'contact'", Button.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setContact(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TownAddActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.town_name = null;
    target.descript = null;
    target.apply_name = null;
    target.town_phone = null;
    target.apply_email = null;
    target.conect = null;
    target.contact = null;

    // Detaching the listeners drops the anonymous listeners' reference to the activity.
    conectView.setOnClickListener(null);
    conectView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
