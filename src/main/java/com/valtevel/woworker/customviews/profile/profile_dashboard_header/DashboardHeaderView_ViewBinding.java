/*
 * Assigns the container and the counter row of a DashboardHeaderView from views found by id in
 * source; both lookups are required and typed. unbind clears both fields.
 */
package com.valtevel.woworker.customviews.profile.profile_dashboard_header;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DashboardHeaderView_ViewBinding implements Unbinder {
  private DashboardHeaderView target;

  public DashboardHeaderView_ViewBinding(DashboardHeaderView target) {
    this(target, target);
  }

  public DashboardHeaderView_ViewBinding(DashboardHeaderView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'container'", RelativeLayout.class);
    target.layoutCounterBox = Utils.findRequiredViewAsType(source, R.id.layout_counter_box, "field 'layoutCounterBox'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardHeaderView target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.layoutCounterBox = null;
  }
}
