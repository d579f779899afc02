package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Dato (clave / valor) que se codifica en el codigo de la tarjeta de empleado.
 */
public class ProfileCardContent implements Serializable {

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public ProfileCardContent() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
