/*
 * Groups the versions of one legal text under its id and title. Each LegalVersion holds its own
 * LegalResponse list, so a history is read from JSON as a two-level tree.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class LegalHistory implements Serializable {

    @SerializedName("id")
    private int id = 0;
    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526394119268361814L);
    @SerializedName("versions")
    private ArrayList<LegalVersion> versions = new ArrayList<>();

    public LegalHistory() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Replaces a null list, from an explicit JSON null or setVersions(null), with an empty one and
     * stores it, so callers can iterate without a null check.
     */
    public ArrayList<LegalVersion> getVersions() {

        if (this.versions == null)
            this.versions = new ArrayList<>();
        return versions;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersions(ArrayList<LegalVersion> versions) {
        this.versions = versions;
    }
}
