/*
 * Handles the date picker for one picker type. When a date is set, it writes year, month and day
 * into the activity's calendar and opens a 24-hour time picker. That picker's TimeSetListener
 * completes the date and time and passes it to the presenter. pickerType travels along so the
 * presenter knows which of the two dates changed.
 */
package com.valtevel.woworker.ui.events.event_create;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import com.clubdecampo.k7.R;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener  {
    final AddEventActivity activity;
    /**
     * 0 for the start date and any other value for the end date, as TimeSetListener and applyDates
     * read it.
     */
    final int pickerType;
    final Calendar calendar;

    DateSetListener(AddEventActivity aActivity, int aPickerType, Calendar aCalendar) {
        activity = aActivity;
        pickerType = aPickerType;
        calendar = aCalendar;
    }

    //region implemented methods
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.calendar.set(year, monthOfYear, dayOfMonth);

        // Ask for the time once the date has been picked
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, R.style.DialogTheme, new TimeSetListener(this), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

        timePickerDialog.show();
    }
    //endregion
}
