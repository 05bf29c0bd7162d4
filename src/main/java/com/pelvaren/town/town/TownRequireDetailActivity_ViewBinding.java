/*
 * Wires the eight views of a detail screen into its activity: the back layout, an XBanner banner
 * and six text views, each found by id in one root view. The activity's fields must be
 * package-visible for these assignments. unbind sets every field back to null and forgets the
 * target, and throws if it already ran.
 */
package com.pelvaren.town.town;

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
 * Binds TownRequireDetailActivity's views, and clears them on unbind.
 */
public class TownRequireDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only while bound; unbind sets it to null.
   */
  private TownRequireDetailActivity target;

  @UiThread
  public TownRequireDetailActivity_ViewBinding(TownRequireDetailActivity target) {
    // Binds against the whole window, which needs the content view in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TownRequireDetailActivity_ViewBinding(TownRequireDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    // Found under the id xbanner but stored in mXBanner; the quoted text names the field in the
    // error for a missing or mistyped view.
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
    target.detail_title = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detail_title'", TextView.class);
    target.created_time = Utils.findRequiredViewAsType(source, R.id.created_time, "field 'created_time'", TextView.class);
    target.article = Utils.findRequiredViewAsType(source, R.id.article, "field 'article'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TownRequireDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mXBanner = null;
    target.detail_title = null;
    target.created_time = null;
    target.article = null;
    target.title = null;
    target.contact = null;
    target.tags = null;
  }
}
