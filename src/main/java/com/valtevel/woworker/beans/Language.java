/*
 * Holds a language key and a string flag that marks the default language, mapped from the JSON
 * keys key and default.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;

public class Language implements Serializable {
    @SerializedName("key")
    private String key = StringDecryptor.decrypt(-6526394754923521622L);
    @SerializedName("default")
    private String isDefault = StringDecryptor.decrypt(-6526394759218488918L);

    public Language() {
    }

    /**
     * Returns true for any stored value other than the one decoded constant. equals is called on
     * the field, so isDefault must be non-null or a NullPointerException is thrown.
     */
    public boolean getIsDefault() {

        return !this.isDefault.equals(StringDecryptor.decrypt(-6526394767808423510L));
    }

    public String getKey() {
        return key;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
