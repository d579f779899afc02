package com.valtevel.woworker.ui.profile.awards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.profile.awards.awards_list.AwardsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Awards received, the catalog and its conversions, redeeming a product: from the profile's awards option, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AwardsTest {

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    /** Ana's awards, opened from her profile's awards option (dashboard item 209). */
    static Activity awards() throws Exception {
        Activity main = Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Screens.withTag(main, 2).performClick();
        assertTrue(Screens.idleUntil(() -> main.findViewById(209) != null, 10));
        main.findViewById(209).findViewById(R.id.layout_profile_option).performClick();
        Activity awards = Screens.follow(10);
        assertTrue(String.valueOf(awards), awards instanceof AwardsActivity);
        assertTrue(Screens.idleUntil(() -> Screens.texts(awards).contains("+80 Clovers"), 10));
        return awards;
    }

    /** The catalog, from the awards screen's button, with the balance shown. */
    static Activity catalog() throws Exception {
        Activity awards = awards();
        assertTrue(Screens.clickText(awards.getWindow().getDecorView(), "Awards catalogue"));
        Activity catalog = Screens.follow(10);
        assertTrue(Screens.idleUntil(() -> Screens.texts(catalog).containsAll(Arrays.asList("Spa day", "Club cap")), 10));
        return catalog;
    }

    static JsonArray conversions() {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("awards").getAsJsonArray("conversions");
    }

    @Test
    public void awardsReceivedWithTheirCoins() throws Exception {
        Activity awards = awards();

        assertEquals(Arrays.asList("Awards received", "Customer hero", "12 Nov 2026", "+30 Clovers", "Team player", "02 Oct 2026",
                "+50 Clovers", "+80 Clovers", "Awards catalogue", "Awards"), Screens.texts(awards));
    }

    @Test
    public void catalogFiltersByCategoryAndListsTheConversions() throws Exception {
        Activity catalog = catalog();
        assertTrue(Screens.texts(catalog).toString(), Screens.texts(catalog).containsAll(Arrays.asList("60 Clovers", "20 Clovers", "60")));

        FABRevealMenu filter = Screens.find(catalog, FABRevealMenu.class);
        filter.showMenu();
        assertTrue(Screens.clickText(filter, "Club shop"));
        assertTrue(Screens.idleUntil(() -> !Screens.texts(catalog).contains("Spa day"), 5));
        assertTrue(Screens.texts(catalog).contains("Club cap"));

        ((TabLayout) catalog.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue(Screens.idleUntil(() -> Screens.texts(catalog).containsAll(Arrays.asList("Club cap", "Delivered", "03 Nov 2026", "-20 Clovers")), 10));
    }

    @Test
    public void redeemingAProductSpendsTheBalanceAndTooExpensiveIsRefused() throws Exception {
        Activity catalog = catalog();
        // the cap's detail, opened while the balance is 60, stays open while the spa day is redeemed
        assertTrue(Screens.clickText(catalog.getWindow().getDecorView(), "Club cap"));
        Activity cap = Screens.follow(10);
        assertTrue(Screens.clickText(catalog.getWindow().getDecorView(), "Spa day"));
        Activity spa = Screens.follow(10);
        assertTrue(Screens.clickText(spa.getWindow().getDecorView(), "Exchange"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("Exchange completed"), 10));
        assertEquals(2, conversions().size());
        assertEquals(1, conversions().get(1).getAsJsonObject().get("product_id").getAsInt());

        assertTrue(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Got it"));
        Screens.backTo(spa, catalog);
        assertTrue(Screens.idleUntil(() -> Screens.texts(catalog).containsAll(Arrays.asList("Spa day", "Pending delivery", "-60 Clovers", "0")), 10));

        assertTrue(Screens.clickText(cap.getWindow().getDecorView(), "Exchange"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("You don't have enough clovers"), 10));
        assertEquals(2, conversions().size());
    }
}
