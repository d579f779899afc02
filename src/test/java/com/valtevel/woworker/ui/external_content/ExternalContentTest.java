package com.valtevel.woworker.ui.external_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.clubdecampo.k7.R;

import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A company link of the drawer: its page opened with the user's data filled in, and the visit logged. */
@RunWith(RobolectricTestRunner.class)
public class ExternalContentTest {

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void drawerLinkOpensItsPageWithThePlaceholdersFilledAndLogsTheVisit() throws Exception {
        Activity main = Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Screens.idleUntil(() -> true, 1);
        assertTrue(Screens.texts(main).toString(), Screens.clickText(main.getWindow().getDecorView(), "Staff portal"));
        Activity content = Screens.follow(5);
        assertTrue(String.valueOf(content), content instanceof ExternalContentWebviewActivity);

        WebView page = Screens.find(content, WebView.class);
        Screens.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 10);
        assertEquals("https://localhost:8443/pages/staff-portal?user=101&dept=Administration", shadowOf(page).getLastLoadedUrl());
        Screens.idleUntil(() -> StubServer.dataJson().contains("\"external_content_id\": 7"), 10);
        assertTrue(StubServer.dataJson().contains("\"user_id\": \"101\",\n        \"external_content_id\": 7"));
    }
}
