/*
 * Connects FinancingDetailActivity's view fields to the views in its layout and routes taps on the
 * share view to toShare. unbind undoes both steps. The lookups search the source view, so the
 * constructor must run after setContentView; ButterKnife.bind(this) in onCreate follows that
 * order. After unbind, the activity's view fields are null again.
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

public class FinancingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private FinancingDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View shareView;

  @UiThread
  public FinancingDetailActivity_ViewBinding(FinancingDetailActivity target) {
    // With no explicit source, the window's decor view is the root that every lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancingDetailActivity_ViewBinding(FinancingDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException naming the field, so
    // layout changes fail at bind time.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.atricle = Utils.findRequiredViewAsType(source, R.id.atricle, "field 'atricle'", TextView.class);
    // The share view is looked up once and serves as both the field and the click target.
    View view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'toShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps makes a single
    // toShare call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare(p0);
      }
    });
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.key_word = Utils.findRequiredViewAsType(source, R.id.key_word, "field 'key_word'", TextView.class);
    target.conect = Utils.findRequiredViewAsType(source, R.id.conect, "field 'conect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancingDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.atricle = null;
    target.share = null;
    target.mXBanner = null;
    target.title = null;
    target.time = null;
    target.key_word = null;
    target.conect = null;

    // Detaches the listener, so the share view no longer holds a reference to the activity.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
