/*
 * Connects AdviseActivity's fields to the views in its layout and routes clicks on the conect
 * button to submit. The constructors look each view up by id and fail if one is missing, and
 * unbind reverses every assignment; it may run once, after which a second call throws.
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

public class AdviseActivity_ViewBinding implements Unbinder {
  private AdviseActivity target;

  private View conectView;

  @UiThread
  public AdviseActivity_ViewBinding(AdviseActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviseActivity_ViewBinding(final AdviseActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.apply_name = Utils.findRequiredViewAsType(source, R.id.apply_name, "field 'apply_name'", EditText.class);
    target.town_phone = Utils.findRequiredViewAsType(source, R.id.town_phone, "field 'town_phone'", EditText.class);
    target.descript = Utils.findRequiredViewAsType(source, R.id.descript, "field 'descript'", EditText.class);
    view = Utils.findRequiredView(source, R.id.conect, "field 'conect' and method 'submit'");
    target.conect = Utils.castView(view, R.id.conect, "field 'conect'", Button.class);
    // Kept so unbind can remove the click listener from the same view.
    conectView = view;
    // The debouncing listener drops a second click arriving right after the first, which keeps a
    // double tap from posting the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.back = null;
    target.apply_name = null;
    target.town_phone = null;
    target.descript = null;
    target.conect = null;

    conectView.setOnClickListener(null);
    conectView = null;
  }
}
