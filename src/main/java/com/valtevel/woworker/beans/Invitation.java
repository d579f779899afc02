/*
 * Links an invitation id and state string to a Coworker, mapped from the JSON keys id, coworker
 * and state. No field has an initializer, so any key missing from the JSON leaves its field null.
 * Java serialization needs Coworker to be Serializable.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Invitation implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("coworker")
    private Coworker coworker;
    @SerializedName("state")
    private String state;

    public Invitation() {
    }

    public Coworker getCoworker() {
        return coworker;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public void setCoworker(Coworker coworker) {
        this.coworker = coworker;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }
}
