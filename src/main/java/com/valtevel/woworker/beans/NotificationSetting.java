/*
 * Holds one area's notification settings as read from JSON by Gson, which maps each field through
 * its @SerializedName key: an area id and name, a list of notification types and a from/to date
 * pair kept as strings. The no-arg constructor gives every field a value, so a JSON object that
 * lacks a key still leaves that field set. getTypes swaps a null list for an empty one, and
 * getGeneralOption loops over getTypes, so it never iterates a null list.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import shared.text.crypto.StringDecryptor;

import java.util.ArrayList;

public class NotificationSetting {

    @SerializedName("area_id")
    private int areaId;
    @SerializedName("area_name")
    private String areaName;
    @SerializedName("types")
    private ArrayList<NotificationType> types;
    @SerializedName("from")
    private String dateFrom;
    @SerializedName("to")
    private String dateTo;

    public NotificationSetting() {
        areaId = 0;
        areaName = StringDecryptor.decrypt(-6526389991804790358L);
        types = new ArrayList<>();
        dateFrom = StringDecryptor.decrypt(-6526389996099757654L);
        dateTo = StringDecryptor.decrypt(-6526390000394724950L);
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    /**
     * Returns the first type whose code is 0, or null when none matches or the list is empty. The
     * loop stops once a match is found, so with codes [2, 0, 0] the entry at index 1 is returned.
     */
    public NotificationType getGeneralOption() {
        NotificationType option = null;
        for (int i = 0; i < getTypes().size() && option == null; i++) {
            NotificationType opcion = getTypes().get(i);
            if (opcion.getType() == 0) {
                option = opcion;
            }
        }
        return option;
    }

    public ArrayList<NotificationType> getTypes() {
        if (types == null) {
            types = new ArrayList<>();
        }
        return types;
    }

}
