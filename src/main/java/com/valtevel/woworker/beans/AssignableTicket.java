package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Elemento seleccionable al asignar un ticket: un usuario (se muestra su username)
 * o un nombre de documento (se muestra su name).
 */
public class AssignableTicket implements Serializable {

    /** Modo del selector: asignar el ticket a un usuario. */
    public static final int ASSIGN_USER = 0;
    /** Modo del selector: elegir el nombre de un documento. */
    public static final int ASSIGN_DOCUMENT_NAME = 1;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;

    public AssignableTicket() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }
}
