/*
 * Finds PublishFragment's three card views by id inside the fragment's view and stores them in its
 * fields; unbind nulls those fields and may run only once.
 */
package com.pelvaren.town.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvaren.town.R;

/**
 * Binds PublishFragment's views, and clears them on unbind.
 */
public class PublishFragment_ViewBinding implements Unbinder {
  private PublishFragment target;

  @UiThread
  public PublishFragment_ViewBinding(PublishFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view that is not a CardView fails
    // here rather than later.
    target.cardView_service = Utils.findRequiredViewAsType(source, R.id.cardView_service, "field 'cardView_service'", CardView.class);
    target.cardView_require = Utils.findRequiredViewAsType(source, R.id.cardView_require, "field 'cardView_require'", CardView.class);
    target.cardView_active = Utils.findRequiredViewAsType(source, R.id.cardView_active, "field 'cardView_active'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView_service = null;
    target.cardView_require = null;
    target.cardView_active = null;
  }
}
