/*
 * Callback handed the picked year, month, day and CalendarSelection.
 */
package com.valtevel.woworker.customviews.event_view.calendar;

public interface OnDateSelectListener {
    void onDateSelected(int year, int month, int day, CalendarSelection type);
}
