/*
 * Connects BusinessInvestigationDetailActivity's bound fields to the views in its layout, and
 * routes clicks on the share view to toShare. The one-argument constructor searches from the
 * window's decor view, so it must run after setContentView. Every lookup throws if the id is
 * missing or the view has the wrong type, naming the field in the message. unbind reverses all of
 * this exactly once.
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

public class BusinessInvestigationDetailActivity_ViewBinding implements Unbinder {
  private BusinessInvestigationDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the share view.
   */
  private View shareView;

  @UiThread
  public BusinessInvestigationDetailActivity_ViewBinding(BusinessInvestigationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessInvestigationDetailActivity_ViewBinding(final BusinessInvestigationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.atricle = Utils.findRequiredViewAsType(source, R.id.atricle, "field 'atricle'", TextView.class);
    // The share view serves both as a field and as a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'toShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one share dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toShare(clickedView);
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
    BusinessInvestigationDetailActivity target = this.target;
    // A second unbind call fails here, since target is already null.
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

    // Clearing the listener drops the anonymous listener's reference to the activity along with
    // the view reference.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
