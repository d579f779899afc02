/*
 * Gson model of a message list reply: the MsgChat entries, a create-enabled flag and a
 * create-restriction code. It does not extend ApiResponse, so it carries no status or msg.
 * ResponseParser.parseConfigPayload returns this type to both chat sync tasks.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.MsgChat;

import java.util.ArrayList;

public class MessagesResponse {

    @SerializedName("messages")
    private ArrayList<MsgChat> messages = new ArrayList<>();

    @SerializedName("create_enabled")
    private int createEnabled = 0;

    @SerializedName("create_restriction")
    private int createRestriction = 0;

    public MessagesResponse() {
        // Constructor vacio
    }


    public int getCreateRestriction() {
        return createRestriction;
    }

    /**
     * Replaces a JSON null with an empty list, which lets the sync tasks call size() without a
     * null check.
     */
    public ArrayList<MsgChat> getMessages() {
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        return messages;
    }

    /**
     * Only 1 means enabled; the default 0 or any other value means disabled.
     */
    public boolean isCreateEnabled() {
        return this.createEnabled == 1;
    }
}
