package com.valtevel.woworker.utils;

import static org.junit.Assert.assertEquals;

import com.valtevel.woworker.Screens;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At start the application reads the store page's current version and keeps it where the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class WebTextFetchTaskTest {

    @BeforeClass
    public static void server() {
        // up before the application starts (AndroidApplication.onCreate runs the fetch)
        StubServer.start();
    }

    @Test
    public void storeVersionIsStoredAtStart() {
        Screens.idleUntil(() -> SharedPrefs.getStringValue(RuntimeEnvironment.getApplication(), "app_version").length() > 0, 15);
        assertEquals("1.0.0", SharedPrefs.getStringValue(RuntimeEnvironment.getApplication(), "app_version"));
    }
}
