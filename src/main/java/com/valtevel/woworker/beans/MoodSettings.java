package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import text.crypto.decoder.StringDecryptor;

import java.io.Serializable;

/**
 * Icon and title for each of three moods: happy, normal and sad. Each icon field pairs with the
 * title field of the same mood, keyed happy_, normal_ and sad_ in the JSON.
 */
public class MoodSettings implements Serializable {

    @SerializedName("happy_icon")
    private String happyIcon;
    @SerializedName("normal_icon")
    private String normalIcon;
    @SerializedName("sad_icon")
    private String sadIcon;
    @SerializedName("happy_title")
    private String happyTitle;
    @SerializedName("normal_title")
    private String normalTitle;
    @SerializedName("sad_title")
    private String sadTitle;

    /**
     * Every field starts from its own decoded default, so a payload that omits a key still leaves
     * a value in place. Setters can later store null.
     */
    public MoodSettings() {
        happyIcon = StringDecryptor.decrypt(-6526395532312602198L);
        normalIcon = StringDecryptor.decrypt(-6526395536607569494L);
        sadIcon = StringDecryptor.decrypt(-6526395540902536790L);
        happyTitle = StringDecryptor.decrypt(-6526395545197504086L);
        normalTitle = StringDecryptor.decrypt(-6526395549492471382L);
        sadTitle = StringDecryptor.decrypt(-6526395553787438678L);
    }

    /**
     * Obtiene el valor del campo happyIcon
     * @return happyIcon
     */
    public String getHappyIcon() {
        return happyIcon;
    }

    /**
     * Obtiene el valor del campo happyTitle
     * @return happyTitle
     */
    public String getHappyTitle() {
        return happyTitle;
    }

    /**
     * Obtiene el valor del campo normalIcon
     * @return normalIcon
     */
    public String getNormalIcon() {
        return normalIcon;
    }

    /**
     * Obtiene el valor del campo normalTitle
     * @return normalTitle
     */
    public String getNormalTitle() {
        return normalTitle;
    }

    /**
     * Obtiene el valor del campo sadIcon
     * @return sadIcon
     */
    public String getSadIcon() {
        return sadIcon;
    }

    /**
     * Obtiene el valor del campo sadTitle
     * @return sadTitle
     */
    public String getSadTitle() {
        return sadTitle;
    }

    /**
     * Establece el happyIcon con el valor recibido.
     * @param happyIcon
     */
    public void setHappyIcon(String happyIcon) {
        this.happyIcon = happyIcon;
    }

    /**
     * Establece el happyTitle con el valor recibido.
     * @param happyTitle
     */
    public void setHappyTitle(String happyTitle) {
        this.happyTitle = happyTitle;
    }

    /**
     * Establece el normalIcon con el valor recibido.
     * @param normalIcon
     */
    public void setNormalIcon(String normalIcon) {
        this.normalIcon = normalIcon;
    }

    /**
     * Establece el normalTitle con el valor recibido.
     * @param normalTitle
     */
    public void setNormalTitle(String normalTitle) {
        this.normalTitle = normalTitle;
    }

    /**
     * Establece el sadIcon con el valor recibido.
     * @param sadIcon
     */
    public void setSadIcon(String sadIcon) {
        this.sadIcon = sadIcon;
    }

    /**
     * Establece el sadTitle con el valor recibido.
     * @param sadTitle
     */
    public void setSadTitle(String sadTitle) {
        this.sadTitle = sadTitle;
    }

}
