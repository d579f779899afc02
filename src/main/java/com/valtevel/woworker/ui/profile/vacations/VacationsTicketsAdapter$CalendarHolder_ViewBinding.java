/*
 * Binds the calendar view of a CalendarHolder. The constructor looks up R.id.calendar_view in the
 * source view and stores it in the holder's calendar field, and unbind clears that field.
 * findRequiredViewAsType fails when that view is absent or of another type.
 */
package com.valtevel.woworker.ui.profile.vacations;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;

public class VacationsTicketsAdapter$CalendarHolder_ViewBinding implements Unbinder {
  private VacationsTicketsAdapter.CalendarHolder target;

  public VacationsTicketsAdapter$CalendarHolder_ViewBinding(VacationsTicketsAdapter.CalendarHolder target, View source) {
    this.target = target;

    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar'", CalendarEvents.class);
  }

  @Override
  public void unbind() {
    VacationsTicketsAdapter.CalendarHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar = null;
  }
}
