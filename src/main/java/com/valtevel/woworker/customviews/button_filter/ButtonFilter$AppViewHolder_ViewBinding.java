/*
 * Binds the five views of ButtonFilter.AppViewHolder from an inflated view tree and clears them
 * again. The constructor looks up each id under source, requires the view to exist with the
 * expected type, and stores it on the target. unbind nulls every field and drops the target.
 */
package com.valtevel.woworker.customviews.button_filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

public class ButtonFilter$AppViewHolder_ViewBinding implements Unbinder {
  private ButtonFilter.AppViewHolder target;

  public ButtonFilter$AppViewHolder_ViewBinding(ButtonFilter.AppViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, so the layout
    // must contain all five ids.
    target.fabMenuFilter = Utils.findRequiredViewAsType(source, R.id.fabMenuFilter, "field 'fabMenuFilter'", FABRevealMenu.class);
    target.layoutTextFabFilter = Utils.findRequiredViewAsType(source, R.id.layout_text_fab, "field 'layoutTextFabFilter'", LinearLayout.class);
    target.textFabFilter = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'textFabFilter'", TextView.class);
    target.backgroundIconFilter = Utils.findRequiredViewAsType(source, R.id.background_icon, "field 'backgroundIconFilter'", RelativeLayout.class);
    target.iconFilter = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'iconFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    ButtonFilter.AppViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabMenuFilter = null;
    target.layoutTextFabFilter = null;
    target.textFabFilter = null;
    target.backgroundIconFilter = null;
    target.iconFilter = null;
  }
}
