/*
 * Fills eight view fields of a detail activity from one root view and empties them on unbind: text
 * views for the article, tags, titles, time and contact, an XBanner banner and the back layout.
 * The binding keeps the activity from construction to unbind, and only the first unbind succeeds.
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
 * Binds TownServiceDetailActivity's views, and clears them on unbind.
 */
public class TownServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private TownServiceDetailActivity target;

  @UiThread
  public TownServiceDetailActivity_ViewBinding(TownServiceDetailActivity target) {
    // The decor view covers the whole window; call this after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TownServiceDetailActivity_ViewBinding(TownServiceDetailActivity target, View source) {
    this.target = target;

    target.article = Utils.findRequiredViewAsType(source, R.id.article, "field 'article'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TextView.class);
    target.detail_title = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detail_title'", TextView.class);
    target.created_time = Utils.findRequiredViewAsType(source, R.id.created_time, "field 'created_time'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    // The id xbanner maps to the field mXBanner; a lookup failure here names that field.
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TownServiceDetailActivity target = this.target;
    // Reached on a second unbind, after the first has cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article = null;
    target.tags = null;
    target.detail_title = null;
    target.created_time = null;
    target.contact = null;
    target.mXBanner = null;
    target.back = null;
    target.title = null;
  }
}
