/*
 * Binds the six views of a vacation period row into VacationPeriodView.AppViewHolder by resource
 * id, and clears them again. The constructor fills each field with Utils.findRequiredViewAsType,
 * which throws if a view is missing or has another type and names the field in its message. unbind
 * nulls the same six fields. It can succeed only once per binding.
 */
package com.valtevel.woworker.customviews.vacations;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class VacationPeriodView$AppViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value is how a repeated unbind is detected.
   */
  private VacationPeriodView.AppViewHolder target;

  public VacationPeriodView$AppViewHolder_ViewBinding(VacationPeriodView.AppViewHolder target,
      View source) {
    this.target = target;

    target.llFromDate = Utils.findRequiredViewAsType(source, R.id.button_from_date, "field 'llFromDate'", LinearLayout.class);
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.from_date, "field 'tvFromDate'", TextViewCF.class);
    target.llToDate = Utils.findRequiredViewAsType(source, R.id.button_to_date, "field 'llToDate'", LinearLayout.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.to_date, "field 'tvToDate'", TextViewCF.class);
    target.ivPeriod = Utils.findRequiredViewAsType(source, R.id.iv_period, "field 'ivPeriod'", ImageView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
  }

  @Override
  public void unbind() {
    VacationPeriodView.AppViewHolder target = this.target;
    // A second unbind call ends here with IllegalStateException, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the holder stop pointing at the view tree.
    target.llFromDate = null;
    target.tvFromDate = null;
    target.llToDate = null;
    target.tvToDate = null;
    target.ivPeriod = null;
    target.remove = null;
  }
}
