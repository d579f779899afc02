package com.valtevel.woworker.ui.wall.chat;

import static com.valtevel.woworker.ui.wall.chat.ChatScreens.ANA;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.LUIS;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.confirm;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.messageOption;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.openChat;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.send;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.serverMessage;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.subscribed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.clubdecampo.k7.R;
import com.google.gson.JsonObject;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The conversation (ChatFragment in the wall screen the chat list opens) against the stub server and its MQTT broker. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void conversationShowsItsHistorySendsAndReceivesInRealTime() throws Exception {
        Activity chat = openChat(ANA, "ana12345", "Luis Martín");
        assertTrue(Screens.idleUntil(() -> Screens.texts(chat).contains("Hi Ana, is the meeting still at 10?"), 10));
        // Luis's availability (his profile's) shows beside his name
        assertTrue(Screens.idleUntil(() -> chat.findViewById(R.id.user_availability).getVisibility() == View.VISIBLE, 10));

        assertTrue(subscribed());
        OtherUser.logIn(LUIS, "luis12345").say("60", "Running ten minutes late");
        assertTrue(Screens.idleUntil(() -> Screens.texts(chat).contains("Running ten minutes late"), 10));
        // Ana's screen showed it: her app marks it read
        assertTrue(Screens.idleUntil(() -> serverMessage("Running ten minutes late").getAsJsonArray("read_by").toString().contains("\"101\""), 10));

        send(chat, "No problem");
        assertTrue(Screens.idleUntil(() -> serverMessage("No problem") != null, 10));
        assertEquals("101", serverMessage("No problem").get("user_id").getAsString());
        assertEquals("60", serverMessage("No problem").get("area_id").getAsString());
    }

    @Test
    public void messageOfAnotherConversationShowsInTheChatsList() throws Exception {
        Activity main = ChatScreens.tab(ANA, "ana12345", 1);
        ChatScreens.tap(main, "Padel team");
        Activity chat = Screens.follow(5);
        assertTrue(subscribed());
        OtherUser.logIn(LUIS, "luis12345").say("60", "Running ten minutes late");
        Screens.idleUntil(() -> false, 2);
        Screens.backTo(chat, main);

        assertTrue(Screens.idleUntil(() -> Screens.withText(main, "Running ten minutes late") != null, 10));
        View row = Screens.withText(main, "Running ten minutes late");
        while (row.findViewById(R.id.count_msg) == null) {
            row = (View) row.getParent();
        }
        assertEquals("1", ((TextView) row.findViewById(R.id.count_msg)).getText().toString());
        assertFalse(serverMessage("Running ten minutes late").getAsJsonArray("read_by").toString().contains("\"101\""));
    }

    @Test
    public void ownMessageDeletedIsDeletedForEveryone() throws Exception {
        Activity chat = openChat(ANA, "ana12345", "Luis Martín");
        assertTrue(Screens.idleUntil(() -> Screens.withText(chat, "Yes, see you there.") != null, 10));
        // the deletion comes back to every member over the broker
        assertTrue(subscribed());

        messageOption(chat, "Yes, see you there.", "Delete");
        confirm();

        assertTrue(Screens.idleUntil(() -> serverMessage("Yes, see you there.").has("deleted")
                && serverMessage("Yes, see you there.").get("deleted").getAsInt() == 1, 10));
        assertEquals("Ana", serverMessage("Yes, see you there.").get("deleted_user").getAsString());
        assertTrue(Screens.idleUntil(() -> Screens.texts(chat).stream().anyMatch(t -> t.startsWith("Message deleted by Ana")), 10));
    }

    @Test
    public void blockedCoworkersMessagesAreHidden() throws Exception {
        // Ana has blocked Luis (from his profile's options: GroupsTest)
        OtherUser.logIn(ANA, "ana12345").call("/api/block_coworker", new JSONObject().put("user_id", "102").put("block_type", 2));
        Activity chat = openChat(ANA, "ana12345", "Luis Martín");
        assertTrue(Screens.idleUntil(() -> Screens.texts(chat).contains("Yes, see you there."), 10));
        assertFalse(Screens.texts(chat).contains("Hi Ana, is the meeting still at 10?"));
        assertTrue(Screens.texts(chat).stream().anyMatch(t -> t.startsWith("This type of message can't be shown")));
    }

    @Test
    public void replySendsTheMessageItAnswers() throws Exception {
        Activity chat = openChat(ANA, "ana12345", "Luis Martín");
        assertTrue(Screens.idleUntil(() -> Screens.withText(chat, "Hi Ana, is the meeting still at 10?") != null, 10));

        messageOption(chat, "Hi Ana, is the meeting still at 10?", "Reply");
        send(chat, "Yes, room 2");

        assertTrue(Screens.idleUntil(() -> serverMessage("Yes, room 2") != null, 10));
        assertEquals("a3f1c9e2-0002", serverMessage("Yes, room 2").getAsJsonObject("reply_to").get("guid").getAsString());
    }

    @Test
    public void picturesChosenAreUploadedAndSentWithTheText() throws Exception {
        Activity chat = openChat(ANA, "ana12345", "Padel team");
        File photo = new File(chat.getCacheDir(), "court.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        // the attachment picker hands the pictures to the chat, which shows them before sending
        chatFragment(chat).onAttachmentsReady(picked);
        Activity gallery = Screens.follow(5);
        Screens.idleUntil(() -> false, 1);
        ((android.widget.EditText) gallery.findViewById(R.id.text_comment)).setText("Court 3 today");
        gallery.findViewById(R.id.send).performClick();
        Screens.backTo(gallery, chat);

        assertTrue(Screens.idleUntil(() -> serverMessage("Court 3 today") != null, 15));
        JsonObject message = serverMessage("Court 3 today");
        assertEquals("50", message.get("area_id").getAsString());
        String image = message.getAsJsonArray("images").get(0).getAsString();
        assertTrue(image, image.startsWith(StubServer.baseUrl() + "/file/"));
    }

    @Test
    public void voiceMessageRecordedIsUploadedAndSent() throws Exception {
        Activity chat = openChat(ANA, "ana12345", "Luis Martín");
        assertTrue(Screens.idleUntil(() -> Screens.withText(chat, "Yes, see you there.") != null, 10));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int messages = ChatScreens.server().getAsJsonArray("chat_messages").size();
        // the recorder's animation repeats forever: its frames then come as the clock moves, not all at once
        ShadowChoreographer.setPaused(true);
        // with no text the send button is the microphone: nothing is sent, the recorder opens
        send(chat, "");
        Activity record = Screens.follow(5);
        assertEquals(messages, ChatScreens.server().getAsJsonArray("chat_messages").size());
        // what the device's microphone recorded
        MediaRecorder recorder = ReflectionHelpers.getField(record, "recorder");
        Files.write(Paths.get(shadowOf(recorder).getOutputPath()), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        record.findViewById(R.id.send).performClick();
        assertTrue(Screens.idleUntil(record::isFinishing, 15));
        Screens.backTo(record, chat);

        assertTrue(Screens.idleUntil(() -> ChatScreens.server().getAsJsonArray("chat_messages").size() == messages + 1, 10));
        JsonObject voice = ChatScreens.server().getAsJsonArray("chat_messages").get(messages).getAsJsonObject();
        assertEquals("60", voice.get("area_id").getAsString());
        assertTrue(voice.toString(), voice.toString().contains(StubServer.baseUrl() + "/file/"));
    }

    static ChatFragment chatFragment(Activity wall) {
        return (ChatFragment) find(((AppCompatActivity) wall).getSupportFragmentManager().getFragments());
    }

    private static Fragment find(java.util.List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof ChatFragment) {
                return fragment;
            }
            Fragment child = find(fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
