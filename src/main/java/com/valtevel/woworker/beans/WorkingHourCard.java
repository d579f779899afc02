package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Tarjeta de la introduccion al registro horario (/api/working_hours/introduction): titulo, texto
 * e imagen de una pagina (los lee WorkingHoursIntroductionActivity).
 */
public class WorkingHourCard implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("image")
    private String image;

    public WorkingHourCard() {
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
