package com.valtevel.woworker.ui.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.clubdecampo.k7.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.settings.legal.SettingsLegalActivity;
import com.valtevel.woworker.ui.whatsup.WhatsupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legal texts: the pending ones accepted after the log-in, and the history of the answers (settings). */
@RunWith(RobolectricTestRunner.class)
public class LegalTest {

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    private static String acceptedBy(String userId) {
        for (JsonElement user : JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsString().equals(userId)) {
                return user.getAsJsonObject().get("accepted_legal").toString();
            }
        }
        return null;
    }

    @Test
    public void pendingTextIsOpenedFromTheDigestAndAccepted() throws Exception {
        Screens.signIn("marta.ruiz@clubdecampo.example", "marta12345");
        Activity whatsup = Screens.follow(10);
        assertTrue(String.valueOf(whatsup), whatsup instanceof WhatsupActivity);
        Screens.idleUntil(() -> Screens.texts(whatsup).contains("Privacy policy"), 10);
        assertTrue(Screens.texts(whatsup).toString(), Screens.clickText(whatsup.getWindow().getDecorView(), "Privacy policy"));
        Activity legal = Screens.follow(5);
        assertTrue(String.valueOf(legal), legal instanceof LegalActivity);
        assertTrue(Screens.texts(legal).toString(), Screens.texts(legal).contains("I have read and accept the privacy policy"));

        ((CheckBox) legal.findViewById(R.id.legal_question)).setChecked(true);
        legal.findViewById(R.id.layout_button).performClick();
        Screens.idleUntil(legal::isFinishing, 10);
        assertEquals("[1]", acceptedBy("103"));
    }

    @Test
    public void anAnswerOfTheHistoryIsChanged() throws Exception {
        Activity main = Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Activity history = Screens.start(SettingsLegalActivity.class, new Intent(main, SettingsLegalActivity.class));
        Screens.idleUntil(() -> Screens.texts(history).contains("Use of images"), 10);
        assertTrue(Screens.texts(history).toString(), Screens.texts(history).containsAll(
                java.util.Arrays.asList("Privacy policy", "Use of images", "Accepted")));

        // the answer of the group "Use of images" (its latest)
        assertTrue(Screens.clickText(history.getWindow().getDecorView(), "20/11/2026 17:40:00"));
        Activity legal = Screens.follow(5);
        Screens.idleUntil(() -> Screens.texts(legal).contains("I agree to the use of my image"), 10);
        assertTrue(Screens.texts(legal).toString(), Screens.texts(legal).contains("Modify"));

        ((CheckBox) legal.findViewById(R.id.legal_question)).setChecked(false);
        legal.findViewById(R.id.layout_button).performClick();
        assertTrue(Screens.clickInDialog("Accept"));
        Screens.idleUntil(legal::isFinishing, 10);
        assertEquals("[1]", acceptedBy("101"));
    }
}
