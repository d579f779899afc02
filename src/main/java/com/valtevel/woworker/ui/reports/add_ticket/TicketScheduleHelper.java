package com.valtevel.woworker.ui.reports.add_ticket;

import android.text.TextUtils;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Horarios disponibles de un campo de fecha de un formulario de ticket: cada opcion del campo es
 * un hueco que empieza en su start_date y, si tiene finish_date, se ofrece cada dia hasta esa
 * fecha. Dice que dias tienen hueco y a que horas (HH:mm).
 */
public class TicketScheduleHelper {

    private final ArrayList<GenericField> options;

    public TicketScheduleHelper(ArrayList<GenericField> options) {
        this.options = options != null ? options : new ArrayList<>();
    }

    /**
     * @param month mes 0-11
     */
    public boolean isDateAvailable(int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return !filterFieldsByDate(calendar.getTime()).isEmpty();
    }

    /**
     * @return las opciones con hueco el dia de la fecha
     */
    public ArrayList<GenericField> filterFieldsByDate(Date date) {
        ArrayList<GenericField> result = new ArrayList<>();
        if (date == null) {
            return result;
        }

        for (GenericField option : options) {
            Date start = DateUtils.parseDate(option.getStartDate());
            if (start == null) {
                continue;
            }
            Date finish = TextUtils.isEmpty(option.getFinishDate()) ? null : DateUtils.parseDate(option.getFinishDate());

            boolean sameDay = DateUtils.isSameDay(start, date);
            boolean inRange = finish != null && !startOfDay(date).before(startOfDay(start))
                    && !startOfDay(date).after(startOfDay(finish));
            if (sameDay || inRange) {
                result.add(option);
            }
        }

        return result;
    }

    /**
     * @return las horas (HH:mm) de comienzo de las opciones, sin repetir y en orden; si la fecha es
     * hoy, solo las que aun no han pasado
     */
    public ArrayList<String> getTimeSlots(ArrayList<GenericField> fields, Date date) {
        ArrayList<String> times = new ArrayList<>();
        if (fields == null) {
            return times;
        }

        Calendar now = Calendar.getInstance();
        boolean today = date != null && DateUtils.isSameDay(date, now.getTime());
        String nowTime = DateUtils.formatDate(now.getTime(), "HH:mm");

        for (GenericField field : fields) {
            Date start = DateUtils.parseDate(field.getStartDate());
            if (start != null) {
                String time = DateUtils.formatDate(start, "HH:mm");
                if (!times.contains(time) && !(today && time.compareTo(nowTime) < 0)) {
                    times.add(time);
                }
            }
        }

        Collections.sort(times);
        return times;
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
