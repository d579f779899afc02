/*
 * Gson-mapped participation figure for one survey group: its id, name, icon and total
 * participation count, all read-only after parsing.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyStatistic implements Serializable
{
    @SerializedName( "group_id" )
    private String id;

    @SerializedName( "group_name" )
    private String title;

    @SerializedName( "group_icon" )
    private String groupIcon;

    @SerializedName( "total_participation" )
    private int totalParticipation;

    /**
     * Gson runs this no-argument constructor before it sets fields, so any key missing from the
     * JSON keeps these empty or zero values.
     */
    public SurveyStatistic()
    {
        this.id = "";
        this.title = "";
        this.groupIcon = "";
        this.totalParticipation = 0;
    }

    public String getGroupIcon()
    {
        return groupIcon;
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public int getTotalParticipation()
    {
        return totalParticipation;
    }
}
