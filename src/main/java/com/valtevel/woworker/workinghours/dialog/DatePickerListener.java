/*
 * First step of picking a date and time for WorkingHoursDialog: stores the chosen day, then opens
 * a 24-hour time picker whose listener completes the value.
 */
package com.valtevel.woworker.workinghours.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import com.clubdecampo.k7.R;

import java.util.Calendar;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    /**
     * TimePickerListener later adds hour and minute to this same object.
     */
    final Calendar dateCalendar;
    final Calendar timeCalendar;
    final WorkingHoursDialog owner;

    DatePickerListener(WorkingHoursDialog owner, Calendar dateCalendar, Calendar timeCalendar) {
        this.owner = owner;
        this.dateCalendar = dateCalendar;
        this.timeCalendar = timeCalendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as Calendar expects; the calendar keeps its hour and minute
        // until a time is picked.
        dateCalendar.set(year, monthOfYear, dayOfMonth);

        // After picking the date, ask for the time
        new TimePickerDialog(owner.activity, R.style.DialogTheme,
                new TimePickerListener(this), timeCalendar.get(Calendar.HOUR_OF_DAY),
                timeCalendar.get(Calendar.MINUTE), true).show();
    }
}
