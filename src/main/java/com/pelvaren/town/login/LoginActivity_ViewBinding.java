/*
 * Finds LoginActivity's views by id inside a source view, stores them in the activity's fields and
 * attaches click listeners that forward each tap to the matching activity method. The four
 * clickable views are also kept here, so that unbind can detach their listeners. unbind then nulls
 * the activity's fields and may run only once; a second call throws.
 */
package com.pelvaren.town.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

/**
 * Binds LoginActivity's views and wires its click handlers, and clears them on unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View changeLagView;

  private View loginBtnView;

  private View addTownView;

  private View addCompanyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found; the content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    // change_Lag is both a field and a click target, so the raw view is fetched once, cast for the
    // field and kept in changeLagView for unbind.
    View view = Utils.findRequiredView(source, R.id.change_Lag, "field 'change_Lag' and method 'setChange_Lag'");
    target.change_Lag = Utils.castView(view, R.id.change_Lag, "field 'change_Lag'", LinearLayout.class);
    changeLagView = view;
    // DebouncingOnClickListener drops taps that follow another one too closely, so a quick double
    // tap on login does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChange_Lag(p0);
      }
    });
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'submit'");
    target.login_btn = Utils.castView(view, R.id.login_btn, "field 'login_btn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_town, "field 'add_town' and method 'setAdd_town'");
    target.add_town = Utils.castView(view, R.id.add_town, "field 'add_town'", TextView.class);
    addTownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAdd_town(p0);
      }
    });
    // add_company has a click handler but no field on the activity, so there is no cast here and
    // unbind clears no field for it.
    view = Utils.findRequiredView(source, R.id.add_company, "method 'setAdd_company'");
    addCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAdd_company(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is copied to a local before this.target is cleared; this.target being null marks that
    // unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.back = null;
    target.change_Lag = null;
    target.account = null;
    target.password = null;
    target.login_btn = null;
    target.add_town = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the views no
    // longer point at it.
    changeLagView.setOnClickListener(null);
    changeLagView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    addTownView.setOnClickListener(null);
    addTownView = null;
    addCompanyView.setOnClickListener(null);
    addCompanyView = null;
  }
}
