/*
 * Holds the notification settings from a response and looks one up by area id. The lookup goes
 * through getSettings, so a null list from Gson or from setSettings(null) reads as empty and no
 * lookup throws on it.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.NotificationSetting;
import com.valtevel.woworker.data.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationSettings extends ApiResponse implements Serializable {

    @SerializedName("settings")
    private ArrayList<NotificationSetting> settings = new ArrayList<>();

    /**
     * A linear scan that returns the first setting whose getAreaId equals areaId, or null when
     * none match. With area ids [3, 7, 7], a call with 7 returns the entry at index 1 and stops
     * there, because the loop also checks settingArea == null.
     */
    public NotificationSetting getSettingByArea(int areaId) {

        NotificationSetting settingArea = null;

        for(int i = 0; i < getSettings().size() && settingArea == null; i++) {
            NotificationSetting settingRow = getSettings().get(i);

            if(settingRow.getAreaId() == areaId) {
                settingArea = settingRow;
            }
        }

        return settingArea;
    }

    public ArrayList<NotificationSetting> getSettings() {
        if(settings == null) {
            settings = new ArrayList<>();
        }

        return settings;
    }

    /**
     * Stores the list as given. A null stored here becomes an empty list on the next getSettings
     * call.
     */
    public void setSettings(ArrayList<NotificationSetting> settings) {
        this.settings = settings;
    }

}
