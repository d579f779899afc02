package com.valtevel.woworker.ui.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.wall.WallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The global search, opened as the home wall's search button opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    static boolean member(String areaId, String userId) {
        for (com.google.gson.JsonElement area : com.google.gson.JsonParser.parseString(StubServer.dataJson())
                .getAsJsonObject().getAsJsonArray("areas")) {
            if (area.getAsJsonObject().get("id").getAsString().equals(areaId)) {
                return area.getAsJsonObject().getAsJsonArray("members").toString().contains("\"" + userId + "\"");
            }
        }
        return false;
    }

    @Test
    public void searchShowsPostsAndGroupsAndJoinsAGroupFromTheResults() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralSearchActivity.class).putExtra("area", "-7");
        Activity search = Screens.start(GeneralSearchActivity.class, intent);
        // first the hashtags of the company, then the search
        assertTrue(Screens.idleUntil(() -> Screens.texts(search).contains("#summer"), 10));
        EditText field = search.findViewById(R.id.searchCoworker);
        field.setText("club");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue(Screens.texts(search).toString(), Screens.idleUntil(() -> Screens.texts(search).containsAll(java.util.Arrays.asList(
                "Posts", "Welcome to the new Club de Campo app! Please read and accept the privacy policy.")), 10));
        ExpandableListView list = Screens.find(search, ExpandableListView.class);
        list.setSelection(list.getCount() - 1);
        assertTrue(Screens.texts(search).toString(), Screens.idleUntil(() -> Screens.texts(search).contains("Book club"), 5));
        assertFalse(member("51", "101"));
        View group = Screens.withText(search, "Book club");
        while (group.getParent() != list) {
            group = (View) group.getParent();
        }
        list.performItemClick(group, list.getPositionForView(group), 0);
        assertTrue(Screens.idleUntil(() -> Screens.clickInDialog("Join the group"), 10));

        assertTrue(Screens.idleUntil(() -> member("51", "101"), 10));
        // the group's wall is opened (not started here: its loading would outlive the test)
        Intent[] next = new Intent[1];
        assertTrue(Screens.idleUntil(() -> (next[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 10));
        assertTrue(String.valueOf(next[0]), WallActivity.class.getName().equals(next[0].getComponent().getClassName()));
    }
}
