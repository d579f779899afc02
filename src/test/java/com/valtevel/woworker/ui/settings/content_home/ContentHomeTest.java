package com.valtevel.woworker.ui.settings.content_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.wall.WallFragment;
import com.valtevel.woworker.ui.wall.content.WallContentCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The choice of the groups whose posts come to the home wall (settings, "home content"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ContentHomeTest {

    private static final String IRRIGATION = "Irrigation check on courts 1-4 tomorrow at 7:00.";

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void groupLeftOutOfTheHomeWallNoLongerFeedsIt() throws Exception {
        BaseActivity main = (BaseActivity) Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Screens.idleUntil(() -> Screens.texts(main).contains(IRRIGATION), 10);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains(IRRIGATION));

        // as the settings open it
        Activity settings = Screens.start(ContentHomeActivity.class, new Intent(main, ContentHomeActivity.class));
        Screens.idleUntil(() -> Screens.withText(settings, "Maintenance") != null, 10);
        assertTrue(Screens.texts(settings).toString(), Screens.texts(settings).containsAll(
                java.util.Arrays.asList("Club de Campo", "Maintenance", "Reception", "Padel team")));
        Screens.withText(settings, "Maintenance").performClick();
        Screens.idleUntil(() -> StubServer.dataJson().contains("\"101\": [\n        \"2\""), 10);
        assertEquals("[\"2\"]", JsonParser.parseString(StubServer.dataJson()).getAsJsonObject()
                .getAsJsonObject("wall").getAsJsonObject("home_hidden").getAsJsonArray("101").toString());

        // the home wall, reloaded, leaves the group's posts out
        WallFragment home = (WallFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WallFragment).findFirst().get();
        ((WallContentCallback) home.contentFragment).reload();
        Screens.idleUntil(() -> !Screens.texts(main).contains(IRRIGATION), 10);
        assertTrue(Screens.texts(main).toString(), !Screens.texts(main).contains(IRRIGATION));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("The restaurant terrace opens this Saturday."));
    }
}
