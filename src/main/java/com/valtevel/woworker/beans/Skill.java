/*
 * Carries one skill as a Serializable bean that Gson fills from JSON keys named in the
 * annotations: an id, a name, an int validated value starting at 0, and a list of coworkers for
 * its validations.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class Skill implements Serializable {

    @SerializedName("id")
    String id = StringDecryptor.decrypt(-6526390004689692246L);

    @SerializedName("name")
    String name = StringDecryptor.decrypt(-6526390008984659542L);

    @SerializedName("validated")
    private int validated = 0;

    @SerializedName("validations")
    private ArrayList<Coworker> validations = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getValidated() {
        return validated;
    }

    public ArrayList<Coworker> getValidations() {
        // setValidations can store null, so the getter swaps in an empty list and keeps it,
        // letting callers iterate or add without a null check.
        if(validations == null) {
            validations = new ArrayList<>();
        }

        return validations;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValidated(int validated) {
        this.validated = validated;
    }

    public void setValidations(ArrayList<Coworker> validations) {
        this.validations = validations;
    }
}
