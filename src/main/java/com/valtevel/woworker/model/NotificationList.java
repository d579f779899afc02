/*
 * Splits a user's notifications into read and unread lists and carries two unread counters from
 * the server. The list getters replace a JSON null with an empty list. The counters are stored as
 * sent and are never derived from the list sizes.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Notification;
import com.valtevel.woworker.data.ApiResponse;

import java.util.ArrayList;

public class NotificationList extends ApiResponse {

    @SerializedName("read")
    private ArrayList<Notification> read = new ArrayList<>();

    @SerializedName("unread")
    private ArrayList<Notification> unread = new ArrayList<>();

    @SerializedName("total_unread")
    private int totalUnread = 0;

    @SerializedName("total_unread_chat_messages")
    private int totalUnreadChatMessages = 0;

    public ArrayList<Notification> getRead() {
        // A JSON null would otherwise leave the field null, so the getter stores a new empty list
        // and returns the same list on later calls.
        if(read == null) {
            read = new ArrayList<>();
        }

        return read;
    }

    public int getTotalUnread() {
        return totalUnread;
    }

    public int getTotalUnreadChatMessages() {
        return totalUnreadChatMessages;
    }

    public ArrayList<Notification> getUnread() {
        // Uses the same null guard as getRead, so callers can iterate the result without a null
        // check.
        if(unread == null) {
            unread = new ArrayList<>();
        }

        return unread;
    }

}
