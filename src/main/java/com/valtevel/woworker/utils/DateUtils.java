package com.valtevel.woworker.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the app.
 *
 * The server's timestamps are texts "yyyy-MM-dd HH:mm:ss" in UTC (a date without time,
 * "yyyy-MM-dd", is a calendar day and is read in the device's time zone). The methods without a
 * pattern read and write that form; {@link #formatUtc} and {@link #currentTimestamp} write it.
 * The methods that take a pattern work in the device's time zone: they format for display and
 * read the day texts the app builds itself.
 */
public class DateUtils {

    public static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SERVER_FORMAT_NO_SECONDS = "yyyy-MM-dd HH:mm";
    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String DISPLAY_DATE_FORMAT = "dd/MM/yyyy";
    private static final String DISPLAY_DAY_MONTH_FORMAT = "dd/MM";

    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    // ---------------------------------------------------------------- formatting

    /** Formats the date with the pattern, in the device's time zone; "" for no date. */
    public static String formatDate(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Formats a server timestamp with the pattern; "" when it can't be read. */
    public static String formatDate(String serverDate, String pattern) {
        return formatDate(parseDate(serverDate), pattern);
    }

    /** Same as {@link #formatDate(Date, String)}. */
    public static String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /** Same as {@link #formatDate(String, String)}. */
    public static String formatDateString(String serverDate, String pattern) {
        return formatDate(serverDate, pattern);
    }

    /** The date as the server's timestamp, in UTC. */
    public static String formatUtc(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Now, as the server's timestamp (UTC). */
    public static String currentTimestamp() {
        return formatUtc(new Date());
    }

    /** Reads the text with one pattern and writes it with another; the text itself when it can't be read. */
    public static String reformatDate(String value, String fromPattern, String toPattern) {
        Date date = parseDate(value, fromPattern);
        if (date == null) {
            return value == null ? "" : value;
        }
        return formatDate(date, toPattern);
    }

    /** Same as {@link #reformatDate(String, String, String)}. */
    public static String convertFormat(String value, String fromPattern, String toPattern) {
        return reformatDate(value, fromPattern, toPattern);
    }

    /**
     * How long ago a server timestamp (UTC) was, in the user's language: "TIME_NOW" under a minute,
     * then "TIME_MINUTES_AGO", "TIME_HOURS_AGO", "TIME_DAYS_AGO" (the number replaces the
     * placeholder, see {@link WorkerUtils#replaceOrDefault}), and the date "dd/MM/yyyy" from a week on.
     */
    public static String formatRelativeTime(String serverDateUtc) {
        Date date = parseDate(serverDateUtc);
        if (date == null) {
            return "";
        }
        long elapsed = System.currentTimeMillis() - date.getTime();
        if (elapsed < MINUTE_MILLIS) {
            return LanguageManager.getString("TIME_NOW");
        } else if (elapsed < HOUR_MILLIS) {
            return WorkerUtils.replaceOrDefault(LanguageManager.getString("TIME_MINUTES_AGO"),
                    String.valueOf(elapsed / MINUTE_MILLIS));
        } else if (elapsed < DAY_MILLIS) {
            return WorkerUtils.replaceOrDefault(LanguageManager.getString("TIME_HOURS_AGO"),
                    String.valueOf(elapsed / HOUR_MILLIS));
        } else if (elapsed < 7 * DAY_MILLIS) {
            return WorkerUtils.replaceOrDefault(LanguageManager.getString("TIME_DAYS_AGO"),
                    String.valueOf(elapsed / DAY_MILLIS));
        }
        return formatDate(date, DISPLAY_DATE_FORMAT);
    }

    /** Seconds as "mm:ss". */
    public static String formatMinutes(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A user-info date (server day or timestamp): mode 1 "dd/MM/yyyy", mode 2 "dd/MM" (without
     * the year); the value itself when it can't be read.
     */
    public static String formatDayMonth(String value, int mode) {
        Date date = parseDate(value);
        if (date == null) {
            return value;
        }
        return formatDate(date, mode == 2 ? DISPLAY_DAY_MONTH_FORMAT : DISPLAY_DATE_FORMAT);
    }

    /**
     * Formats a day of a month of the current year with the pattern. The calendar screens pass
     * (day of month, month 0-11), in parameters they call (month, year).
     */
    public static String formatMonthDay(int day, int month, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return formatDate(calendar.getTime(), pattern);
    }

    // ---------------------------------------------------------------- parsing

    /**
     * Reads a server timestamp ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm", UTC) or a server day
     * ("yyyy-MM-dd", device's time zone); null when it can't be read.
     */
    public static Date parseDate(String serverDate) {
        if (serverDate == null) {
            return null;
        }
        String value = serverDate.trim();
        if (value.isEmpty()) {
            return null;
        }
        if (value.length() <= DAY_FORMAT.length()) {
            return parse(value, DAY_FORMAT, TimeZone.getDefault());
        }
        Date date = parse(value, SERVER_FORMAT, TimeZone.getTimeZone("UTC"));
        if (date == null) {
            date = parse(value, SERVER_FORMAT_NO_SECONDS, TimeZone.getTimeZone("UTC"));
        }
        return date;
    }

    /** Reads the text with the pattern, in the device's time zone; null when it can't be read. */
    public static Date parseDate(String value, String pattern) {
        return parse(value, pattern, TimeZone.getDefault());
    }

    /** Same as {@link #parseDate(String, String)}. */
    public static Date parse(String value, String pattern) {
        return parseDate(value, pattern);
    }

    /** Same as {@link #parseDate(String)}. */
    public static Date parseDateTime(String serverDate) {
        return parseDate(serverDate);
    }

    /** Same as {@link #parseDate(String)}. */
    public static Date parseDefaultDate(String serverDate) {
        return parseDate(serverDate);
    }

    /** A server timestamp or day as a Calendar; null when it can't be read. */
    public static Calendar parseCalendar(String serverDate) {
        return toCalendar(parseDate(serverDate));
    }

    /** The text read with the pattern as a Calendar; null when it can't be read. */
    public static Calendar parseCalendar(String value, String pattern) {
        return toCalendar(parseDate(value, pattern));
    }

    /** Milliseconds of a server timestamp; 0 when it can't be read. */
    public static long parseMillis(String serverDate) {
        Date date = parseDate(serverDate);
        return date == null ? 0 : date.getTime();
    }

    /** Milliseconds of a server timestamp plus one hour (the default length of an event). */
    public static long parseTimestampPlusHour(String serverDate) {
        Date date = parseDate(serverDate);
        return date == null ? 0 : date.getTime() + HOUR_MILLIS;
    }

    /** Day of the month of the text read with the pattern; -1 when it can't be read. */
    public static int parseDayOfMonth(String value, String pattern) {
        Calendar calendar = parseCalendar(value, pattern);
        return calendar == null ? -1 : calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The date of a Unix time in seconds. */
    public static Date dateFromSeconds(long seconds) {
        return new Date(seconds * 1000L);
    }

    // ---------------------------------------------------------------- fields and arithmetic

    /** ISO week number (weeks start on Monday). */
    public static int getWeekOfYear(Date date) {
        Calendar calendar = isoCalendar();
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /** Monday 00:00 of the ISO week of the year. */
    public static Date weekStartDate(int week, int year) {
        Calendar calendar = isoCalendar();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTime();
    }

    /** {@link Calendar#DAY_OF_WEEK} of the date (Sunday = 1). */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /** Milliseconds from the first date to the second. */
    public static long diffMillis(Date from, Date to) {
        return to.getTime() - from.getTime();
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /** Calendar months from the first date to the second (negative when the second is earlier). */
    public static int monthsBetween(Date from, Date to) {
        Calendar start = toCalendar(from);
        Calendar end = toCalendar(to);
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }

    // ---------------------------------------------------------------- comparisons

    public static boolean isAfter(Date date, Date reference) {
        return date != null && reference != null && date.after(reference);
    }

    public static boolean isBefore(Date date, Date reference) {
        return date != null && reference != null && date.before(reference);
    }

    public static boolean isAfter(Calendar date, Calendar reference) {
        return date != null && reference != null && date.after(reference);
    }

    public static boolean isBefore(Calendar date, Calendar reference) {
        return date != null && reference != null && date.before(reference);
    }

    /** Compares two server timestamps. */
    public static boolean isAfter(String date, String reference) {
        return isAfter(parseDate(date), parseDate(reference));
    }

    /** Compares two server timestamps. */
    public static boolean isBefore(String date, String reference) {
        return isBefore(parseDate(date), parseDate(reference));
    }

    public static boolean isAfterNow(String serverDate) {
        return isAfter(parseDate(serverDate), new Date());
    }

    public static boolean isBeforeNow(String serverDate) {
        return isBefore(parseDate(serverDate), new Date());
    }

    /** True when the server timestamp falls on a day before today. */
    public static boolean isBeforeToday(String serverDate) {
        return isBefore(parseDate(serverDate), startOfDay(new Date()));
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    /** True when the server timestamp falls on today; false for an empty one. */
    public static boolean isToday(String serverDate) {
        return isToday(parseDate(serverDate));
    }

    public static boolean isSameDay(Date first, Date second) {
        return isSameDay(toCalendar(first), toCalendar(second));
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first != null && second != null
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** True when two server timestamps fall on the same day. */
    public static boolean isSameDay(String first, String second) {
        return isSameDay(parseDate(first), parseDate(second));
    }

    /** True when two day texts that the caller formatted the same way differ. */
    public static boolean isNotSameDay(String first, String second) {
        return first == null ? second != null : !first.equals(second);
    }

    /** True when two server timestamps (UTC) fall on different days of the device. */
    public static boolean isNotSameDayUtc(String first, String second) {
        return !isSameDay(first, second);
    }

    public static boolean isSameMonth(Calendar first, Calendar second) {
        return first != null && second != null
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }

    /** True when the server date falls on today's day and month, of any year (birthdays). */
    public static boolean isSameMonthAndDayAsToday(String serverDate) {
        Calendar date = parseCalendar(serverDate);
        Calendar today = Calendar.getInstance();
        return date != null
                && date.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && date.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    /** Both texts read with the pattern fall on the same day. */
    public static boolean isSameDayWithFormat(String first, String second, String pattern) {
        return isSameDay(parseDate(first, pattern), parseDate(second, pattern));
    }

    /** Both texts read with the pattern fall on the same day. */
    public static boolean isSameDateWithFormat(String first, String second, String pattern) {
        return isSameDayWithFormat(first, second, pattern);
    }

    /** Both texts read with the pattern fall on the same minute. */
    public static boolean isSameMinuteWithFormat(String first, String second, String pattern) {
        Date firstDate = parseDate(first, pattern);
        Date secondDate = parseDate(second, pattern);
        return firstDate != null && secondDate != null
                && firstDate.getTime() / MINUTE_MILLIS == secondDate.getTime() / MINUTE_MILLIS;
    }

    public static boolean isAfterWithFormat(String date, String reference, String pattern) {
        return isAfter(parseDate(date, pattern), parseDate(reference, pattern));
    }

    public static boolean isBeforeWithFormat(String date, String reference, String pattern) {
        return isBefore(parseDate(date, pattern), parseDate(reference, pattern));
    }

    /** True when the date is at most the given minutes before now (and not after now). */
    public static boolean isWithinMinutesBeforeNow(int minutes, Date date) {
        return isWithinMinutesBefore(minutes, new Date(), date);
    }

    /** True when the date is at most the given minutes before the reference (and not after it). */
    public static boolean isWithinMinutesBefore(int minutes, Date reference, Date date) {
        if (reference == null || date == null) {
            return false;
        }
        long diff = reference.getTime() - date.getTime();
        return diff >= 0 && diff <= minutes * MINUTE_MILLIS;
    }

    /** True when the date is at most the given minutes after now (and not before now). */
    public static boolean isWithinMinutesAfter(int minutes, Date date) {
        if (date == null) {
            return false;
        }
        long diff = date.getTime() - System.currentTimeMillis();
        return diff >= 0 && diff <= minutes * MINUTE_MILLIS;
    }

    /** True when now is between the two dates. */
    public static boolean isNowBetween(Date start, Date end) {
        Date now = new Date();
        return start != null && end != null && !now.before(start) && !now.after(end);
    }

    /** True when today is one of the days from the start date's day to the end date's day. */
    public static boolean isWithinDayRange(Date start, Date end) {
        if (start == null || end == null) {
            return false;
        }
        Date today = startOfDay(new Date());
        return !today.before(startOfDay(start)) && !today.after(startOfDay(end));
    }

    /** True when the day is between the start and the end, both included. */
    public static boolean isBetween(Date start, Date end, Date day) {
        return start != null && end != null && day != null
                && !day.before(start) && !day.after(end);
    }

    // ---------------------------------------------------------------- helpers

    private static Date parse(String value, String pattern, TimeZone timeZone) {
        if (value == null || pattern == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setTimeZone(timeZone);
            return format.parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar toCalendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Calendar isoCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
        return calendar;
    }
}
