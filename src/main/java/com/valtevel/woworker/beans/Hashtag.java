/*
 * Holds a hashtag string, its total and an event string, mapped from the JSON keys total, hashtag
 * and event. The accessors store and return values unchanged. Keys absent from the JSON keep the
 * initializer defaults, and total starts at 0.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;

public class Hashtag implements Serializable {

    @SerializedName("total")
    private int total = 0;
    @SerializedName("hashtag")
    private String hashtag = StringDecryptor.decrypt(-6526393895930062422L);
    @SerializedName("event")
    private String event = StringDecryptor.decrypt(-6526393900225029718L);

    public Hashtag() {
    }

    public String getEvent() {
        return event;
    }

    public String getHashtag() {
        return hashtag;
    }

    public int getTotal() {
        return total;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
