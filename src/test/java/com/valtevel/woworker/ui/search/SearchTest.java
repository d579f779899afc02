package com.valtevel.woworker.ui.search;

import static org.junit.Assert.assertEquals;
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
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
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

    /** Clicks the result row showing this text (among the list's rows, shown or not), true if one shows it. */
    static boolean tap(ExpandableListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return true;
            }
        }
        return false;
    }

    static Intent next() {
        Intent[] next = new Intent[1];
        Screens.idleUntil(() -> (next[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 10);
        return next[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachKindOfResultOpensItsScreen() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralSearchActivity.class).putExtra("area", "-7");
        Activity search = Screens.start(GeneralSearchActivity.class, intent);
        assertTrue(Screens.idleUntil(() -> Screens.texts(search).contains("#summer"), 10));
        // a hashtag searches its posts
        assertTrue(tap(Screens.find(search, ExpandableListView.class), "#summer"));
        assertTrue(Screens.idleUntil(() -> Screens.texts(search).contains("Dinner on the restaurant terrace for the whole staff #summer"), 10));

        EditText field = search.findViewById(R.id.searchCoworker);
        field.setText("ma");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.idleUntil(() -> Screens.texts(search).contains("Members"), 10));
        ExpandableListView list = Screens.find(search, ExpandableListView.class);
        // a coworker, a survey, a document (an image: the image viewer)
        assertTrue(tap(list, "Marta Ruiz"));
        Intent profile = next();
        assertEquals(com.valtevel.woworker.ui.profile.ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("103", ((com.valtevel.woworker.beans.Coworker) profile.getSerializableExtra("coworker")).getId());
        assertTrue(tap(list, "Christmas party"));
        Intent survey = next();
        assertEquals(com.valtevel.woworker.ui.survey.SurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("74", survey.getStringExtra("survey_id"));
        assertTrue(tap(list, "Course map"));
        assertEquals(FullScreenImageGalleryActivity.class.getName(), next().getComponent().getClassName());

        // the media of the results: the gallery, an image opens the viewer
        org.robolectric.Shadows.shadowOf(search).clickMenuItem(R.id.menu_type);
        androidx.recyclerview.widget.RecyclerView gallery = Screens.find(search, androidx.recyclerview.widget.RecyclerView.class);
        Screens.idleUntil(() -> gallery.getChildCount() > 0, 5);
        assertTrue(gallery.getChildAt(0).findViewById(R.id.image_one).performClick());
        Intent viewer = next();
        assertEquals(FullScreenImageGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(((java.util.ArrayList<com.valtevel.woworker.beans.MultimediaFile>) viewer.getSerializableExtra("KEY_IMAGES"))
                .get(0).getUrl().endsWith("/padel_court.png"));
    }
}
