/*
 * Holds one person's comparison record read by Gson: name, image, email, a request status id and a
 * list of ComparativeMatch entries, each with status, color, info and date strings. Values come
 * only from deserialization or from the field initializers, because neither class has setters.
 * getMatches replaces a null list with a stored empty one, so callers can iterate over it without
 * a check.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import strings.crypto.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class Comparative implements Serializable {

    /**
     * Stays -1 when the JSON has no request_status_id key, so -1 means the status was not sent.
     */
    @SerializedName("request_status_id")
    private int requestStatusId = -1;

    @SerializedName("name")
    private String name = StringDecryptor.decrypt(-6526393840095487574L);

    @SerializedName("image")
    private String image = StringDecryptor.decrypt(-6526393844390454870L);

    @SerializedName("email")
    private String email = StringDecryptor.decrypt(-6526393848685422166L);

    @SerializedName("matches")
    private ArrayList<ComparativeMatch> matches = new ArrayList<>();


    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<ComparativeMatch> getMatches() {
        if (matches == null)
            matches = new ArrayList<>();
        return matches;
    }

    public String getName() {
        return name;
    }

    public int getRequestStatusId() {
        return requestStatusId;
    }


    /**
     * Non-static inner class, so each instance belongs to an enclosing Comparative; its string
     * defaults come from StringDecryptor.decrypt.
     */
    public class ComparativeMatch implements Serializable {

        @SerializedName("status")
        private String status = StringDecryptor.decrypt(-6526395841550247510L);

        @SerializedName("color")
        private String color = StringDecryptor.decrypt(-6526395845845214806L);

        @SerializedName("info")
        private String info = StringDecryptor.decrypt(-6526395850140182102L);

        @SerializedName("date")
        private String date = StringDecryptor.decrypt(-6526395854435149398L);


        public String getColor() {
            return color;
        }

        public String getDate() {
            return date;
        }

        public String getInfo() {
            return info;
        }

        public String getStatus() {
            return status;
        }
    }
}
