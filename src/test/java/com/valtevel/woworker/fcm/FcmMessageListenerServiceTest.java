package com.valtevel.woworker.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.valtevel.woworker.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push received through Firebase Messaging becomes a notification that opens the app on its target. */
@RunWith(RobolectricTestRunner.class)
public class FcmMessageListenerServiceTest {

    private final FcmMessageListenerService service = Robolectric.setupService(FcmMessageListenerService.class);
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    private static RemoteMessage push(String elementId, String type, String title, String body) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("element_id", elementId)
                .addData("type", type)
                .addData("user_id", "7")
                .addData("client_id", "3")
                .addData("sub_type", "91")
                .addData("params", "{\"page\":2}")
                .addData("title", title)
                .addData("body", body)
                .build();
    }

    @Test
    public void tappingThePushOpensSplashWithItsExtras() {
        service.onMessageReceived(push("55", "8", "New message", "Ana: hello"));

        Notification shown = notifications.getNotification(0);
        assertEquals("New message", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ana: hello", shown.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        Bundle extras = tap.getExtras();
        assertEquals("55", extras.getString("element_id"));
        assertEquals("8", extras.getString("type"));
        assertEquals("7", extras.getString("user_id"));
        assertEquals("3", extras.getString("client_id"));
        assertEquals("91", extras.getString("sub_type"));
        assertEquals("{\"page\":2}", extras.getString("params"));
        assertEquals(1, extras.getInt("category"));
        assertTrue(extras.getBoolean("push_opened"));
    }

    @Test
    public void pushesNotYetOpenedAreGroupedUnderASummary() {
        service.onMessageReceived(push("55", "1", "Post", "First"));
        Robolectric.setupService(FcmMessageListenerService.class).onMessageReceived(push("56", "1", "Post", "Second"));

        assertEquals(3, notifications.size());
        assertEquals("First", notifications.getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Second", notifications.getNotification(2).extras.getString(Notification.EXTRA_TEXT));
        Notification summary = notifications.getNotification(0);
        assertNotEquals(0, summary.flags & Notification.FLAG_GROUP_SUMMARY);
        assertTrue(summary.extras.getString(Notification.EXTRA_TEXT).startsWith("2 "));
    }

    @Test
    public void aPushWithItsTextsInTheNotificationPartJoinsThePendingOnes() {
        service.onMessageReceived(push("55", "1", "Post", "First"));
        Bundle second = new Bundle();
        second.putString("element_id", "56");
        second.putString("type", "1");
        second.putString("gcm.n.e", "1");
        second.putString("gcm.n.title", "Post");
        second.putString("gcm.n.body", "Second");
        Robolectric.setupService(FcmMessageListenerService.class).onMessageReceived(new RemoteMessage(second));

        assertEquals(3, notifications.size());
        assertEquals("First", notifications.getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(notifications.getNotification(0).extras.getString(Notification.EXTRA_TEXT).startsWith("2 "));
    }
}
