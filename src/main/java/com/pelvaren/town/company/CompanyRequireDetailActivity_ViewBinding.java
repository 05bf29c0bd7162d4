/*
 * Gives CompanyRequireDetailActivity its view fields from the layout and takes them back on
 * unbind. Construction searches a root view, by default the window's decor view, for eight ids and
 * assigns each result to the matching activity field. unbind then nulls those same fields and
 * forgets the target. The binding is meant for one bind followed by at most one unbind.
 */
package com.pelvaren.town.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * Binds CompanyRequireDetailActivity's views, and clears them on unbind.
 */
public class CompanyRequireDetailActivity_ViewBinding implements Unbinder {
  private CompanyRequireDetailActivity target;

  @UiThread
  public CompanyRequireDetailActivity_ViewBinding(CompanyRequireDetailActivity target) {
    // The decor view holds the whole window, so this form only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyRequireDetailActivity_ViewBinding(CompanyRequireDetailActivity target, View source) {
    this.target = target;

    // Every id here is required: a missing view, or one of another class, stops binding with an
    // error naming the quoted field.
    target.created_time = Utils.findRequiredViewAsType(source, R.id.created_time, "field 'created_time'", TextView.class);
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
    target.detail_title = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detail_title'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.article = Utils.findRequiredViewAsType(source, R.id.article, "field 'article'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyRequireDetailActivity target = this.target;
    // Clearing is one-shot; the cleared target reference is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.created_time = null;
    target.mXBanner = null;
    target.detail_title = null;
    target.title = null;
    target.article = null;
    target.tags = null;
    target.contact = null;
    target.back = null;
  }
}
