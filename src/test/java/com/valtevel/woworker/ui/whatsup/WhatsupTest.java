package com.valtevel.woworker.ui.whatsup;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.clubdecampo.k7.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "what's up" digest the home wall opens after a log-in, and the reading confirmation of an important post. */
@RunWith(RobolectricTestRunner.class)
public class WhatsupTest {

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    private static boolean readBy(int postId, String userId) {
        for (JsonElement post : JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("id").getAsInt() == postId) {
                return post.getAsJsonObject().getAsJsonArray("read_by").toString().contains("\"" + userId + "\"");
            }
        }
        return false;
    }

    @Test
    public void importantPostIsOpenedFromTheDigestAndItsReadingConfirmed() throws Exception {
        Screens.signIn("luis.martin@clubdecampo.example", "luis12345");
        Activity whatsup = Screens.follow(10);
        assertTrue(String.valueOf(whatsup), whatsup instanceof WhatsupActivity);
        Screens.idleUntil(() -> Screens.texts(whatsup).contains("Welcome"), 10);
        assertTrue(Screens.texts(whatsup).toString(), Screens.texts(whatsup).contains("Welcome"));

        View item = Screens.withText(whatsup, "Welcome");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity detail = Screens.follow(5);
        assertTrue(String.valueOf(detail), detail instanceof DetailPostActivity);
        Screens.idleUntil(() -> detail.findViewById(R.id.confirm_read) != null
                && detail.findViewById(R.id.confirm_read).getVisibility() == View.VISIBLE, 10);
        assertTrue(!readBy(1, "102"));

        detail.findViewById(R.id.confirm_read).performClick();
        Screens.idleUntil(() -> readBy(1, "102") && Screens.texts(detail).contains("Reading confirmed"), 10);
        assertTrue(readBy(1, "102"));
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("Reading confirmed"));
    }

    @Test
    public void legalTextToAcceptIsOpenedFromTheDigest() throws Exception {
        // Marta has not accepted the privacy policy yet
        Screens.signIn("marta.ruiz@clubdecampo.example", "marta12345");
        Activity whatsup = Screens.follow(10);
        assertTrue(String.valueOf(whatsup), whatsup instanceof WhatsupActivity);
        Screens.idleUntil(() -> Screens.texts(whatsup).contains("Privacy policy"), 10);

        View item = Screens.withText(whatsup, "Privacy policy");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity legal = Screens.follow(5);
        assertTrue(String.valueOf(legal), legal instanceof com.valtevel.woworker.ui.legal.LegalActivity);
        Screens.idleUntil(() -> Screens.texts(legal).contains("I have read and accept the privacy policy"), 5);
        assertTrue(Screens.texts(legal).toString(), Screens.texts(legal).contains("I have read and accept the privacy policy"));
    }
}
