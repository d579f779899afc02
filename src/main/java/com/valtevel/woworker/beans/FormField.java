/*
 * Describes one form input as read from JSON: its ids and labels, an int type code, an int
 * required flag and an int array under "editable". Values are stored and returned without checks,
 * so callers interpret the int codes. Keys missing from the JSON keep their initializer values,
 * since the no-arg constructor runs before Gson sets fields.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;

public class FormField implements Serializable {

    @SerializedName("id")
    private int id = 0;
    @SerializedName("external_id")
    private String externalId = StringDecryptor.decrypt(-6526395858730116694L);
    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526395863025083990L);
    @SerializedName("placeholder")
    private String placeholder = StringDecryptor.decrypt(-6526395867320051286L);
    @SerializedName("type")
    private int type = 0;
    @SerializedName("required")
    private int required = 0;
    /**
     * Has no initializer, so it stays null unless the JSON or setEditable supplies an array.
     */
    @SerializedName("editable")
    private int[] editable;

    public FormField() {
    }

    /**
     * Returns the stored array itself, which may be null, so writes to its elements change this
     * object.
     */
    public int[] getEditable() {
        return editable;
    }

    public String getExternalId() {
        return externalId;
    }

    public int getId() {
        return id;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getRequired() {
        return required;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setEditable(int[] editable) {
        this.editable = editable;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
