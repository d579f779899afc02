/*
 * Binds the calendar widget field of a calendar row holder to its view in the inflated row, and
 * clears that reference again on unbind.
 */
package com.valtevel.woworker.ui.events.event_category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;

public class EventsAdapter$CalendarHolder_ViewBinding implements Unbinder {
  private EventsAdapter.CalendarHolder target;

  public EventsAdapter$CalendarHolder_ViewBinding(EventsAdapter.CalendarHolder target, View source) {
    this.target = target;

    target.calendarEvents = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarEvents'", CalendarEvents.class);
  }

  @Override
  public void unbind() {
    EventsAdapter.CalendarHolder target = this.target;
    // A second unbind fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarEvents = null;
  }
}
