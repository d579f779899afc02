package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Accion que se puede realizar sobre un ticket (aprobar, rechazar, asignar...).
 * El id es el tipo de accion.
 */
public class ActionTicket implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("label")
    private String label;

    public ActionTicket() {
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
