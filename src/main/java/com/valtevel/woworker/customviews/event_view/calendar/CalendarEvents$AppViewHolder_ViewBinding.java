/*
 * Connects the four views of the calendar layout (day grid, month title, back and next arrows) to
 * a CalendarEvents.AppViewHolder, and clears them again. The constructor looks up each id in the
 * inflated view and casts it to the field's type; unbind nulls the fields and may run once only.
 */
package com.valtevel.woworker.customviews.event_view.calendar;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class CalendarEvents$AppViewHolder_ViewBinding implements Unbinder {
  private CalendarEvents.AppViewHolder target;

  public CalendarEvents$AppViewHolder_ViewBinding(CalendarEvents.AppViewHolder target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
  }

  @Override
  public void unbind() {
    CalendarEvents.AppViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.name = null;
    target.back = null;
    target.next = null;
  }
}
