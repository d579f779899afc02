/*
 * Fills and clears the bound child fields of a DashboardHeaderItemView. The constructor looks up
 * the background, number, text and line views by id in source and assigns them to the target.
 * unbind nulls them again and works only once.
 */
package com.valtevel.woworker.customviews.profile.profile_dashboard_header;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class DashboardHeaderItemView_ViewBinding implements Unbinder {
  private DashboardHeaderItemView target;

  public DashboardHeaderItemView_ViewBinding(DashboardHeaderItemView target) {
    // The one-argument form uses the view itself as the place to search for its children.
    this(target, target);
  }

  public DashboardHeaderItemView_ViewBinding(DashboardHeaderItemView target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails here
    // rather than later.
    target.backgroundBox = Utils.findRequiredViewAsType(source, R.id.background_box, "field 'backgroundBox'", LinearLayout.class);
    target.numberBox = Utils.findRequiredViewAsType(source, R.id.number_box, "field 'numberBox'", TextViewCF.class);
    target.textBox = Utils.findRequiredViewAsType(source, R.id.text_box, "field 'textBox'", TextViewCF.class);
    target.lineBox = Utils.findRequiredViewAsType(source, R.id.line_box, "field 'lineBox'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DashboardHeaderItemView target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundBox = null;
    target.numberBox = null;
    target.textBox = null;
    target.lineBox = null;
  }
}
