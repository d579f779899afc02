/*
 * Decides whether to pop up the working-hours dialog near timeslot start or end times, and shows
 * it on the host activity. scheduleReminders picks the day to check and skips when a local
 * notification is already scheduled or the per-user stored time is recent. It then tests each of
 * that day's timeslots. showWorkingHours creates the dialog only when none is showing and keeps it
 * on the activity's navigationRouter.
 */
package com.valtevel.woworker.workinghours.dialog;

import android.app.Activity;
import android.content.Context;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.fcm.local.LocalNotifier;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.Calendar;
import java.util.Date;

import guard.strings.decoder.StringDecryptor;

public class WorkingHoursScheduler {

    /**
     * MODE_OUT shares 0 with MODE_NONE and MODE_BREAK shares 1 with MODE_IN, so a value's meaning
     * depends on which argument it fills.
     */
    public static int MODE_NONE = 0;
    public static int MODE_IN = 1;
    public static int MODE_OUT = 0;
    public static int MODE_BREAK = 1;
    public static int MODE_SUBMIT = 2;

    private Context context;
    private UserSession userData;
    private WorkingHoursInfo workingHours;
    private WorkingHoursView callback;
    private String day;

    public WorkingHoursScheduler(Activity activity, UserSession userSession, WorkingHoursInfo workingHours, WorkingHoursView callback) {
        this.context = activity;
        this.userData = userSession;
        this.workingHours = workingHours;
        this.callback = callback;
    }

    public void scheduleReminders() {
        if (userData.getConfig().isWorkingHoursEnabled()) {
            // With no interval the day is today; with an empty date-out the interval's own day is
            // used; otherwise it falls back to today.
            if (workingHours.getInterval() == null) {
                day = DateUtils.formatDate(Calendar.getInstance().getTime(), StringDecryptor.decode(-6526500587212662358L));
            } else {
                if (workingHours.isDateOutEmpty()) {
                    day = workingHours.getInterval().getDay();
                } else {
                    day = DateUtils.formatDate(Calendar.getInstance().getTime(), StringDecryptor.decode(-6526500634457302614L));
                }
            }

            LocalNotifier localNotifier = new LocalNotifier(context);
            if (!localNotifier.isScheduled(0, 0)) {
                long dateTime = 0L;
                String timeKey = SharedPrefs.getStringValue(context, StringDecryptor.decode(-6526500681701942870L) + userData.getId());
                try {
                    // A missing or non-numeric stored value leaves 0, so the five-minute test
                    // passes.
                    dateTime = Long.parseLong(timeKey);
                } catch (Exception e ) {
                }

                // Only check again if more than five minutes have passed since the stored time
                if ((System.currentTimeMillis() - dateTime > 1000 * 60 * 5) && !SharedPrefs.getBooleanValue(context, StringDecryptor.decode(-6526500797666059862L))) {
                    // Example: a stored time of 10:00:00 and a current time of 10:04 give 240000
                    // ms, which is not over 300000, so nothing runs. The weekday becomes a
                    // zero-based index for timeslots and day duration.
                    int dayNumber = DateUtils.getDayOfWeek(DateUtils.parseDate(day, StringDecryptor.decode(-6526500943694947926L)));

                    for (Timeslot timeslot : workingHours.getWorkingHoursConfig().getTimeslotsByDay(WorkerUtils.toZeroBasedDay(dayNumber))) {
                        if (workingHours.isDateOutEmpty()) {
                            // Shows the dialog near the slot's out time, or once the day total
                            // plus the time since the interval began exceeds the configured day
                            // duration.
                            Date outDate = timeslot.hourOutToCurrentDate();

                            long timeInSeconds = workingHours.getDayTotal();
                            timeInSeconds += workingHours.getInterval().getElapsedSecondsFromInitDate(Calendar.getInstance().getTime());

                            if (DateUtils.isWithinMinutesBeforeNow(5, outDate) || DateUtils.isWithinMinutesAfter(5, outDate)
                                    || timeInSeconds > workingHours.getWorkingHoursConfig().getTotalDayDuration(WorkerUtils.toZeroBasedDay(dayNumber))) {
                                showWorkingHours(MODE_IN, MODE_OUT, null);
                            }
                        } else {
                            // Only closeness to the slot's in time counts here.
                            Date inDate = timeslot.hourInToCurrentDate();

                            if (DateUtils.isWithinMinutesBeforeNow(5, inDate) || DateUtils.isWithinMinutesAfter(5, inDate)) {
                                showWorkingHours(WorkingHoursScheduler.MODE_IN, MODE_OUT, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Context must be a BaseActivity. Nothing happens while a stored dialog is showing, the
     * activity is finishing or working hours are disabled, so later matching timeslots add no
     * second dialog.
     */
    public void showWorkingHours(int mode, int toCheck, String comment) {
        if ((((BaseActivity) context).navigationRouter == null || !((BaseActivity) context).navigationRouter.isShowing()) && !((BaseActivity) context).isFinishing()) {
            if (userData.getConfig().isWorkingHoursEnabled()) {
                ((BaseActivity) context).navigationRouter = new WorkingHoursDialog((Activity) context, userData, workingHours, callback, mode, toCheck, comment);
                ((BaseActivity) context).navigationRouter.show();
            }
        }
    }
}
