/*
 * Connects the day-number text and the dot of a TicketCellView layout to its AppViewHolder, and
 * clears both on unbind, which may run once only.
 */
package com.valtevel.woworker.customviews.event_view.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class TicketCellView$AppViewHolder_ViewBinding implements Unbinder {
  private TicketCellView.AppViewHolder target;

  public TicketCellView$AppViewHolder_ViewBinding(TicketCellView.AppViewHolder target, View source) {
    this.target = target;

    // The field named text is bound to the view with id number; ball stays a plain View.
    target.text = Utils.findRequiredViewAsType(source, R.id.number, "field 'text'", TextView.class);
    target.ball = Utils.findRequiredView(source, R.id.ball, "field 'ball'");
  }

  @Override
  public void unbind() {
    TicketCellView.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.ball = null;
  }
}
