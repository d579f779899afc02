/*
 * Describes one version of a legal text by id and title, with the LegalResponse entries recorded
 * against it. It is the middle level between LegalHistory and LegalResponse.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class LegalVersion implements Serializable {

    @SerializedName("id")
    private int id = 0;
    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526393878750193238L);
    @SerializedName("responses")
    private ArrayList<LegalResponse> responses = new ArrayList<>();

    public LegalVersion() {
    }

    public int getId() {
        return id;
    }

    /**
     * Never returns null. A null list, from JSON or setResponses(null), is replaced with an empty
     * one that is kept, so every caller sees later additions.
     */
    public ArrayList<LegalResponse> getResponses() {

        if (this.responses == null)
            this.responses = new ArrayList<>();

        return responses;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResponses(ArrayList<LegalResponse> responses) {
        this.responses = responses;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
