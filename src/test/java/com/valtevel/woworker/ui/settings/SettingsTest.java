package com.valtevel.woworker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.clubdecampo.k7.R;
import com.google.gson.JsonParser;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.settings.security.ChangePasswordActivity;
import com.valtevel.woworker.utils.LanguageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, as the wall's and the profile's settings button open it, and its options. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String ANA = "ana.garcia@clubdecampo.example";

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    private static Activity settings() throws Exception {
        Activity main = Screens.signIn(ANA, "ana12345");
        return Screens.start(SettingsActivity.class, new Intent(main, SettingsActivity.class));
    }

    private static void change(Activity screen, String current, String password) {
        ((EditText) screen.findViewById(R.id.current_password)).setText(current);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        ((EditText) screen.findViewById(R.id.rePassword)).setText(password);
        screen.findViewById(R.id.changePassword).performClick();
    }

    @Test
    public void passwordChangedOnlyWithTheCurrentOneThenTheNewOneLogsIn() throws Exception {
        Activity settings = settings();
        assertTrue(Screens.clickText(settings.getWindow().getDecorView(), "Change password"));
        Activity screen = Screens.follow(5);
        assertTrue(String.valueOf(screen), screen instanceof ChangePasswordActivity);

        change(screen, "not-my-password", "ana67890");
        Screens.idleUntil(() -> Screens.dialogTexts().contains("The current password is not correct"), 10);
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("The current password is not correct"));

        change(screen, "ana12345", "ana67890");
        Screens.idleUntil(() -> Screens.dialogTexts().contains("Your password has been changed."), 10);
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Your password has been changed."));

        assertNull(Screens.signIn(ANA, "ana12345"));
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("The e-mail or the password is not correct"));
        assertTrue(Screens.signIn(ANA, "ana67890") instanceof MainLeftActivity);
    }

    @Test
    public void optionsChatSettingCacheVersionAndLanguage() throws Exception {
        Activity settings = settings();
        assertTrue(Screens.texts(settings).toString(), Screens.texts(settings).containsAll(java.util.Arrays.asList(
                "Set up notifications", "Change password", "Allow chat messages", "Review legal texts")));
        assertTrue(Screens.texts(settings).toString(), Screens.texts(settings).contains("Version 1.0.0"));

        settings.findViewById(R.id.allow_chat).performClick();
        Screens.idleUntil(() -> StubServer.dataJson().contains("disable_private_chat"), 10);
        assertEquals(1, JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("profiles")
                .getAsJsonObject("users").getAsJsonObject("101").get("disable_private_chat").getAsInt());

        assertTrue(Screens.clickText(settings.getWindow().getDecorView(), "Clear cache"));
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());

        assertTrue(Screens.clickText(settings.getWindow().getDecorView(), "Language: English"));
        assertTrue(Screens.clickInDialog("Español"));
        assertEquals("es", LanguageManager.getLanguage());
        Activity restarted = Screens.follow(5);
        assertTrue(String.valueOf(restarted), restarted instanceof MainLeftActivity);
    }

    private static void enterPin(String pin) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.actv)).setText(pin);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> true, 1);
    }

    @Test
    public void securityPinChangedIsKeptByTheServer() throws Exception {
        Activity settings = settings();
        assertTrue(Screens.clickText(settings.getWindow().getDecorView(), "Change PIN"));
        enterPin("2468");
        enterPin("2468");
        Screens.idleUntil(() -> "Your security PIN has been changed.".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals("Your security PIN has been changed.", ShadowToast.getTextOfLatestToast());
        assertEquals(com.valtevel.woworker.utils.WorkerUtils.hashToHex("2468"), JsonParser.parseString(StubServer.dataJson()).getAsJsonObject()
                .getAsJsonObject("profiles").getAsJsonObject("users").getAsJsonObject("101").get("security_pin").getAsString());
    }
}
