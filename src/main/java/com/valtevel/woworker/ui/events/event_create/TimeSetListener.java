/*
 * Completes the date picked in DateSetListener. It sets hour and minute on the activity's shared
 * calendar, logs the result and sends both dates to the presenter's applyDates. The new time fills
 * the slot chosen by pickerType, and the activity's stored other date fills the other slot, so
 * validation sees both dates in either branch.
 */
package com.valtevel.woworker.ui.events.event_create;

import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.TimePicker;

import java.util.Calendar;

import strings.encoded.runtime.decoder;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final DateSetListener dateSetListener;

    TimeSetListener(DateSetListener aDateSetListener) {
        dateSetListener = aDateSetListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        dateSetListener.activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dateSetListener.activity.calendar.set(Calendar.MINUTE, minute);
        Log.v(dateSetListener.activity.placeholder, decoder.decode(-6526613712356271702L) + dateSetListener.activity.calendar.getTime());
        // Example: with pickerType 0, activity.toDate may still be null. applyDates then skips the
        // range checks and only tests the start against the one-hour-in-the-past limit.
        if (dateSetListener.pickerType == 0) {
            dateSetListener.activity.presenter.applyDates(dateSetListener.activity.calendar.getTime(), dateSetListener.activity.toDate, dateSetListener.pickerType);
        } else {
            dateSetListener.activity.presenter.applyDates(dateSetListener.activity.fromDate, dateSetListener.activity.calendar.getTime(), dateSetListener.pickerType);
        }
    }
}
