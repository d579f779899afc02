/*
 * Gson-mapped availability entry with a string id and an int type, which stay empty and zero when
 * the JSON omits them.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

public class UserAvailability
{
    @SerializedName( "id" )
    private String id;

    @SerializedName( "type" )
    private int type;

    public UserAvailability()
    {
        this.id = "";
        this.type = 0;
    }

    public String getId()
    {
        return id;
    }

    public int getType()
    {
        return type;
    }
}
