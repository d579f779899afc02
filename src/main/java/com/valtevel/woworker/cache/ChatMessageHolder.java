/*
 * Keeps an ordered list of chat messages that Gson writes under "messages"; getMessages hands back
 * the live list, not a copy.
 */
package com.valtevel.woworker.cache;

import com.valtevel.woworker.beans.MsgChat;

import java.util.ArrayList;

public class ChatMessageHolder {

    @com.google.gson.annotations.SerializedName("messages")
    private ArrayList<MsgChat> messages = new ArrayList<>();

    public void addMessage(MsgChat msg) {
        messages.add(msg);
    }

    public ArrayList<MsgChat> getMessages() {
        return messages;
    }

    public void removeMessage(MsgChat msg) {
        messages.remove(msg);
    }

}
