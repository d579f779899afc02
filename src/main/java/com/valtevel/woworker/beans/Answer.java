/*
 * Holds one answer as an id, a value and optional free text, mapped from the JSON keys "id",
 * "value" and "free_text". Setters let callers build or edit an answer as well as parse one.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import strings.encoded.decoder.StringDecryptor;

import java.io.Serializable;

public class Answer implements Serializable {

    @SerializedName("id")
    private String id = StringDecryptor.decrypt(-6526389673977210454L);

    @SerializedName("value")
    private String value = StringDecryptor.decrypt(-6526389678272177750L);

    @SerializedName("free_text")
    private String freeText = StringDecryptor.decrypt(-6526389682567145046L);

    /**
     * A null freeText, for example one stored through setFreeText(null), is replaced on read by a
     * fixed StringDecryptor.decrypt fallback, so this getter does not return null.
     */
    public String getFreeText() {
        return freeText == null ? StringDecryptor.decrypt(-6526389686862112342L) : freeText;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
