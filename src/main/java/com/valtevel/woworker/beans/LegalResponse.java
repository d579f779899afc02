/*
 * Stores one response to a legal version: a date string and an accepted int, mapped from the JSON
 * keys date and accepted. Neither is parsed or checked, and accepted defaults to 0.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;

public class LegalResponse implements Serializable {
    @SerializedName("date")
    private String date = StringDecryptor.decrypt(-6526393835800520278L);
    @SerializedName("accepted")
    private int accepted = 0;

    public LegalResponse() {
    }

    public int getAccepted() {
        return accepted;
    }

    public String getDate() {
        return date;
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
