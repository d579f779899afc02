/*
 * Keeps the CalendarDay entries for one calendar cell, plus a month number, and sorts each entry
 * into a shape code that VacationCellView turns into a drawn range piece.
 */
package com.valtevel.woworker.customviews.event_view.calendar;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.utils.DateUtils;

import protect.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class CalendarDayGroup {

    private ArrayList<CalendarDay> days = new ArrayList<>();
    private int month;

    public ArrayList<CalendarDay> getDays() {
        return days;
    }

    public void setMonth(int m){
        month = m;
    }
    public void setDays(ArrayList<CalendarDay> days){
        this.days = days;
    }

    /**
     * Returns 4 for a one-day entry, 1 when DateUtils.parseDayOfMonth on the start date equals
     * month, 2 when it does on the end date, and 3 otherwise, so setMonth must come first.
     */
    public int getDayType(CalendarDay r) {
        if (r.getStartDate().equals(r.getEndDate())){
            return 4;
        } else if (DateUtils.parseDayOfMonth(r.getStartDate(), StringDecryptor.decrypt(-6526444980271081046L)) == month) {
            return 1;
        } else if (DateUtils.parseDayOfMonth(r.getEndDate(), StringDecryptor.decrypt(-6526445027515721302L)) == month) {
            return 2;
        }
        return 3;
    }
}
