package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Incidencia de un fichaje (olvido, fichaje diferido...) con el comentario del usuario.
 */
public class WorkingHourIncidence implements Serializable {

    /** Tipo de la incidencia que se usa al registrar un fichaje con fecha diferida. */
    private static final int TYPE_DEFERRED_DATE = 1;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("comment")
    private String comment;

    public WorkingHourIncidence() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public boolean isTypeDeferredDate() {
        return type == TYPE_DEFERRED_DATE;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
