/*
 * Looks up each of the nine child views of a ButtonSwipe.AppViewHolder by resource id in an
 * inflated view and stores them in its fields, then sets them back to null on unbind. All lookups
 * happen in the constructor. Unbind works once; a second call throws because the stored target is
 * already null.
 */
package com.valtevel.woworker.customviews.button_swipe;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ButtonSwipe$AppViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private ButtonSwipe.AppViewHolder target;

  public ButtonSwipe$AppViewHolder_ViewBinding(ButtonSwipe.AppViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view is not of the
    // given class; the quoted field name goes into that failure message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", RelativeLayout.class);
    target.shimmer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer'", ShimmerFrameLayout.class);
    target.textShimmer = Utils.findRequiredViewAsType(source, R.id.text_shimmer, "field 'textShimmer'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.layoutSwipe = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'layoutSwipe'", HorizontalScrollView.class);
    target.swipeText = Utils.findRequiredViewAsType(source, R.id.swipe_text, "field 'swipeText'", TextView.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ButtonSwipe.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the check above.
    this.target = null;

    target.layout = null;
    target.layoutButton = null;
    target.shimmer = null;
    target.textShimmer = null;
    target.text = null;
    target.layoutSwipe = null;
    target.swipeText = null;
    target.layoutImage = null;
    target.image = null;
  }
}
