package com.valtevel.woworker.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.splash.SplashActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push with a session: the device's token registered, and a push tapped opening its screen through the splash. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void tokenIsRegisteredAndATappedPushOpensItsPost() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        FcmMessageListenerService service = Robolectric.setupService(FcmMessageListenerService.class);

        service.onNewToken("device-token-1");
        Screens.idleUntil(() -> StubServer.dataJson().contains("device-token-1"), 10);
        assertEquals("device-token-1", JsonParser.parseString(StubServer.dataJson()).getAsJsonObject()
                .getAsJsonObject("notifications").getAsJsonObject("push_tokens").get("101").getAsString());

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("element_id", "2").addData("type", "1").addData("user_id", "101").addData("client_id", "536")
                .addData("title", "Luis Martín").addData("body", "commented on your post").build());
        Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();

        Screens.start(SplashActivity.class, tap);
        Activity main = Screens.follow(10);
        assertTrue(String.valueOf(main), main instanceof MainLeftActivity);
        Activity post = Screens.follow(10);
        assertTrue(String.valueOf(post), post instanceof DetailPostActivity);
        assertEquals("2", post.getIntent().getStringExtra("element_id"));
    }
}
