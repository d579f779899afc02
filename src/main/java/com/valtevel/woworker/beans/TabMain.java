/*
 * Describes a main tab by a numeric type and a raw menu visibility value. Equality compares the
 * type and the visibility flag that WorkerUtils.isCountOne derives from that value.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

public class TabMain
{
    @SerializedName( "type" )
    private int type;

    @SerializedName( "visible_in_menu" )
    private int menuVisibility;

    public TabMain( int type, int menuVisibility )
    {
        this.type = type;
        this.menuVisibility = menuVisibility;
    }

    @Override
    public boolean equals( Object object )
    {
        if( object == null )
        { return false; }

        Class o = object.getClass();

        // Exact class comparison, so an instance of any subclass never equals a TabMain.
        if( TabMain.class != o )
        { return false; }

        TabMain check = (TabMain) object;
        return ( this.type == check.getType() && this.hasMenuVisibility() == check.hasMenuVisibility() );
    }

    public int getType()
    {
        return type;
    }

    public boolean hasMenuVisibility()
    {
        return WorkerUtils.isCountOne( menuVisibility );
    }

    @Override
    public int hashCode()
    {
        // Adds the raw type and visibility to 31; for type 2 and visibility 1 this gives 34.
        return 31 + type + menuVisibility;
    }
}
