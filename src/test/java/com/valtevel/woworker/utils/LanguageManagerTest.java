package com.valtevel.woworker.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

/** The language chosen at start (device locale, saved choice) and where a text comes from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageManagerTest {

    private final Locale deviceLocale = Locale.getDefault();
    private Application context;

    @Before
    public void setUp() throws Exception {
        // DatabaseHelper and LanguageManager keep statics; each test starts from a fresh application
        Field helper = DatabaseHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        LanguageManager.instance = null;
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
    }

    private String languageOnDevice(String code) {
        Locale.setDefault(new Locale(code));
        LanguageManager.getInstance(context);
        return LanguageManager.getLanguage();
    }

    @Test
    public void deviceLanguageWithTextsIsChosen() {
        assertEquals("en", languageOnDevice("en"));
    }

    @Test
    public void catalanDeviceGetsValencian() {
        assertEquals("va", languageOnDevice("ca"));
    }

    @Test
    public void otherDeviceLanguageFallsBackToSpanish() {
        assertEquals("es", languageOnDevice("fr"));
    }

    @Test
    public void savedLanguageWinsOverTheDevice() {
        DatabaseHelper.getInstance(context).putValue(TextBuilder.defaultTextTwo(), "en");

        assertEquals("en", languageOnDevice("es"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void clientTextWinsOverTheDefaultText() throws Exception {
        languageOnDevice("es");
        Field clientTexts = LanguageManager.class.getDeclaredField("stringsByLanguage");
        clientTexts.setAccessible(true);
        ((HashMap<String, JSONObject>) clientTexts.get(null)).put("es", new JSONObject("{\"CANCEL\":\"Anular\"}"));
        LanguageManager.setLanguage("es");

        assertEquals("Anular", LanguageManager.getString("CANCEL"));
    }

    @Test
    public void textMissingFromTheClientComesFromTheDefaults() {
        languageOnDevice("es");

        assertEquals("Cancelar", LanguageManager.getString("CANCEL"));
    }

    @Test
    public void unknownKeyGivesTheNotAvailableText() {
        languageOnDevice("es");

        assertEquals("TEXT_NOT_AVAILABLE", LanguageManager.getString("NO_SUCH_TEXT_KEY"));
    }
}
