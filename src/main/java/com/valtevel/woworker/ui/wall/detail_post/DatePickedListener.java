/*
 * First step of a date-then-time pick: the chosen year, month and day go into the fragment's
 * pickerCalendar, then a 24-hour TimePickerDialog opens at the hour and minute of the passed
 * calendar, with TimePickedListener finishing the pick.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import com.clubdecampo.k7.R;

import java.util.Calendar;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final DetailPostFragment fragment;
    final int type;
    final Calendar calendar;

    DatePickedListener(DetailPostFragment fragment, int position, Calendar calendar) {
        this.fragment = fragment;
        // The position argument is kept as type; TimePickedListener reads it to decide which event
        // date gets set.
        this.type = position;
        this.calendar = calendar;
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        fragment.pickerCalendar.set(year, month, dayOfMonth);
        new TimePickerDialog(fragment.getActivity(), R.style.DialogTheme,
                new TimePickedListener(this), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true).show();
    }
}
