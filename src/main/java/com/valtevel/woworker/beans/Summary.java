/*
 * Holds three counts that Gson fills from the JSON keys sent, reviewed and published. A missing
 * key leaves its count at zero, and nothing here changes the counts.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

public class Summary
{
    @SerializedName( "sent" )
    private int sent;

    @SerializedName( "reviewed" )
    private int reviewed;

    @SerializedName( "published" )
    private int published;

    public Summary() {}

    public int getPublished()
    {
        return published;
    }

    public int getReviewed()
    {
        return reviewed;
    }

    public int getSent()
    {
        return sent;
    }
}
