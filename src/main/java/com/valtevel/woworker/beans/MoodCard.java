package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import text.crypto.decoder.StringDecryptor;

/**
 * Mood card with an id, two image fields and a text. It is not Serializable, unlike most beans in
 * this package.
 */
public class MoodCard {

    @SerializedName("id_mood")
    private int idMood;
    @SerializedName("image_small")
    private String imageSmall;
    @SerializedName("image_big")
    private String imageBig;
    @SerializedName("text")
    private String text;

    /**
     * These defaults remain for keys missing from the JSON, because Gson creates the object
     * through this constructor.
     */
    public MoodCard() {
        idMood = 0;
        imageSmall = StringDecryptor.decrypt(-6526395403463583318L);
        imageBig = StringDecryptor.decrypt(-6526395407758550614L);
        text = StringDecryptor.decrypt(-6526395412053517910L);
    }

    /**
     * Obtiene el valor del campo idMood
     * @return idMood
     */
    public int getIdMood() {
        return idMood;
    }

    /**
     * Obtiene el valor del campo imageBig
     * @return imageBig
     */
    public String getImageBig() {
        return imageBig;
    }

    /**
     * Obtiene el valor del campo imageSmall
     * @return imageSmall
     */
    public String getImageSmall() {
        return imageSmall;
    }

    /**
     * Obtiene el valor del campo text
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * Establece el idMood con el valor recibido.
     * @param idMood
     */
    public void setIdMood(int idMood) {
        this.idMood = idMood;
    }

    /**
     * Establece el imageBig con el valor recibido.
     * @param imageBig
     */
    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    /**
     * Establece el imageSmall con el valor recibido.
     * @param imageSmall
     */
    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    /**
     * Establece el text con el valor recibido.
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

}
