package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Grupo que puede alimentar el muro de inicio (/api/wall_settings); enabled = 1 si se muestra.
 */
public class GroupContentHome implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("enabled")
    private int enabled;

    public GroupContentHome() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getEnabled() {
        return enabled;
    }
}
