package com.valtevel.woworker.customviews.event_view;

/**
 * Partes de la fecha de un evento ya formateadas para mostrar: dia, mes y hora.
 */
public class DateParts {

    private final String day;
    private final String month;
    private final String time;

    public DateParts(String day, String month, String time) {
        this.day = day;
        this.month = month;
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getTime() {
        return time;
    }
}
