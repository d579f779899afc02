package com.valtevel.woworker.fcm.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The working-hours reminder the clock-in dialog sets ("remind me in 15 minutes"): LocalNotifier schedules it,
 * and when the alarm fires LocalNotificationPublisher asks for the working-hours status and shows the reminder
 * only if the user has not clocked in or out meanwhile. The status reaches the publisher through its
 * ResultListener, as LocalNotificationRequester hands it on (the stub server has no /api/working_hours/status).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationPublisherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @After
    public void signOut() {
        UserSession.clearCurrent();
    }

    private static WorkingHoursInfo status(String dateOut) {
        return new Gson().fromJson("{\"interval\":{\"date_in\":\"2024-03-04 08:00:00\",\"date_out\":\"" + dateOut + "\"}}",
                WorkingHoursInfo.class);
    }

    /** The broadcast the alarm sends when it fires. */
    private void fire(Intent alarm, WorkingHoursInfo statusThen) {
        LocalNotificationPublisher publisher = new LocalNotificationPublisher();
        publisher.onReceive(app, alarm);
        publisher.onResult(statusThen);
    }

    @Test
    public void clockOutReminderShowsOnlyWhileStillClockedIn() {
        UserSession.setCurrent(DatabaseHelper.getInstance(app), new Gson().fromJson(
                "{\"id\":\"7\",\"session_id\":\"s-7\",\"company\":{\"id\":\"3\"}}", UserSession.class));
        Bundle data = new Bundle();
        data.putString("type", "15");
        data.putInt("working_hours_reminder", 1154);
        new LocalNotifier(app).schedule("Working hours", "Remember to clock out", 15 * 60 * 1000, data, 0, 0);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();

        fire(alarm, status("2024-03-04 17:00:00"));
        assertEquals(0, notifications.size());

        fire(alarm, status(""));
        Notification shown = notifications.getNotification(0);
        assertEquals("Remember to clock out", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("15", tap.getStringExtra("type"));
        assertEquals("3", tap.getStringExtra("client_id"));
        assertNull("a shown reminder is not due again", shadowOf(alarms).getNextScheduledAlarm());

        UserSession.clearCurrent();
        new LocalNotificationPublisher().onReceive(app, alarm);
        assertEquals("a reminder firing after logout shows nothing", 1, notifications.size());
    }
}
