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
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.clubdecampo.k7.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.documents.DocumentsTest;
import com.valtevel.woworker.ui.wall.WallActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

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

        // the app left disconnects (10 s after it stopped); back in front it connects and takes Luis's messages again
        long subscriptions = ChatScreens.mqttLogs("Subscribed!");
        long lost = ChatScreens.mqttLogs("MQTT connection was lost");
        Screens.leaveApp();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertTrue(Screens.idleUntil(() -> ChatScreens.mqttLogs("MQTT connection was lost") > lost, 10));
        Screens.returnTo(chat);
        assertTrue(Screens.idleUntil(() -> ChatScreens.mqttLogs("Subscribed!") > subscriptions, 20));
        OtherUser.logIn(LUIS, "luis12345").say("60", "Back at my desk");
        assertTrue(Screens.idleUntil(() -> Screens.texts(chat).contains("Back at my desk"), 10));
    }

    @Test
    public void messageOfAnotherConversationShowsInTheChatsList() throws Exception {
        Activity main = ChatScreens.tab(ANA, "ana12345", 1);
        // the login connected the chat, no conversation open
        assertTrue(subscribed());
        ChatScreens.tap(main, "Padel team");
        Activity chat = Screens.follow(5);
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
    public void userLoggedInAfterALogoutReceivesTheirOwnMessages() throws Exception {
        Activity main = Screens.launch(ANA, "ana12345");
        assertTrue(subscribed());
        Screens.withTag(main, 4).performClick();
        confirm();
        Activity login = Screens.follow(10);
        ((EditText) login.findViewById(R.id.email)).setText(LUIS);
        ((EditText) login.findViewById(R.id.password)).setText("luis12345");
        login.findViewById(R.id.login).performClick();
        Activity luis = Screens.follow(10);
        // a conversation of Luis's with Marta, which Ana is not in
        com.valtevel.woworker.beans.CompanyArea talk = com.valtevel.woworker.utils.ResponseParser.parseCompanyArea(OtherUser.logIn(LUIS, "luis12345")
                .call("/api/add_group", new JSONObject().put("individual", 1).put("coworker_ids", new org.json.JSONArray().put("103"))).toString());
        OtherUser marta = OtherUser.logIn("marta.ruiz@clubdecampo.example", "marta12345");
        marta.say(talk.getId(), "Hi Luis");
        Screens.start(WallActivity.class, new Intent(luis, WallActivity.class).putExtra("group", talk).putExtra("chat", true));
        // his screen showed it: his app marks it read
        assertTrue(Screens.idleUntil(() -> serverMessage("Hi Luis").getAsJsonArray("read_by").toString().contains("\"102\""), 10));
        Screens.idleUntil(() -> ChatScreens.mqttLogs("Subscribed!") > 1, 20);

        marta.say(talk.getId(), "Are you still at the club?");
        assertTrue(Screens.idleUntil(() -> serverMessage("Are you still at the club?").getAsJsonArray("read_by").toString().contains("\"102\""), 10));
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

    @Test
    public void documentLocationAndContactAttachedAreSent() throws Exception {
        // Marta wrote in Reception's chat before Ana opens it: unread until Ana has seen the conversation
        OtherUser.logIn("marta.ruiz@clubdecampo.example", "marta12345").say("3", "Parcel at the desk");
        Robolectric.setupContentProvider(DocumentsTest.PickedDocuments.class, "com.android.externalstorage.documents");
        Robolectric.setupContentProvider(PickedContacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.4168);
        here.setLongitude(-3.7038);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // a company group's wall, as the home screen's group opens it, on its chat
        BaseActivity main = (BaseActivity) Screens.launch(ANA, "ana12345");
        Activity chat = ChatScreens.showTab(Screens.start(WallActivity.class,
                new Intent(main, WallActivity.class).putExtra("group", main.session.getCompany().getAreaById("3"))), "CHAT");
        assertTrue(Screens.idleUntil(() -> Screens.texts(chat).contains("Parcel at the desk"), 10));
        // the group's hashtags (/api/hashtags) are the input's suggestions
        MultiAutoCompleteTextView input = chat.findViewById(R.id.text_comment);
        assertTrue(Screens.idleUntil(() -> input.getAdapter() != null && input.getAdapter().getCount() == 2, 10));
        assertEquals(new HashSet<>(Arrays.asList("#summer", "#tournament")),
                new HashSet<>(Arrays.asList(input.getAdapter().getItem(0), input.getAdapter().getItem(1))));

        Activity picker = attach(chat, "File");
        shadowOf(picker).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fcanteen-menu.pdf")));
        assertTrue(Screens.dialogTexts().contains("Do you want to share the document \"canteen-menu.pdf\" in Reception?"));
        confirm();
        assertTrue(Screens.idleUntil(() -> ChatScreens.serverItem("chat_messages", "file_name", "canteen-menu.pdf") != null, 15));

        picker = attach(chat, "Send my current location");
        Activity location = Screens.follow(5);
        ((EditText) location.findViewById(R.id.edit_text_location)).setText("Front desk, main building");
        location.findViewById(R.id.save).performClick();
        Screens.backTo(location, picker);

        picker = attach(chat, "Contact");
        shadowOf(picker).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/7")));
        assertTrue(Screens.dialogTexts().contains("Do you want to share this contact: Pedro Sanz - +34 600 111 222?"));
        confirm();

        assertTrue(Screens.idleUntil(() -> ChatScreens.server().getAsJsonArray("chat_messages").size() == 7, 15));
        JsonObject document = ChatScreens.serverItem("chat_messages", "file_name", "canteen-menu.pdf");
        try (java.io.InputStream served = new java.net.URL(document.get("file_url").getAsString()).openStream()) {
            assertTrue(new String(served.readAllBytes()).startsWith("%PDF-1.4\n% Canteen menu"));
        }
        JsonArray messages = ChatScreens.server().getAsJsonArray("chat_messages");
        // the location is the device's, under the map's pin
        assertEquals(40.4168, messages.get(5).getAsJsonObject().getAsJsonObject("location").get("latitude").getAsDouble(), 0.001);
        assertEquals("Pedro Sanz +34 600 111 222", messages.get(6).getAsJsonObject().getAsJsonObject("contact").get("name").getAsString()
                + " " + messages.get(6).getAsJsonObject().getAsJsonObject("contact").get("phone").getAsString());
        assertTrue(Screens.idleUntil(() -> Screens.texts(chat).contains("Pedro Sanz"), 10));

        // leaving the conversation marks it seen (/api/chat/reset_comments)
        assertFalse(serverMessage("Parcel at the desk").getAsJsonArray("read_by").toString().contains("\"101\""));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
        assertTrue(Screens.idleUntil(() -> serverMessage("Parcel at the desk").getAsJsonArray("read_by").toString().contains("\"101\""), 10));
    }

    @Test
    public void groupChatOpenedAgainFromTheDrawerTakesTheAdminsMessage() throws Exception {
        Activity main = Screens.launch(ANA, "ana12345");
        // Reception's chat opened (its history kept), then opened again: its administrator writes in it
        for (String entry : new String[]{"Reception", "Home", "Reception"}) {
            ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            assertTrue(Screens.clickText(main.findViewById(R.id.navigation_view), entry));
            Screens.idleUntil(() -> false, 1);
            if (entry.equals("Reception")) {
                ChatScreens.showTab(main, "CHAT");
                assertTrue(Screens.texts(main).toString(), Screens.idleUntil(() -> main.findViewById(R.id.send).isShown(), 10));
            }
        }
        assertFalse(Screens.texts(main).contains("You can't write in this conversation."));
        send(main, "Parcel at the desk");
        assertTrue(Screens.idleUntil(() -> serverMessage("Parcel at the desk") != null, 10));
        assertEquals("3", serverMessage("Parcel at the desk").get("area_id").getAsString());
    }

    /** Opens the chat's attachment picker and chooses that option of its dialog; the picker. */
    private static Activity attach(Activity chat, String option) throws Exception {
        chat.findViewById(R.id.multimedia).performClick();
        Activity picker = Screens.follow(5);
        assertTrue(Screens.dialogTexts().toString(), Screens.clickText(Screens.showingDialogs().get(0).getWindow().getDecorView(), option));
        return picker;
    }

    /** The device's contacts provider, as the contact picker (ACTION_PICK of phones) hands the one chosen. */
    public static class PickedContacts extends DocumentsTest.PickedDocuments {
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"display_name", "data1"});
            cursor.addRow(new Object[]{"Pedro Sanz", "+34 600 111 222"});
            return cursor;
        }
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
