/*
 * Holds an image URL and its id, read by Gson from image_url and id_ticketimage. There are no
 * setters, so only reflection fills these fields; otherwise url stays null and the id stays 0.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageTicket implements Serializable {
    @SerializedName("image_url")
    private String url;
    @SerializedName("id_ticketimage")
    private int idTicketImage;

    public int getIdTicketImage() {
        return idTicketImage;
    }

    public String getUrl() {
        return url;
    }
}
