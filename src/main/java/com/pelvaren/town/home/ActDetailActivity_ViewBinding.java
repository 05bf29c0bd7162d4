/*
 * Attaches ActDetailActivity's text, banner and button views to its fields, and routes taps on the
 * share button to its toShare method. The constructor searches a root view for each id. For the
 * share view it also keeps a reference and installs a click listener. unbind clears the fields,
 * then removes that listener through the kept reference. Both steps may run only once.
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
 * Binds ActDetailActivity's views and wires its click handler, and clears them on unbind.
 */
public class ActDetailActivity_ViewBinding implements Unbinder {
  private ActDetailActivity target;

  private View shareView;

  @UiThread
  public ActDetailActivity_ViewBinding(ActDetailActivity target) {
    // Uses the window's decor view as root, which holds views only after the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActDetailActivity_ViewBinding(final ActDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    // The share view is looked up once and used both for the field and for the click handler, so
    // the error text names both.
    View view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'toShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    // Kept so unbind can remove the listener even after the activity's share field has been
    // nulled.
    shareView = view;
    // The library's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap reaches toShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged to the activity's handler.
        target.toShare(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.atricle = Utils.findRequiredViewAsType(source, R.id.atricle, "field 'atricle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.conect = Utils.findRequiredViewAsType(source, R.id.conect, "field 'conect'", TextView.class);
    target.key_word = Utils.findRequiredViewAsType(source, R.id.key_word, "field 'key_word'", TextView.class);
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActDetailActivity target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.share = null;
    target.title = null;
    target.atricle = null;
    target.time = null;
    target.conect = null;
    target.key_word = null;
    target.mXBanner = null;

    // Removing the listener drops the anonymous listener's hold on the activity through the
    // still-living view.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
