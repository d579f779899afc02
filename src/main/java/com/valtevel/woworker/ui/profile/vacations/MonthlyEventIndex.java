/*
 * Groups calendar events by month so a calendar grid can look up the events on a given day and
 * pick a cell color from them. The constructor builds the month map once from the list it is
 * given. getEventsOn then scans only the events filed under the requested month, and getColorFor
 * works on the list that getEventsOn returns. Month numbers are the zero-based Calendar.MONTH
 * values throughout.
 */
package com.valtevel.woworker.ui.profile.vacations;

import android.graphics.Color;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MonthlyEventIndex {

  private final ArrayList<CalendarDay> days;

  /**
   * Keys are zero-based month numbers with no year; each value holds the events that start or end
   * in that month.
   */
  private HashMap<Integer, ArrayList<CalendarDay>> eventsByMonth;

  public MonthlyEventIndex(ArrayList<CalendarDay> events) {
    this.days = events;
    buildIndex();
  }

  private void buildIndex() {
    this.eventsByMonth = new HashMap<>();

    for (CalendarDay event : days) {
      Calendar start = DateUtils.parseCalendar(event.getStartDate());
      Calendar end = DateUtils.parseCalendar(event.getEndDate());

      int startMonth = start.get(Calendar.MONTH);
      int endMonth = end.get(Calendar.MONTH);

      if (eventsByMonth.containsKey(startMonth)) {
        eventsByMonth.get(startMonth).add(event);
      } else {
        ArrayList<CalendarDay> eventList = new ArrayList<>();
        eventList.add(event);
        eventsByMonth.put(startMonth, eventList);
      }

      // When isSameMonth reports start and end in different months, the event is also filed under
      // its end month. An event from the 30th of one month to the 2nd of the next therefore sits
      // under both keys, while a same-month event is filed once.
      if (!DateUtils.isSameMonth(start, end)) {
        if (eventsByMonth.containsKey(endMonth)) {
          eventsByMonth.get(endMonth).add(event);
        } else {
          ArrayList<CalendarDay> eventList = new ArrayList<>();
          eventList.add(event);
          eventsByMonth.put(endMonth, eventList);
        }
      }
    }
  }

  public ArrayList<CalendarDay> getEventsOn(int day, int month, int year) {
    ArrayList<CalendarDay> result = new ArrayList<>();
    ArrayList<CalendarDay> relevantEvents = eventsByMonth.get(month);

    // The date keeps the current time of day, because only year, month and day are overwritten.
    Calendar date = Calendar.getInstance();
    date.set(Calendar.YEAR, year);
    date.set(Calendar.MONTH, month);
    date.set(Calendar.DATE, day);

    if (relevantEvents != null) {
      for (CalendarDay event : relevantEvents) {

        boolean onStartDate = DateUtils.isSameDay(date, DateUtils.parseCalendar(event.getStartDate(), "yyyy-MM-dd"));

        boolean sameDate = onStartDate || DateUtils.isSameDay(date, DateUtils.parseCalendar(event.getEndDate(), "yyyy-MM-dd"));
        // Endpoints are caught by the same-day checks and inner days by the strict before/after
        // test. For an event from the 10th to the 12th, day 11 matches through insideRange and
        // days 10 and 12 through sameDate.
        boolean insideRange = DateUtils.parseCalendar(event.getStartDate(), "yyyy-MM-dd").before(date)
            && DateUtils.parseCalendar(event.getEndDate(), "yyyy-MM-dd").after(date);

        if (sameDate || insideRange) {
          result.add(event);
        }
      }
    }

    return result;
  }

  /**
   * Returns the color string of the first non-request event, parsed by Color.parseColor, or
   * defaultColor when the list is empty or holds only requests.
   */
  public int getColorFor(ArrayList<CalendarDay> events, int defaultColor) {
    for (CalendarDay event : events) {
      if (!event.isRequest()) {
        return Color.parseColor(event.getColor());
      }
    }
    return defaultColor;
  }
}
