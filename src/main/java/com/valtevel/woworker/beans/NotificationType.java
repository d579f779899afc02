/*
 * One notification type inside a settings list, filled by Gson from JSON keys. Its disabled and
 * muted flags are ints rather than booleans. The constructor sets the int fields to 0 and the
 * string fields from StringDecryptor, and every field has a setter so an entry can be changed in
 * place.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import shared.text.crypto.StringDecryptor;

public class NotificationType {
    @SerializedName("type")
    private int type;
    @SerializedName("disabled")
    private int disabled;
    @SerializedName("name")
    private String name;
    @SerializedName("muted")
    private int muted;
    @SerializedName("expiration_date")
    private String expirationDate;

    /**
     * A new instance has type 0, which is the code NotificationSetting.getGeneralOption matches
     * on, so a default entry added to a settings list counts as the general option.
     */
    public NotificationType() {
        type = 0;
        disabled = 0;
        name = StringDecryptor.decrypt(-6526394080613656150L);
        muted = 0;
        expirationDate = StringDecryptor.decrypt(-6526394084908623446L);
    }

    public int getDisabled() {
        return disabled;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public int getMuted() {
        return muted;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
