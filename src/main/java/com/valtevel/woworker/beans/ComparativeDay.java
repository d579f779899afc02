/*
 * Plain holder for one day's label and its primary and secondary color strings, filled through
 * setters. It has no Gson annotations and is not Serializable, unlike the beans read from JSON.
 * Each field starts from a StringDecryptor.decrypt value until a setter replaces it.
 */
package com.valtevel.woworker.beans;

import strings.crypto.decoder.StringDecryptor;

public class ComparativeDay {

    private String day = StringDecryptor.decrypt(-6526390030459496022L);

    private String primaryColor = StringDecryptor.decrypt(-6526390034754463318L);

    private String secondaryColor = StringDecryptor.decrypt(-6526390039049430614L);

    public ComparativeDay() {

    }


    public String getDay() {
        return day;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }
}
