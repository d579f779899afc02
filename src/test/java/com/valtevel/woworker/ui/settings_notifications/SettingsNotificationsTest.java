package com.valtevel.woworker.ui.settings_notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.clubdecampo.k7.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The notification preferences, from the settings: a type switched on in a group, one off until a date, the general time range. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationsTest {

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    private static JsonArray settingsOfAna() {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("notifications")
                .getAsJsonObject("settings").getAsJsonArray("101");
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void typeSwitchedOnInAGroupAndTimeRangeSaved() throws Exception {
        Activity main = Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Activity settings = Screens.start(SettingsActivity.class, new Intent(main, SettingsActivity.class));
        assertTrue(Screens.clickText(settings.getWindow().getDecorView(), "Set up notifications"));
        Activity screen = Screens.follow(5);
        Screens.idleUntil(() -> Screens.texts(screen).contains("Maintenance"), 10);
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).containsAll(java.util.Arrays.asList(
                "All day", "General", "New posts", "Chat messages", "Maintenance")));

        // Maintenance's chat messages (after the general header and types and its own header), switched off
        ViewGroup types = screen.findViewById(R.id.settings_container);
        types.getChildAt(7).findViewById(R.id.enable).performClick();
        Screens.idleUntil(() -> settingsOfAna().get(1).getAsJsonObject().getAsJsonArray("types").get(2)
                .getAsJsonObject().get("disabled").getAsInt() == 0, 10);
        assertEquals(0, settingsOfAna().get(1).getAsJsonObject().getAsJsonArray("types").get(2).getAsJsonObject().get("disabled").getAsInt());

        // the general "New posts" switched off until a date, which its row then shows
        assertTrue(Screens.clickText(screen.getWindow().getDecorView(), "New posts"));
        assertTrue(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Until a date"));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2031, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> Screens.texts(screen).contains("New posts turned off until 15/01/2031"), 10);
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).contains("New posts turned off until 15/01/2031"));
        assertEquals("2031-01-15", settingsOfAna().get(0).getAsJsonObject().getAsJsonArray("types").get(1).getAsJsonObject().get("expiration_date").getAsString());

        screen.findViewById(R.id.layout_range).performClick();
        pickTime(9, 0);
        pickTime(18, 30);
        Screens.idleUntil(() -> Screens.texts(screen).contains("09:00 - 18:30"), 10);
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).contains("09:00 - 18:30"));
        assertEquals("18:30", settingsOfAna().get(0).getAsJsonObject().get("to").getAsString());
    }
}
