package com.valtevel.woworker.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the server's error_user flag on for the user, a stored session that fails to load is reported (/v3.1/send). */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    private static JsonArray reports() {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("error_reports").getAsJsonArray("messages");
    }

    @Test
    public void sessionThatFailsToLoadIsReported() throws Exception {
        // from the launcher: the splash downloads the server experiments (error_user_dev on for user 104)
        assertTrue(Screens.launch("carmen.lopez@clubdecampo.example", "carmen12345") instanceof MainLeftActivity);
        assertEquals(0, reports().size());

        // the stored session is damaged; the next screen loads it again
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).putValue(TextBuilder.prefixJournal("104"), "{broken");
        UserSession.clearCurrent();
        Screens.start(MainLeftActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainLeftActivity.class));

        Screens.idleUntil(() -> reports().size() > 0, 10);
        JsonObject report = reports().get(0).getAsJsonObject();
        assertEquals("User session error", report.get("Subject").getAsString());
        assertEquals("UserSession.loadUser null cookie: 104, context: com.valtevel.woworker.MainLeftActivity, login: {broken",
                report.get("TextPart").getAsString());
    }
}
