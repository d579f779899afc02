package com.valtevel.woworker.ui.wall.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Test helper for the chat and groups screens: the tab bar, rows, tabs, pop-ups, and what the stub server holds. */
public final class ChatScreens {

    public static final String ANA = "ana.garcia@clubdecampo.example";
    public static final String LUIS = "luis.martin@clubdecampo.example";

    private ChatScreens() {
    }

    /** Opens the app, logs in and shows that tab of the tab bar (0 Social, 1 Chats); the main screen. */
    public static Activity tab(String mail, String password, int tab) throws Exception {
        Activity main = Screens.launch(mail, password);
        Screens.withTag(main, tab).performClick();
        return main;
    }

    /** Waits for the row showing this text and taps it. */
    public static void tap(Activity screen, String text) {
        assertTrue(text, Screens.idleUntil(() -> Screens.withText(screen, text) != null, 10));
        View item = Screens.withText(screen, text);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** Opens the app, logs in, shows the Chats tab and opens the conversation of that row (a WallActivity). */
    public static Activity openChat(String mail, String password, String row) throws Exception {
        tap(tab(mail, password, 1), row);
        return Screens.follow(5);
    }

    /** Opens the app, logs in, shows the Social tab, opens the group of that row and shows its tab of that name. */
    public static Activity openGroupTab(String mail, String password, String group, String tabName) throws Exception {
        tap(tab(mail, password, 0), group);
        return showTab(Screens.follow(5), tabName);
    }

    /** Shows the group wall's tab of that name; the wall. */
    public static Activity showTab(Activity wall, String tabName) {
        TabLayout tabs = Screens.find(wall, TabLayout.class);
        assertTrue(Screens.idleUntil(() -> tabs.getTabCount() > 0, 10));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tabTitle);
            if (tabName.contentEquals(title.getText())) {
                tabs.getTabAt(i).select();
                Screens.idleUntil(() -> false, 2);
                return wall;
            }
        }
        throw new AssertionError("no tab " + tabName);
    }

    /** Waits until the chat connection has subscribed to the user's topic on the broker. */
    public static boolean subscribed() {
        return Screens.idleUntil(() -> mqttLogs("Subscribed!") > 0, 20);
    }

    /** How many times the chat connection has logged this (its connection's steps). */
    public static long mqttLogs(String message) {
        return ShadowLog.getLogsForTag("MQTT_CONNECTION").stream().filter(log -> log.msg.equals(message)).count();
    }

    /** Types the text in the conversation's input and taps send. */
    public static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.text_comment)).setText(text);
        chat.findViewById(R.id.send).performClick();
    }

    /** What the stub server holds now. */
    public static JsonObject server() {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject();
    }

    /** The object of that top-level list of the server's data whose field has that value, or null. */
    public static JsonObject serverItem(String list, String field, String value) {
        for (JsonElement item : server().getAsJsonArray(list)) {
            JsonElement found = item.getAsJsonObject().get(field);
            if (found != null && found.isJsonPrimitive() && value.equals(found.getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The server's stored chat message with this text, or null. */
    public static JsonObject serverMessage(String text) {
        return serverItem("chat_messages", "message", text);
    }

    /** Taps the button of the dialog showing last (DialogInterface.BUTTON_POSITIVE ...). */
    public static void dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
    }

    /** Taps "OK" (the positive button) of the dialog showing last. */
    public static void confirm() {
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Chooses the option of the pop-up list showing last (DialogHelper's popup menus). */
    public static void popupOption(String option) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) first(popup.getContentView(), ListView.class);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView label = (TextView) first(row, TextView.class);
            if (label != null && option.contentEquals(label.getText())) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Long-presses the bubble with this text and chooses the option of its pop-up menu. */
    public static void messageOption(Activity chat, String text, String option) {
        assertTrue(Screens.withText(chat, text).performLongClick());
        popupOption(option);
    }

    /** The first view of that type in the view's tree, or null. */
    public static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
