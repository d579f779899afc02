/*
 * Callback for the picker dialogs: a chosen Date, or a chosen time string.
 */
package com.valtevel.woworker.customviews.datetime;

import java.util.Date;

public interface DateTimePickerListener {

    void onDateSelected(Date date);

    void onTimeSelected(String time);

}
