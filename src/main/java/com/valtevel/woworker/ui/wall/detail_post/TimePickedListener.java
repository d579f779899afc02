/*
 * Second step of the date-then-time pick: sets the chosen hour and minute on the fragment's
 * pickerCalendar, stores the result as the event start date when the stored type is 0 and as the
 * finish date otherwise, then tells the fragment through onDatesChanged.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class TimePickedListener implements  TimePickerDialog.OnTimeSetListener{

    final DatePickedListener datePicked;

    TimePickedListener(DatePickedListener datePicked) {
        this.datePicked = datePicked;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        datePicked.fragment.pickerCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        datePicked.fragment.pickerCalendar.set(Calendar.MINUTE, minute);
        // For example type 1 sets eventFinishDate; both branches pass both dates, so the one not
        // picked is passed unchanged.
        if (datePicked.type == 0) {
            datePicked.fragment.eventStartDate = datePicked.fragment.pickerCalendar.getTime();
            datePicked.fragment.onDatesChanged(datePicked.fragment.eventStartDate,
                    datePicked.fragment.eventFinishDate, datePicked.type);
        } else {
            datePicked.fragment.eventFinishDate = datePicked.fragment.pickerCalendar.getTime();
            datePicked.fragment.onDatesChanged(datePicked.fragment.eventStartDate,
                    datePicked.fragment.eventFinishDate, datePicked.type);
        }
    }
}
