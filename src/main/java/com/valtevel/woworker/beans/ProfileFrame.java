package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Marco para la foto de perfil (/api/profile_frames). emptyFrame marca la opcion "sin marco".
 */
public class ProfileFrame implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    private boolean emptyFrame = false;

    public ProfileFrame() {
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEmptyFrame() {
        return emptyFrame;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmptyFrame(boolean emptyFrame) {
        this.emptyFrame = emptyFrame;
    }
}
