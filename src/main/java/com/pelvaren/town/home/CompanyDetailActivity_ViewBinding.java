/*
 * Attaches CompanyDetailActivity's @BindView fields and its share click handler to views found
 * under a root view, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root, so it only works after setContentView. Every lookup is
 * required: a missing id or a view of the wrong type throws at bind time, with the field name in
 * the message.
 */
package com.pelvaren.town.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvaren.town.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * Holds the target and the share view so unbind can clear the fields and detach the click listener
 * it installed.
 */
public class CompanyDetailActivity_ViewBinding implements Unbinder {
  private CompanyDetailActivity target;

  private View shareView;

  @UiThread
  public CompanyDetailActivity_ViewBinding(CompanyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDetailActivity_ViewBinding(final CompanyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.atricle = Utils.findRequiredViewAsType(source, R.id.atricle, "field 'atricle'", TextView.class);
    // share is both a field and a click target, so the view is found once, cast for the field and
    // kept in shareView for unbind.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'toShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
    // The debouncing listener suppresses rapid repeated taps, so one quick double tap calls
    // toShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.conect = Utils.findRequiredViewAsType(source, R.id.conect, "field 'conect'", TextView.class);
    target.key_word = Utils.findRequiredViewAsType(source, R.id.key_word, "field 'key_word'", TextView.class);
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.atricle = null;
    target.share = null;
    target.title = null;
    target.time = null;
    target.conect = null;
    target.key_word = null;
    target.mXBanner = null;

    // The listener is removed so the detached view no longer calls back into the activity.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
