/*
 * Finds each annotated view of CompanyAddActivity in a root view and stores it in the activity's
 * fields. It attaches debounced click listeners to the two buttons, which forward to submit and
 * setContact. unbind reverses this by nulling the fields and removing both listeners, and a second
 * call throws.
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

public class CompanyAddActivity_ViewBinding implements Unbinder {
  private CompanyAddActivity target;

  private View conectView;
  private View contactView;

  @UiThread
  public CompanyAddActivity_ViewBinding(CompanyAddActivity target) {
    // Without an explicit root, the window's decor view is searched; it contains the content view
    // set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyAddActivity_ViewBinding(final CompanyAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time rather than later.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.town_name = Utils.findRequiredViewAsType(source, R.id.town_name, "field 'town_name'", EditText.class);
    target.descript = Utils.findRequiredViewAsType(source, R.id.descript, "field 'descript'", EditText.class);
    target.apply_name = Utils.findRequiredViewAsType(source, R.id.apply_name, "field 'apply_name'", EditText.class);
    target.town_phone = Utils.findRequiredViewAsType(source, R.id.town_phone, "field 'town_phone'", EditText.class);
    target.apply_email = Utils.findRequiredViewAsType(source, R.id.apply_email, "field 'apply_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.conect, "field 'conect' and method 'submit'");
    target.conect = Utils.castView(view, R.id.conect, "field 'conect'", Button.class);
    // The raw views are kept so unbind can remove their listeners after the activity's fields have
    // been cleared.
    conectView = view;
    // DebouncingOnClickListener ignores a second click that comes right after the first, so a
    // quick double tap calls submit only once.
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
    CompanyAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so a repeat call fails the null check above.
    this.target = null;

    target.back = null;
    target.town_name = null;
    target.descript = null;
    target.apply_name = null;
    target.town_phone = null;
    target.apply_email = null;
    target.conect = null;
    target.contact = null;

    conectView.setOnClickListener(null);
    conectView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
