package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Puntuacion del usuario en una actividad.
 */
public class Score implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("total")
    private String total;

    public Score() {
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }
}
