/*
 * Holds a competence read by Gson: its id, name, a validated flag and the coworkers who validated
 * it.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.crypto.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class Competence implements Serializable {

    /**
     * id and name have package access, so other classes in this package can read or change them
     * without the getters and setters.
     */
    @SerializedName("id")
    String id = StringDecryptor.decrypt(-6526393870160258646L);

    @SerializedName("name")
    String name = StringDecryptor.decrypt(-6526393874455225942L);

    /**
     * Has no setter; isValidated converts it to a boolean through WorkerUtils.isCountOne.
     */
    @SerializedName("validated")
    private int validated = 0;

    @SerializedName("validations")
    private ArrayList<Coworker> validations = new ArrayList<>();

    public Competence() {

    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Coworker> getValidations() {
        // A null list is replaced by a stored empty one, so callers always get a list they can add
        // to.
        if (validations == null)
            validations = new ArrayList<>();
        return validations;
    }

    public boolean isValidated() {
        return WorkerUtils.isCountOne(validated);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValidations(ArrayList<Coworker> validations) {
        this.validations = validations;
    }
}
