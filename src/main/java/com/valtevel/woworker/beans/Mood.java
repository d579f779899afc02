package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs a MoodCard with MoodSettings. Unlike MoodSettings it is not Serializable, and both fields
 * stay null until set or present in the JSON.
 */
public class Mood {

    @SerializedName("card")
    private MoodCard card;
    @SerializedName("settings")
    private MoodSettings settings;

    public Mood() {
    }

    /**
     * Obtiene el valor del campo card
     * @return card
     */
    public MoodCard getCard() {
        return card;
    }

    /**
     * Obtiene el valor del campo settings
     * @return settings
     */
    public MoodSettings getSettings() {
        return settings;
    }

    /**
     * Establece el card con el valor recibido.
     * @param card
     */
    public void setCard(MoodCard card) {
        this.card = card;
    }

    /**
     * Establece el settings con el valor recibido.
     * @param settings
     */
    public void setSettings(MoodSettings settings) {
        this.settings = settings;
    }

}
