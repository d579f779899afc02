/*
 * Gson-mapped survey group with an id, a title, a color and a list of survey levels. The color and
 * level getters repair values left by the JSON before returning them.
 */
package com.valtevel.woworker.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyGroup implements Serializable
{
    @SerializedName( "group_id" )
    private String id;

    @SerializedName( "group_name" )
    private String title;

    @SerializedName( "group_color" )
    private String color;

    @SerializedName( "levels" )
    private ArrayList<SurveyLevel> levels;

    public SurveyGroup()
    {
        this.id = "";
        this.title = "";
        this.color = "";
        this.levels = new ArrayList<>();
    }

    /**
     * Adds a leading hash only when the color is non-empty and contains none, so "FF0000" becomes
     * "#FF0000". The result is stored back, so later calls return it unchanged.
     */
    public String getColor()
    {
        if( !TextUtils.isEmpty( color ) && !color.contains( "#" ) )
        { color = "#" + color; }

        return color;
    }

    public String getId()
    {
        return id;
    }

    public ArrayList<SurveyLevel> getLevels()
    {
        // An explicit JSON null replaces the constructor's list, so a new empty list is created
        // and kept, and callers need no null check.
        if( levels == null )
        { levels = new ArrayList<>(); }

        return levels;
    }

    public String getTitle()
    {
        return title;
    }
}
