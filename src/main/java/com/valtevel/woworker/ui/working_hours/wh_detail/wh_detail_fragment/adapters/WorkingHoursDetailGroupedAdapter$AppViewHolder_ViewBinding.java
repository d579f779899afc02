/*
 * Binds the four views of an interval row holder and later releases them. The constructor looks up
 * each view by id inside the row's view and stores it on the holder. `unbind` clears the stored
 * target before nulling the holder's fields, so calling it a second time throws instead of
 * touching the holder again.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class WorkingHoursDetailGroupedAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private WorkingHoursDetailGroupedAdapter.AppViewHolder target;

  public WorkingHoursDetailGroupedAdapter$AppViewHolder_ViewBinding(WorkingHoursDetailGroupedAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout has no view with this id, or the view is of
    // another type, binding fails at once instead of leaving a null field.
    target.intervalDay = Utils.findRequiredViewAsType(source, R.id.interval_day, "field 'intervalDay'", TextView.class);
    target.iconModified = Utils.findRequiredViewAsType(source, R.id.icon_modified, "field 'iconModified'", ImageView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.percentageContainer = Utils.findRequiredViewAsType(source, R.id.percentage_container, "field 'percentageContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkingHoursDetailGroupedAdapter.AppViewHolder target = this.target;
    // The target is nulled just after this check, so this check is what makes a second unbind
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intervalDay = null;
    target.iconModified = null;
    target.total = null;
    target.percentageContainer = null;
  }
}
