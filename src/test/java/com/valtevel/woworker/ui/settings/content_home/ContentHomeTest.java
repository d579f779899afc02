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

    /** The group whose posts are left out; each post of the feed shows its group's name. */
    private static final String MAINTENANCE = "Maintenance";

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void groupLeftOutOfTheHomeWallNoLongerFeedsIt() throws Exception {
        BaseActivity main = (BaseActivity) Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Screens.idleUntil(() -> Screens.texts(main).contains(MAINTENANCE), 10);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains(MAINTENANCE));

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
        Screens.idleUntil(() -> !Screens.texts(main).contains(MAINTENANCE), 10);
        assertTrue(Screens.texts(main).toString(), !Screens.texts(main).contains(MAINTENANCE));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Reception"));
    }
}
