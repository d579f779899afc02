package com.valtevel.woworker.workinghours.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.clubdecampo.k7.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.customviews.button_swipe.ButtonSwipe;
import com.valtevel.woworker.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Clocking in and out from the time records of the drawer, with the mood and an incidence, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WorkingHoursDialogTest {

    static final String MAIL = "carmen.lopez@clubdecampo.example";
    static final String PASSWORD = "carmen12345";

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    /** Carmen's working-hours record on the server. */
    static JsonObject record() {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("working_hours")
                .getAsJsonObject("users").getAsJsonObject("104");
    }

    private static JsonObject lastInterval() {
        JsonArray intervals = record().getAsJsonArray("intervals");
        return intervals.get(intervals.size() - 1).getAsJsonObject();
    }

    private static View lastDialog() {
        List<Dialog> dialogs = Screens.showingDialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the clock dialog from the records list and swipes its button (a long press slides it to the end). */
    private static void swipeFromTheRecords(Activity main) {
        main.findViewById(R.id.check_button).performClick();
        assertTrue(Screens.idleUntil(() -> lastDialog() != null && lastDialog().findViewById(R.id.layout_button) != null, 10));
        ButtonSwipe swipe = (ButtonSwipe) lastDialog().findViewById(R.id.layout_button).getParent();
        View text = swipe.findViewById(R.id.text).getVisibility() == View.VISIBLE ? swipe.findViewById(R.id.text) : swipe.findViewById(R.id.text_shimmer);
        text.performLongClick();
    }

    @Test
    public void clockInWithTheMoodThenClockOutWithAnIncidence() throws Exception {
        // the schedule's own reminder closed a moment ago (else within 5 minutes of a timeslot it opens at the start)
        com.valtevel.woworker.data.SharedPrefs.putStringValue(org.robolectric.RuntimeEnvironment.getApplication(),
                "working_hours_dismiss_date104", String.valueOf(System.currentTimeMillis()));
        Activity main = Screens.signIn(MAIL, PASSWORD);
        // the drawer's entry (the drawer opened at once: Robolectric draws no frames for its slide)
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        assertTrue(Screens.idleUntil(() -> Screens.clickText(main.getWindow().getDecorView(), "Time record"), 5));
        assertTrue(Screens.idleUntil(() -> main.findViewById(R.id.check_button) != null, 10));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Check-in at 08:40"));

        swipeFromTheRecords(main);
        assertTrue(Screens.idleUntil(() -> lastDialog() != null && lastDialog().findViewById(R.id.happy_icon) != null, 10));
        assertTrue(shows(lastDialog(), "Your answer is anonymous"));
        assertEquals("", lastInterval().get("date_out").getAsString());

        lastDialog().findViewById(R.id.happy_icon).performClick();
        assertTrue(Screens.idleUntil(() -> record().getAsJsonArray("moods").size() == 1 && lastDialog() == null, 10));
        assertEquals(3, record().getAsJsonArray("moods").get(0).getAsJsonObject().get("value").getAsInt());
        assertTrue(Screens.idleUntil(() -> Screens.texts(main).contains("Check out"), 10));

        main.findViewById(R.id.check_button).performClick();
        assertTrue(Screens.idleUntil(() -> lastDialog() != null && lastDialog().findViewById(R.id.add_incidence) != null
                && lastDialog().findViewById(R.id.add_incidence).hasOnClickListeners(), 10));
        lastDialog().findViewById(R.id.add_incidence).performClick();
        // the incidence dialog (over the clock dialog, among whatever else shows)
        View[] incidenceDialog = new View[1];
        assertTrue(Screens.idleUntil(() -> (incidenceDialog[0] = Screens.showingDialogs().stream().map(dialog -> dialog.getWindow().getDecorView())
                .filter(view -> view.findViewById(R.id.spinner) != null).findFirst().orElse(null)) != null, 10));
        ((Spinner) incidenceDialog[0].findViewById(R.id.spinner)).setSelection(1);
        ((EditText) incidenceDialog[0].findViewById(R.id.message)).setText("Doctor");
        incidenceDialog[0].findViewById(R.id.save).performClick();
        // the clock dialog shows the incidence chosen (it may not be the last dialog showing)
        View[] clockDialog = new View[1];
        assertTrue(Screens.idleUntil(() -> (clockDialog[0] = Screens.showingDialogs().stream().map(dialog -> dialog.getWindow().getDecorView())
                .filter(view -> view.findViewById(R.id.layout_button) != null && shows(view, "Medical appointment")).findFirst().orElse(null)) != null, 10));

        ButtonSwipe swipe = (ButtonSwipe) clockDialog[0].findViewById(R.id.layout_button).getParent();
        (swipe.findViewById(R.id.text).getVisibility() == View.VISIBLE ? swipe.findViewById(R.id.text) : swipe.findViewById(R.id.text_shimmer)).performLongClick();
        assertTrue(Screens.idleUntil(() -> !lastInterval().get("date_out").getAsString().isEmpty(), 10));
        JsonObject incidence = lastInterval().getAsJsonObject("incidence_out");
        assertEquals("Medical appointment", incidence.get("name").getAsString());
        assertEquals("Doctor", incidence.get("comment").getAsString());
    }

    /**
     * At a timeslot of the saved schedule (checked by the real clock when the main screen gets the status) the scheduler
     * opens the clock dialog: closed unused, it offers a reminder, whose alarm shows it if the server still has no check-in.
     */
    @Test
    public void reminderFromTheScheduleIsShownWhileNotCheckedIn() throws Exception {
        Activity main = Screens.signIn(MAIL, PASSWORD);
        com.valtevel.woworker.model.UserSession session = com.valtevel.woworker.model.UserSession.loadUser(
                com.valtevel.woworker.cache.DatabaseHelper.getInstance(main), main);
        new WorkingHoursScheduler(main, session, null, (WorkingHoursView) main)
                .showWorkingHours(WorkingHoursScheduler.MODE_IN, WorkingHoursScheduler.MODE_OUT, null);
        assertTrue(Screens.idleUntil(() -> lastDialog() != null && lastDialog().findViewById(R.id.layout_button) != null, 10));
        Screens.showingDialogs().get(Screens.showingDialogs().size() - 1).dismiss();
        assertTrue(Screens.idleUntil(() -> shows(lastDialog(), "Remind me again in"), 5));
        assertTrue(Screens.clickText(lastDialog(), "15 minutes"));

        android.app.AlarmManager alarms = (android.app.AlarmManager) main.getSystemService(android.content.Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertTrue(Math.abs(alarm.triggerAtTime - android.os.SystemClock.elapsedRealtime() - 15 * 60 * 1000) < 60 * 1000);
        main.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        android.app.NotificationManager manager = (android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertTrue(Screens.idleUntil(() -> shadowOf(manager).size() == 1, 10));
        assertEquals("Remember to check in today.", shadowOf(manager).getAllNotifications().get(0).extras.getString(android.app.Notification.EXTRA_TEXT));
        assertTrue(lastInterval().get("date_out").getAsString().length() > 0);
    }
}
