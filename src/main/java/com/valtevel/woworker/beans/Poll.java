/*
 * Holds a poll's closing date and its list of options, filled by Gson from JSON. The constructor
 * sets both fields. getOptions replaces a null list with an empty one and keeps it, so the result
 * is never null, even after setOptions(null) or JSON that sets options to null.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import shared.text.crypto.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class Poll implements Serializable {
    @SerializedName("date_to")
    private String date_to;
    @SerializedName("options")
    private ArrayList<PollOptions> options;

    public Poll() {
        date_to = StringDecryptor.decrypt(-6526394106383459926L);
        options = new ArrayList<>();
    }

    /**
     * The date is returned as the raw string; no parsing or comparison happens here.
     */
    public String getDate_to() {
        return date_to;
    }

    public ArrayList<PollOptions> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    public void setDate_to(String date_to) {
        this.date_to = date_to;
    }

    public void setOptions(ArrayList<PollOptions> options) {
        this.options = options;
    }

}
