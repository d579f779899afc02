package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Opcion de texto en la lista emergente de una publicacion.
 */
public class StoryOption implements Serializable {

    @SerializedName("title")
    private String title;

    public StoryOption() {
    }

    public String getTitle() {
        return title;
    }
}
