/*
 * Holds one content entry read from JSON by Gson, with display settings stored as ints and a list
 * of child entries of the same type, so entries form a tree through sections. Keys missing from
 * the JSON keep the initializer values, because the implicit no-arg constructor runs before Gson
 * sets fields. getSections and getPriority replace a null field with a default and store it, so
 * later calls see the same object.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class ExternalContent implements Serializable {

    @SerializedName("id")
    private int id = 0;
    @SerializedName("name")
    private String name = StringDecryptor.decrypt(-6526395145765545558L);
    @SerializedName("icon")
    private String icon = StringDecryptor.decrypt(-6526395150060512854L);
    @SerializedName("url")
    private String url = StringDecryptor.decrypt(-6526395154355480150L);
    /**
     * Each child can carry its own sections, so one JSON object can describe a tree of any depth.
     */
    @SerializedName("sections")
    private ArrayList<ExternalContent> sections = new ArrayList<>();
    @SerializedName("priority")
    private String priority = StringDecryptor.decrypt(-6526395158650447446L);
    @SerializedName("scroll")
    private int scroll = 1;
    @SerializedName("fullscreen_position")
    private int fullscreenPosition = 0;
    @SerializedName("open_in_browser")
    private int openInBrowser = 0;
    @SerializedName("allow_rotation")
    private int allowRotation = 0;

    public int getFullscreenPosition() {
        return fullscreenPosition;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A null priority, for example from an explicit JSON null, is swapped for a decoded default
     * and kept in the field, so this never returns null.
     */
    public String getPriority() {

        if (priority == null)
            priority = StringDecryptor.decrypt(-6526395167240382038L);
        return priority;
    }

    public int getScroll() {
        return scroll;
    }

    /**
     * Never returns null, and returns the stored list itself, so adding to it changes this entry.
     */
    public ArrayList<ExternalContent> getSections() {

        if (sections == null)
            sections = new ArrayList<>();
        return sections;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The JSON carries these flags as ints, and the boolean comes from passing the raw value to
     * WorkerUtils.isCountOne.
     */
    public boolean isAllowRotation() {
        return WorkerUtils.isCountOne(allowRotation);
    }

    public boolean isOpenInBrowser() {
        return WorkerUtils.isCountOne(openInBrowser);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScroll(int scroll) {
        this.scroll = scroll;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
