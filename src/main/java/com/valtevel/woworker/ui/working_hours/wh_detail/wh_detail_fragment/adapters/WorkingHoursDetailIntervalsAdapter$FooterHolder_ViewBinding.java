/*
 * Connects a WorkingHoursDetailIntervalsAdapter.FooterHolder to its inflated row: the constructor
 * looks up the required view by id, checks it is a TextViewCF and stores it in the holder's text
 * field. unbind clears that field and the stored target, so it can run once; a second call throws
 * IllegalStateException.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class WorkingHoursDetailIntervalsAdapter$FooterHolder_ViewBinding implements Unbinder {
  private WorkingHoursDetailIntervalsAdapter.FooterHolder target;

  public WorkingHoursDetailIntervalsAdapter$FooterHolder_ViewBinding(
      WorkingHoursDetailIntervalsAdapter.FooterHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    WorkingHoursDetailIntervalsAdapter.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
