/*
 * Connects a WorkingHoursDetailIntervalsAdapter.HeaderHolder to its inflated row: the constructor
 * looks up the required date view by id, checks it is a TextViewCF and assigns it to the holder's
 * date field. unbind clears that field and the stored target, so it can run once; a second call
 * throws IllegalStateException.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class WorkingHoursDetailIntervalsAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private WorkingHoursDetailIntervalsAdapter.HeaderHolder target;

  public WorkingHoursDetailIntervalsAdapter$HeaderHolder_ViewBinding(
      WorkingHoursDetailIntervalsAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    WorkingHoursDetailIntervalsAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
  }
}
