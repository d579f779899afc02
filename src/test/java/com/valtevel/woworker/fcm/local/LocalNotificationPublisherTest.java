package com.valtevel.woworker.fcm.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.splash.SplashActivity;
import com.valtevel.woworker.ui.wall.chat.OtherUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The working-hours reminder the clock-in dialog sets ("remind me in 15 minutes"): LocalNotifier schedules it,
 * and when the alarm fires LocalNotificationPublisher asks for the working-hours status and shows the reminder
 * only if the user has not clocked in or out meanwhile. LocalNotificationRequester asks the stub server
 * (/api/working_hours/status) for Carmen's status, as she keeps working hours there.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationPublisherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Before
    public void server() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @After
    public void signOut() {
        UserSession.clearCurrent();
    }

    /** The broadcast the alarm sends when it fires, handed over as the system does; the receiver holds it until the status comes. */
    private void fire(Intent alarm) {
        LocalNotificationPublisher publisher = new LocalNotificationPublisher();
        BroadcastReceiver.PendingResult broadcast = new BroadcastReceiver.PendingResult(0, null, null,
                BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, null, 0, 0);
        publisher.setPendingResult(broadcast);
        publisher.onReceive(app, alarm);
        assertNull("the broadcast is held until the status comes", publisher.getPendingResult());
        assertTrue(Screens.idleUntil(() -> shadowOf(broadcast).getFuture().isDone(), 10));
    }

    @Test
    public void clockOutReminderShowsOnlyWhileStillClockedIn() throws Exception {
        OtherUser carmen = OtherUser.logIn("carmen.lopez@clubdecampo.example", "carmen12345");
        UserSession.setCurrent(DatabaseHelper.getInstance(app), new Gson().fromJson(
                "{\"id\":\"104\",\"session_id\":\"" + carmen.sessionId + "\",\"company\":{\"id\":\"3\"}}", UserSession.class));
        Bundle data = new Bundle();
        data.putString("type", "15");
        data.putInt("working_hours_reminder", 1154);
        new LocalNotifier(app).schedule("Working hours", "Remember to clock out", 15 * 60 * 1000, data, 0, 0);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();

        fire(alarm); // her last day is closed
        assertEquals(0, notifications.size());

        carmen.call("/api/working_hours/add_interval", new JSONObject().put("intervals",
                new JSONArray().put(new JSONObject().put("guid", "6f1d2a40-0b7e-4a57-9d55-2c4f0e1a0099").put("type", 0))));
        fire(alarm);
        Notification shown = notifications.getNotification(0);
        assertEquals("Remember to clock out", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("15", tap.getStringExtra("type"));
        assertEquals("3", tap.getStringExtra("client_id"));
        assertNull("a shown reminder is not due again", shadowOf(alarms).getNextScheduledAlarm());

        UserSession.clearCurrent();
        fire(alarm);
        assertEquals("a reminder firing after logout shows nothing", 1, notifications.size());
    }

    @Test
    public void anotherAlarmShownLeavesTheReminderSet() {
        LocalNotifier notifier = new LocalNotifier(app);
        notifier.schedule("Working hours", "Remember to clock out", 15 * 60 * 1000, new Bundle(), 0, 0);
        notifier.schedule("Survey", "The survey closes today", 60 * 1000, new Bundle(), 7, 7);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        new LocalNotificationPublisher().onReceive(app, shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());

        assertEquals("The survey closes today", notifications.getNotification(7).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(notifier.isScheduled(0, 0));
    }
}
