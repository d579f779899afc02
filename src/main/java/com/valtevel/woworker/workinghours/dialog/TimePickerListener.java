/*
 * Second step of the date-then-time chain: adds the picked time to the calendar DatePickerListener
 * filled and stores it on the owning WorkingHoursDialog. It then asks that dialog to redraw or
 * reset.
 */
package com.valtevel.woworker.workinghours.dialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class TimePickerListener implements TimePickerDialog.OnTimeSetListener {

    final DatePickerListener dateListener;

    TimePickerListener(DatePickerListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        dateListener.dateCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dateListener.dateCalendar.set(Calendar.MINUTE, minute);

        // The owner receives this calendar instance itself; it is set before the range check and
        // reset to null when the check fails.
        dateListener.owner.selectedDate = dateListener.dateCalendar;

        boolean isWithinRange = true;
        if (!dateListener.owner.isWithinAllowedTime()) {
            isWithinRange = false;
            dateListener.owner.selectedDate = null;
        }

        // While editing, both branches refresh on a valid time or re-initialise the date on an
        // invalid one. Otherwise an empty date-out triggers refresh, and a set one only updates
        // the swipe button.
        if (dateListener.owner.workingHoursData.isDateOutEmpty()) {
            if (dateListener.owner.isEditing) {
                if (isWithinRange) {
                    dateListener.owner.refreshDisplay();
                } else {
                    dateListener.owner.initSelectedDate();
                }
            } else {
                dateListener.owner.refresh();
            }
        } else {
            if (dateListener.owner.isEditing) {
                if (isWithinRange) {
                    dateListener.owner.refreshDisplay();
                } else {
                    dateListener.owner.initSelectedDate();
                }
            } else {
                dateListener.owner.updateSwipeButton();
            }
        }
    }
}
