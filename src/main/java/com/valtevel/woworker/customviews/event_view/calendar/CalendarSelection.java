package com.valtevel.woworker.customviews.event_view.calendar;

import com.valtevel.woworker.beans.Story;

import java.util.ArrayList;

/**
 * Celda pulsada del calendario (CalendarEvents): los elementos de ese dia (publicaciones de
 * eventos o dias de vacaciones) y el dia y el mes de la celda.
 */
public class CalendarSelection {

    private final ArrayList<?> events;
    private final int day;
    private final int month;

    /**
     * @param events elementos del dia (Story o CalendarDay), o null si no hay
     * @param day    dia del mes
     * @param month  mes (0-11)
     */
    public CalendarSelection(ArrayList<?> events, int day, int month) {
        this.events = events != null ? events : new ArrayList<>();
        this.day = day;
        this.month = month;
    }

    /**
     * @return las publicaciones de eventos del dia (celdas del calendario de eventos)
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Story> getStories() {
        return (ArrayList<Story>) events;
    }

    public ArrayList<?> getEvents() {
        return events;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }
}
