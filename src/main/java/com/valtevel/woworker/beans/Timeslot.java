/*
 * Gson-mapped weekly time slot with a weekday, start and end hour strings and a duration; code can
 * also set each of these. Two helpers turn the hour strings into Date values on the current day,
 * so a slot can be compared with the present time.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import strings.codec.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class Timeslot implements Serializable
{
    public static final String KEY = StringDecryptor.decrypt( -6526395442118288982L );

    @SerializedName( "id" )
    private int id;

    @SerializedName( "weekday" )
    private int weekday;

    @SerializedName( "hour_in" )
    private String hourIn;

    @SerializedName( "hour_out" )
    private String hourOut;

    @SerializedName( "duration" )
    private int duration;

    /**
     * Gson keeps these values for keys missing from the JSON; weekday and duration start at zero.
     */
    public Timeslot()
    {
        this.id = 0;
        this.weekday = 0;
        this.hourIn = StringDecryptor.decrypt( -6526395416348485206L );
        this.hourOut = StringDecryptor.decrypt( -6526395420643452502L );
        this.duration = 0;
    }

    public int getDuration()
    {
        return duration;
    }

    public String getHourIn()
    {
        return hourIn;
    }

    public String getHourOut()
    {
        return hourOut;
    }

    public int getId()
    {
        return id;
    }

    public int getWeekday()
    {
        return weekday;
    }

    /**
     * Splits hourIn on a fixed separator and reads the first two pieces as hour and minute, then
     * applies them to a Calendar set to now. Pieces 9 and 30 give today at 09:30:00.000. Fewer
     * than two pieces throws ArrayIndexOutOfBoundsException, and non-numeric pieces throw
     * NumberFormatException.
     */
    public Date hourInToCurrentDate()
    {
        String[] values = hourIn.split( StringDecryptor.decrypt( -6526395424938419798L ) );

        Calendar currentDate = Calendar.getInstance();
        currentDate.set( Calendar.HOUR_OF_DAY, Integer.parseInt( values[ 0 ] ) );
        currentDate.set( Calendar.MINUTE, Integer.parseInt( values[ 1 ] ) );
        // Calendar.getInstance carries the current seconds and milliseconds, so zeroing them makes
        // two results for the same string equal within a day.
        currentDate.set( Calendar.SECOND, 0 );
        currentDate.set( Calendar.MILLISECOND, 0 );
        return currentDate.getTime();
    }

    /**
     * Same conversion as hourInToCurrentDate, applied to hourOut. An end earlier than the start
     * stays on the same day.
     */
    public Date hourOutToCurrentDate()
    {
        String[] values = hourOut.split( StringDecryptor.decrypt( -6526395433528354390L ) );

        Calendar currentDate = Calendar.getInstance();
        currentDate.set( Calendar.HOUR_OF_DAY, Integer.parseInt( values[ 0 ] ) );
        currentDate.set( Calendar.MINUTE, Integer.parseInt( values[ 1 ] ) );
        currentDate.set( Calendar.SECOND, 0 );
        currentDate.set( Calendar.MILLISECOND, 0 );
        return currentDate.getTime();
    }

    public void setDuration( int duration )
    {
        this.duration = duration;
    }

    public void setHourIn( String hourIn )
    {
        this.hourIn = hourIn;
    }

    public void setHourOut( String hourOut )
    {
        this.hourOut = hourOut;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public void setWeekday( int weekday )
    {
        this.weekday = weekday;
    }
}
