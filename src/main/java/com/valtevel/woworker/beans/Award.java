/*
 * Holds one award read from JSON. The numeric id and value default to 0, and the image, date and
 * title strings start from StringDecryptor.decrypt values; all are read only through getters.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import strings.encoded.decoder.StringDecryptor;

import java.io.Serializable;

public class Award implements Serializable {

    /**
     * Computed once, when the class is initialized, and shared as a constant.
     */
    public static final String KEY = StringDecryptor.decrypt(-6526395493657896534L);

    @SerializedName("id")
    private int id = 0;

    @SerializedName("image")
    private String image = StringDecryptor.decrypt(-6526395480772994646L);

    @SerializedName("date")
    private String date = StringDecryptor.decrypt(-6526395485067961942L);

    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526395489362929238L);

    @SerializedName("value")
    private int value = 0;

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }
}
