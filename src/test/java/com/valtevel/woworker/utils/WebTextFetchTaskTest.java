package com.valtevel.woworker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At start the application reads the store page's current version and keeps it where the app reads it; the home feed offers a different one. */
@RunWith(RobolectricTestRunner.class)
public class WebTextFetchTaskTest {

    static final String UPDATE = "A new version of the app is available in the store";

    @BeforeClass
    public static void server() {
        // up before the application starts (AndroidApplication.onCreate runs the fetch)
        StubServer.start();
        StubServer.reset();
    }

    /** Starts the home feed afresh (a new process, the login) and waits for its posts. */
    static Activity homeFeed() throws Exception {
        Screens.newProcess();
        Activity main = Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        assertTrue(Screens.texts(main).toString(), Screens.idleUntil(() -> Screens.texts(main).contains("Christmas party"), 10));
        return main;
    }

    @Test
    public void storeVersionIsStoredAtStartAndAnotherOneIsOfferedOnTheHomeFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Screens.idleUntil(() -> SharedPrefs.getStringValue(app, "app_version").length() > 0, 15);
        assertEquals("1.0.0", SharedPrefs.getStringValue(app, "app_version"));

        // installed by the Play Store, as the device records it; the store has the app's own version (the manifest's)
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertFalse(Screens.texts(homeFeed()).contains(UPDATE));

        // the store has another version when the app starts again: the banner opens the app's store page
        StubServer.setStoreVersion("1.1.0");
        java.lang.reflect.Method start = AndroidApplication.class.getDeclaredMethod("runStartupTask");
        start.setAccessible(true);
        start.invoke(app);
        Screens.idleUntil(() -> SharedPrefs.getStringValue(app, "app_version").equals("1.1.0"), 15);
        Activity main = homeFeed();
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains(UPDATE));
        assertTrue(Screens.clickText(main.getWindow().getDecorView(), UPDATE));
        assertEquals("market://details?id=com.clubdecampo.k7", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
