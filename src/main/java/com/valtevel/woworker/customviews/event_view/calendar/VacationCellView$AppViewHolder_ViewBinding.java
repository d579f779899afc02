/*
 * ButterKnife binding that sets AppViewHolder.text to the TextView with id number in the row view,
 * and clears that field again on unbind.
 */
package com.valtevel.woworker.customviews.event_view.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class VacationCellView$AppViewHolder_ViewBinding implements Unbinder {
  private VacationCellView.AppViewHolder target;

  public VacationCellView$AppViewHolder_ViewBinding(VacationCellView.AppViewHolder target,
      View source) {
    this.target = target;

    // Throws if no view with that id exists or it is not a TextView, and names the field in the
    // message.
    target.text = Utils.findRequiredViewAsType(source, R.id.number, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    VacationCellView.AppViewHolder target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
