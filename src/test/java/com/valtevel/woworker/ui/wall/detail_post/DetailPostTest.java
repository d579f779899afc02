package com.valtevel.woworker.ui.wall.detail_post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.wall.AddCommentActivity;
import com.valtevel.woworker.ui.wall.AddReactionActivity;
import com.valtevel.woworker.ui.wall.WallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A post's detail as the walls open it, its comments and reactions, and the removal and moderation of posts and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DetailPostTest {

    private static final String IRRIGATION = "Irrigation check on courts 1-4 tomorrow at 7:00.";
    private static final String IDEA = "Idea: a suggestions box at the front desk for members.";
    private static final String ANA_COMMENT = "Thanks Luis, I will tell the morning shift.";
    private static final String IDEA_COMMENT = "Good idea, like the box for the tournament: https://localhost:8443/pages/summer-tournament";

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        com.valtevel.woworker.ui.wall.WallTest.newFileProvider();
        StubServer.start();
        StubServer.reset();
    }

    /** Logs in and opens the group's wall as the walls do (the group as "group"). */
    private static WallActivity groupWall(String mail, String password, String areaId) throws Exception {
        BaseActivity main = (BaseActivity) Screens.signIn(mail, password);
        Intent intent = new Intent(main, WallActivity.class);
        intent.putExtra("group", main.session.getCompany().getAreaById(areaId));
        WallActivity wall = Screens.start(WallActivity.class, intent);
        Screens.idleUntil(() -> Screens.texts(wall).size() > 6, 10);
        return wall;
    }

    /** Taps the post on the wall: its detail opens (FragmentWallList.openStory) and shows the post. */
    private static DetailPostActivity openPost(WallActivity wall, String text, String comment) throws Exception {
        Screens.idleUntil(() -> Screens.withText(wall, text) != null, 10);
        clickItem(Screens.withText(wall, text));
        DetailPostActivity detail = (DetailPostActivity) Screens.follow(5);
        assertNotNull(detail);
        // the wall's copy of the post shows first, then the detail with the comments (wall_item)
        Screens.idleUntil(() -> Screens.texts(detail).contains(text) && Screens.texts(detail).contains(comment), 10);
        return detail;
    }

    /** Clicks the item (the nearest clickable view) that shows this text. */
    private static void clickItem(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Picks the entry with this text in the list popup showing last (a popup menu, a popup list). */
    private static void clickInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (hasText(row, text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no popup entry " + text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject wallData() {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("wall");
    }

    private static JsonObject comment(String text) {
        for (JsonElement comment : wallData().getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("comment").getAsString().equals(text)) {
                return comment.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasPost(int id) {
        for (JsonElement post : JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("id").getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void postDetailShowsItsCommentsAndTakesANewOne() throws Exception {
        DetailPostActivity detail = openPost(groupWall("ana.garcia@clubdecampo.example", "ana12345", "2"), IRRIGATION, ANA_COMMENT);
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains(ANA_COMMENT));

        CommentView commentView = Screens.find(detail, CommentView.class);
        ((EditText) detail.findViewById(R.id.text_comment)).setText("Courts 1 and 2 are done.");
        commentView.findViewById(R.id.send).performClick();
        Screens.idleUntil(() -> comment("Courts 1 and 2 are done.") != null && Screens.texts(detail).contains("Courts 1 and 2 are done."), 10);

        JsonObject stored = comment("Courts 1 and 2 are done.");
        assertNotNull(String.valueOf(wallData()), stored);
        assertEquals(3, stored.get("post_id").getAsInt());
        assertEquals("101", stored.get("user_id").getAsString());
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("Courts 1 and 2 are done."));

        // a GIF the keyboard commits without the read-permission flag (as below Android 7.1) into the emptied field is sent as its link
        EditText field = detail.findViewById(R.id.text_comment);
        assertTrue(Screens.idleUntil(() -> field.getText().length() == 0, 10));
        field.onCreateInputConnection(new android.view.inputmethod.EditorInfo())
                .commitContent(new android.view.inputmethod.InputContentInfo(android.net.Uri.parse("content://keyboard/gif/1"),
                        new android.content.ClipDescription("gif", new String[] {"image/gif"}), android.net.Uri.parse("https://gifs.example/1.gif")), 0, null);
        assertTrue(String.valueOf(wallData()), Screens.idleUntil(() -> comment("https://gifs.example/1.gif") != null, 10));
    }

    @Test
    public void commentScreenSendsACommentFromTheWall() throws Exception {
        WallActivity wall = groupWall("ana.garcia@clubdecampo.example", "ana12345", "3");
        // "comment" of Marta's post about the visitors' log (StoriesAdapterRecycler.openComments)
        clickItem(inRowOf(wall, "Remember to update the visitors' log at the end of each shift.", "comment"));
        AddCommentActivity addComment = (AddCommentActivity) Screens.follow(5);
        assertNotNull(addComment);
        ((EditText) addComment.findViewById(R.id.message)).setText("Done for the morning shift");
        com.valtevel.woworker.ui.wall.WallTest.takePhoto(addComment.findViewById(R.id.attach));
        // sent while the photo uploads: it goes once the upload is done
        clickable(addComment.findViewById(R.id.send)).performClick();
        Screens.idleUntil(addComment::isFinishing, 10);

        JsonObject stored = comment("Done for the morning shift");
        assertNotNull(String.valueOf(wallData()), stored);
        assertEquals(4, stored.get("post_id").getAsInt());
        assertTrue(stored.toString(), stored.getAsJsonArray("images").get(0).getAsString().startsWith(StubServer.baseUrl() + "/file/"));
        assertEquals(107, shadowOf(addComment).getResultCode());
    }

    /** The view with this label in the wall's row of the post that shows this text. */
    private static View inRowOf(Activity screen, String postText, String label) {
        View row = Screens.withText(screen, postText);
        while (findText(row, label) == null) {
            row = (View) row.getParent();
        }
        return findText(row, label);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void ownPostIsDeletedFromItsDetail() throws Exception {
        DetailPostActivity detail = openPost(groupWall("marta.ruiz@clubdecampo.example", "marta12345", "3"), IDEA, IDEA_COMMENT);
        shadowOf(detail).clickMenuItem(R.id.edit_icon);
        clickInPopup("Delete");
        assertTrue(Screens.dialogTexts().toString(), Screens.clickInDialog("Accept"));
        Screens.idleUntil(detail::isFinishing, 10);

        assertTrue(!hasPost(6));
        assertEquals(109, shadowOf(detail).getResultCode());
    }

    @Test
    public void groupAdminModeratesAPost() throws Exception {
        DetailPostActivity detail = openPost(groupWall("ana.garcia@clubdecampo.example", "ana12345", "3"), IDEA, IDEA_COMMENT);
        shadowOf(detail).clickMenuItem(R.id.edit_icon);
        clickInPopup("Moderate");
        assertTrue(Screens.dialogTexts().toString(), Screens.clickInDialog("Continue"));
        Screens.idleUntil(detail::isFinishing, 10);

        assertEquals(6, wallData().getAsJsonArray("moderated_posts").get(0).getAsInt());
        assertTrue(hasPost(6));
    }

    @Test
    public void ownCommentIsDeleted() throws Exception {
        DetailPostActivity detail = openPost(groupWall("ana.garcia@clubdecampo.example", "ana12345", "2"), IRRIGATION, ANA_COMMENT);
        clickItem(Screens.withText(detail, ANA_COMMENT));
        clickInPopup("Delete");
        assertTrue(Screens.dialogTexts().toString(), Screens.clickInDialog("Accept"));
        Screens.idleUntil(() -> !Screens.texts(detail).contains(ANA_COMMENT), 10);

        assertNull(comment(ANA_COMMENT));
        assertTrue(Screens.texts(detail).toString(), !Screens.texts(detail).contains(ANA_COMMENT));
    }

    @Test
    public void ownCommentWithAMentionIsEditedThenOlderCommentsLoad() throws Exception {
        // 20 comments of Luis, then Ana mentions him from her other phone ("@" and the name, as MentionEditor makes it)
        com.valtevel.woworker.ui.wall.chat.OtherUser luis = com.valtevel.woworker.ui.wall.chat.OtherUser.logIn("luis.martin@clubdecampo.example", "luis12345");
        for (int i = 1; i <= 20; i++) {
            luis.call("/api/add_comment", new org.json.JSONObject().put("post_id", 3).put("comment", "Court check " + i));
        }
        String mention = "@Luis Martín courts 1 and 2 are done.";
        com.valtevel.woworker.ui.wall.chat.OtherUser.logIn("ana.garcia@clubdecampo.example", "ana12345").call("/api/add_comment", new org.json.JSONObject()
                .put("post_id", 3).put("comment", mention).put("mentions", new org.json.JSONArray().put(new org.json.JSONObject()
                        .put("user_id", 102).put("location", 0).put("length", 12).put("text", "@Luis Martín"))));
        DetailPostActivity detail = openPost(groupWall("ana.garcia@clubdecampo.example", "ana12345", "2"), IRRIGATION, mention);
        clickItem(Screens.withText(detail, mention));
        clickInPopup("Edit");
        AddCommentActivity edit = (AddCommentActivity) Screens.follow(5);
        ((EditText) edit.findViewById(R.id.message)).setText("@Luis Martín courts 1 to 4 are done.");
        clickable(edit.findViewById(R.id.send)).performClick();
        Screens.idleUntil(edit::isFinishing, 10);
        Screens.backTo(edit, detail);
        assertEquals(102, comment("@Luis Martín courts 1 to 4 are done.").getAsJsonArray("mentions").get(0).getAsJsonObject().get("user_id").getAsInt());

        // the older comments load once, after the ones shown (the edited one too)
        detail.findViewById(R.id.load_more).performClick();
        Screens.idleUntil(() -> Screens.texts(detail).contains(ANA_COMMENT), 10);
        java.util.List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), java.util.Collections.frequency(texts, ANA_COMMENT) == 1 && java.util.Collections.frequency(texts, "Court check 1") == 1
                && texts.contains("Court check 20") && texts.contains("@Luis Martín courts 1 to 4 are done."));
    }

    @Test
    public void groupAdminModeratesAComment() throws Exception {
        DetailPostActivity detail = openPost(groupWall("luis.martin@clubdecampo.example", "luis12345", "2"), IRRIGATION, ANA_COMMENT);
        clickItem(Screens.withText(detail, ANA_COMMENT));
        clickInPopup("Moderate");
        assertTrue(Screens.dialogTexts().toString(), Screens.clickInDialog("Moderate"));
        Screens.idleUntil(() -> comment(ANA_COMMENT).get("moderated").getAsInt() == 1, 10);

        assertEquals(1, comment(ANA_COMMENT).get("moderated").getAsInt());
        Screens.idleUntil(() -> !Screens.texts(detail).contains(ANA_COMMENT), 10);
        assertTrue(Screens.texts(detail).toString(), !Screens.texts(detail).contains(ANA_COMMENT));
    }

    @Test
    public void commentOfABlockedCoworkerIsHidden() throws Exception {
        // Luis has blocked Ana (from her profile's options: GroupsTest)
        com.valtevel.woworker.ui.wall.chat.OtherUser.logIn("luis.martin@clubdecampo.example", "luis12345")
                .call("/api/block_coworker", new org.json.JSONObject().put("user_id", "101").put("block_type", 2));
        DetailPostActivity detail = openPost(groupWall("luis.martin@clubdecampo.example", "luis12345", "2"), IRRIGATION, "Comment from a blocked user. More information");
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("Comment from a blocked user. More information"));
        assertTrue(Screens.texts(detail).toString(), !Screens.texts(detail).contains(ANA_COMMENT));
    }

    @Test
    public void reactionIsPickedForAPost() throws Exception {
        WallActivity wall = groupWall("ana.garcia@clubdecampo.example", "ana12345", "3");
        clickItem(inRowOf(wall, "Remember to update the visitors' log at the end of each shift.", "React"));
        AddReactionActivity reactions = (AddReactionActivity) Screens.follow(5);
        assertNotNull(reactions);
        Screens.idleUntil(() -> Screens.withText(reactions, "Love") != null, 10);
        clickItem(Screens.withText(reactions, "Love"));
        Screens.idleUntil(reactions::isFinishing, 10);

        JsonObject stored = null;
        for (JsonElement comment : wallData().getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("post_id").getAsInt() == 4) {
                stored = comment.getAsJsonObject();
            }
        }
        assertNotNull(String.valueOf(wallData()), stored);
        assertEquals("2", stored.get("reaction_id").getAsString());
        assertEquals("101", stored.get("user_id").getAsString());
    }

    @Test
    public void detailShowsTheLinkPreviewOfACommentAndOpensItsImages() throws Exception {
        DetailPostActivity detail = openPost(groupWall("ana.garcia@clubdecampo.example", "ana12345", "3"), IDEA, IDEA_COMMENT);
        // Ana's comment links a page of the club: its title and description come from the page (get_url_metas)
        Screens.idleUntil(() -> Screens.texts(detail).contains("Summer padel tournament"), 10);
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("Sign up before 30 June at the front desk."));

        // the post's photo opens in the full-screen gallery
        Screens.find(detail, com.valtevel.woworker.customviews.media_view.MediaGridView.class).performClick();
        Activity gallery = Screens.follow(5);
        assertTrue(String.valueOf(gallery), gallery instanceof com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity);
    }
}
