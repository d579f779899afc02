package com.valtevel.woworker.ui.share;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.clubdecampo.k7.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.wall.add_story.AddStoryActivity;
import com.valtevel.woworker.ui.wall.chat.ChatScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing into the app: from a post's share options (ShareOptionsView.shareInApp) and from another app (ACTION_SEND, ACTION_SEND_MULTIPLE). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    static final String LINK = "https://localhost:8443/link/post/1";

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    static JsonObject postWith(String text) {
        for (JsonElement post : JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("text").getAsString().contains(text)) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aLinkSharedInTheAppIsPostedInTheChosenGroup() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).setAction(Intent.ACTION_SEND)
                .putExtra("share_type", "text/plain").putExtra("share_open_destination", true)
                .putExtra(Intent.EXTRA_SUBJECT, "Welcome").putExtra(Intent.EXTRA_TEXT, LINK);
        Activity share = Screens.start(ShareActivity.class, intent);

        assertTrue(Screens.texts(share).toString(), Screens.clickText(share.getWindow().getDecorView(), "Maintenance"));
        Screens.idleUntil(() -> false, 1);
        assertTrue(Screens.texts(share).toString(), Screens.clickText(share.getWindow().getDecorView(), "Posts"));
        Screens.follow(5); // the group's wall, which opens the new post with what was shared
        Activity addStory = Screens.follow(10);
        assertTrue(String.valueOf(addStory), addStory instanceof AddStoryActivity);
        String message = ((EditText) addStory.findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.contains(LINK));

        addStory.findViewById(R.id.send).performClick();
        assertTrue(Screens.idleUntil(() -> postWith(LINK) != null, 10));
        assertTrue(postWith(LINK).toString(), "2".equals(postWith(LINK).get("area_id").getAsString())
                && "23".equals(postWith(LINK).get("category_id").getAsString()));
    }

    @Test
    public void textSharedFromAnotherAppIsSentInTheChosenChatAfterLoggingIn() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Intent intent = new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Court 3 is closed today");
        Activity share = Screens.start(ShareActivity.class, intent);
        assertTrue(Screens.clickText(share.getWindow().getDecorView(), "Reception"));
        Screens.idleUntil(() -> false, 1);
        assertTrue(Screens.clickText(share.getWindow().getDecorView(), "Chat"));

        Activity login = Screens.follow(5);
        assertTrue(String.valueOf(login), login instanceof com.valtevel.woworker.ui.login.login.LoginActivity);
        ((EditText) login.findViewById(R.id.email)).setText("ana.garcia@clubdecampo.example");
        ((EditText) login.findViewById(R.id.password)).setText("ana12345");
        login.findViewById(R.id.login).performClick();
        Activity main = Screens.follow(10);
        assertTrue(String.valueOf(main), main instanceof com.valtevel.woworker.MainLeftActivity);
        // Reception's chat shows with the text in its input
        assertTrue(Screens.texts(main).toString(), Screens.idleUntil(() -> main.findViewById(R.id.send) != null && main.findViewById(R.id.send).isShown()
                && "Court 3 is closed today".equals(((EditText) main.findViewById(R.id.text_comment)).getText().toString()), 10));
        main.findViewById(R.id.send).performClick();

        assertTrue(Screens.idleUntil(() -> ChatScreens.serverMessage("Court 3 is closed today") != null, 10));
        assertTrue("3".equals(ChatScreens.serverMessage("Court 3 is closed today").get("area_id").getAsString()));
    }

    @Test
    public void imagesSharedFromAnotherAppArePostedTogether() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        java.util.ArrayList<android.net.Uri> images = new java.util.ArrayList<>();
        for (String name : new String[]{"court.png", "net.png"}) {
            java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            images.add(android.net.Uri.fromFile(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setClass(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        Activity share = Screens.start(ShareActivity.class, intent);
        assertTrue(Screens.clickText(share.getWindow().getDecorView(), "Maintenance"));
        Screens.idleUntil(() -> false, 1);
        assertTrue(Screens.clickText(share.getWindow().getDecorView(), "Posts"));

        Activity login = Screens.follow(5);
        ((EditText) login.findViewById(R.id.email)).setText("ana.garcia@clubdecampo.example");
        ((EditText) login.findViewById(R.id.password)).setText("ana12345");
        login.findViewById(R.id.login).performClick();
        Screens.follow(10);
        Activity addStory = Screens.follow(10);
        assertTrue(String.valueOf(addStory), addStory instanceof AddStoryActivity);
        addStory.findViewById(R.id.send).performClick();

        assertTrue(Screens.idleUntil(() -> newest().getAsJsonArray("images").size() == 2, 20));
        assertTrue("2".equals(newest().get("area_id").getAsString()));
    }

    static JsonObject newest() {
        com.google.gson.JsonArray posts = JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonArray("posts");
        return posts.get(posts.size() - 1).getAsJsonObject();
    }
}
