package com.valtevel.woworker.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alerts of the main screen's Notifications tab: listed by group, opened, read one and all. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static final String COMMENTED = "Luis Martín commented on your post";

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    /** The ids of Ana's alerts the server holds as read. */
    private static String readAlerts() {
        StringBuilder ids = new StringBuilder();
        for (JsonElement alert : JsonParser.parseString(StubServer.dataJson()).getAsJsonObject()
                .getAsJsonObject("notifications").getAsJsonArray("alerts")) {
            if (alert.getAsJsonObject().get("user_id").getAsString().equals("101") && alert.getAsJsonObject().get("read").getAsInt() == 1) {
                ids.append(alert.getAsJsonObject().get("id").getAsString());
            }
        }
        return ids.toString();
    }

    @Test
    public void alertOpensItsPostAndIsReadThenAllAreRead() throws Exception {
        Activity main = Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Screens.withTag(main, 3).performClick();
        Screens.idleUntil(() -> Screens.texts(main).contains(COMMENTED), 10);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(java.util.Arrays.asList(
                "Unread (2)", "Club de Campo", COMMENTED, "Others", "Luis Martín now follows you")));
        // the drawer's alerts entry counts them
        TextView counter = main.findViewById(R.id.navigation_view).findViewWithTag(1).findViewById(R.id.count_notification);
        assertEquals("2", counter.getText().toString());
        assertEquals(View.VISIBLE, counter.getVisibility());

        ExpandableListView list = main.findViewById(R.id.listNotifications);
        int position = list.getPositionForView(Screens.withText(main, COMMENTED));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Activity post = Screens.follow(5);
        assertTrue(String.valueOf(post), post instanceof DetailPostActivity);
        assertEquals("2", post.getIntent().getStringExtra("element_id"));
        Screens.idleUntil(() -> readAlerts().equals("13"), 10);
        assertEquals("13", readAlerts());
        Screens.idleUntil(() -> Screens.texts(main).contains("Unread (1)"), 10);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Unread (1)"));

        Screens.clickText(main.getWindow().getDecorView(), "Mark all as read");
        assertTrue(Screens.clickInDialog("Accept"));
        Screens.idleUntil(() -> readAlerts().equals("123"), 10);
        assertEquals("123", readAlerts());
        Screens.idleUntil(() -> Screens.texts(main).contains("Unread (0)"), 10);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Unread (0)"));
        assertEquals(View.GONE, counter.getVisibility());
    }
}
