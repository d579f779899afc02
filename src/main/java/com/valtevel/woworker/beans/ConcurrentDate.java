/*
 * Holds one event date read by Gson, keyed by id_event_date, with start and finish strings, plus a
 * display string that callers set afterwards.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import strings.crypto.decoder.StringDecryptor;

import java.io.Serializable;

public class ConcurrentDate implements Serializable {

    @SerializedName("id_event_date")
    private int id = 0;

    @SerializedName("event_date_start")
    private String eventDateStart = StringDecryptor.decrypt(-6526389639617472086L);

    @SerializedName("event_date_finish")
    private String eventDateFinish = StringDecryptor.decrypt(-6526389643912439382L);

    private String dateFormatted = StringDecryptor.decrypt(-6526389648207406678L);

    public ConcurrentDate() {

    }


    public String getDateFormatted() {
        return dateFormatted;
    }

    public String getEventDateFinish() {
        return eventDateFinish;
    }

    public String getEventDateStart() {
        return eventDateStart;
    }

    public int getId() {
        return id;
    }

    public void setDateFormatted(String dateFormatted) {
        this.dateFormatted = dateFormatted;
    }
}
