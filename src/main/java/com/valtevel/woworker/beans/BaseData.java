package com.valtevel.woworker.beans;

import java.io.Serializable;

/**
 * Par clave / texto visible para listas de opciones.
 */
public class BaseData implements Serializable {

    private String key;
    private String value;

    public BaseData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
