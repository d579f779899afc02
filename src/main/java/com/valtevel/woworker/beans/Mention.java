package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import text.crypto.decoder.StringDecryptor;

import java.io.Serializable;

/**
 * A mention inside a message text, read from the JSON keys user_id, location, length and text.
 */
public class Mention implements Serializable {

    @SerializedName("user_id")
    private int userId;
    @SerializedName("location")
    private int location;
    @SerializedName("length")
    private int length;
    @SerializedName("text")
    private String text;
    /**
     * Constructor por defecto
     */
    public Mention() {
        // length is not assigned here and keeps the int default of 0.
        this.userId = 0;
        this.location = 0;
        this.text = StringDecryptor.decrypt(-6526389759876556374L);
    }

    /**
     * Constructor con parametros modificables
     */
    public Mention(int userId, int location, int length) {
        // Defaults are set first and then replaced by the arguments, so only text keeps its
        // decoded default.
        this.userId = 0;
        this.location = 0;
        this.length = 0;
        this.text = StringDecryptor.decrypt(-6526389751286621782L);
        this.userId = userId;
        this.location = location;
        this.length = length;
    }

    /**
     * Constructor con parametros modificables
     */
    public Mention(int userId, int location, int length, String userName) {
        // Same as the three-argument form, except that text ends up as userName; a null userName
        // is stored as is.
        this.userId = 0;
        this.location = 0;
        this.length = 0;
        this.text = StringDecryptor.decrypt(-6526389755581589078L);
        this.userId = userId;
        this.location = location;
        this.length = length;
        this.text = userName;
    }

    /**
     * Obtiene el valor del campo length
     * @return length
     */
    public int getLength() {
        return length;
    }

    /**
     * Obtiene el valor del campo location
     * @return location
     */
    public int getLocation() {
        return location;
    }

    /**
     * Obtiene el valor del campo text
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * Obtiene el valor del campo userId
     * @return userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * Establece el length con el valor recibido.
     * @param length
     */
    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Establece el location con el valor recibido.
     * @param location
     */
    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * Establece el text con el valor recibido.
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Establece el userId con el valor recibido.
     * @param userId
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

}
