/*
 * Holds one question read from JSON. The id and selectedOptionId start at -1 rather than 0 when
 * the JSON omits them. The custom and optional int flags are exposed as booleans through
 * WorkerUtils.isCountOne. Setters allow every field to be filled or changed after parsing.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.encoded.decoder.StringDecryptor;

import java.io.Serializable;

public class BlockQuestion implements Serializable {

    /**
     * Computed once when the class is initialized and shared by all instances.
     */
    public static final String KEY = StringDecryptor.decrypt(-6526395940334495318L);

    @SerializedName("id")
    private int id = -1;

    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526395931744560726L);

    @SerializedName("description")
    private String description = StringDecryptor.decrypt(-6526395936039528022L);

    @SerializedName("custom")
    private int custom = 0;

    @SerializedName("optional")
    private int optional = 0;

    /**
     * Stays -1 until the JSON key or setSelectedOptionId supplies another value.
     */
    @SerializedName("selected_option_id")
    private int selectedOptionId = -1;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getSelectedOptionId() {
        return selectedOptionId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Both boolean views pass the raw int to WorkerUtils.isCountOne and do not store a boolean, so
     * setCustom and setOptional take ints.
     */
    public boolean isCustom() {
        return WorkerUtils.isCountOne(custom);
    }

    public boolean isOptional() {
        return WorkerUtils.isCountOne(optional);
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptional(int optional) {
        this.optional = optional;
    }

    public void setSelectedOptionId(int selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
