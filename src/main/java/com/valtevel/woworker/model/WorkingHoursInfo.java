/*
 * Carries a worker's time-tracking state from the API: the working hours config, the current
 * interval, day and week durations and totals, and a few flags. Most getters return the stored
 * fields. isDayTotalEmpty and isDateOutEmpty derive simple checks from the totals and from the
 * interval's out date.
 */
package com.valtevel.woworker.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.data.ApiResponse;
import obfuscation.text.decoder.StringDecryptor;

import java.io.Serializable;

public class WorkingHoursInfo extends ApiResponse implements Serializable{

    /**
     * Has no initializer, so it is null whenever the response omits "config". interval behaves the
     * same way.
     */
    @SerializedName("config")
    private WorkingHoursConfig workingHoursConfig;

    @SerializedName("interval")
    private Interval interval;

    /**
     * The durations and totals are integers that default to 0 when absent, and isDayTotalEmpty
     * relies on that default.
     */
    @SerializedName("day_duration")
    private int dayDuration = 0;

    @SerializedName("week_duration")
    private int weekDuration = 0;

    @SerializedName("day_total")
    private int dayTotal = 0;

    @SerializedName("week_total")
    private int weekTotal = 0;

    @SerializedName("introduction")
    private int introduction = 0;

    @SerializedName("last_date_out")
    private String lastDateOut = StringDecryptor.decrypt(-6526643502249436758L);

    @SerializedName("show_mood")
    private int showMood = 0;

    static {
        StringDecryptor.decrypt(-6526643506544404054L);
    }

    public int getDayDuration() {
        return dayDuration;
    }

    public int getDayTotal() {
        return dayTotal;
    }

    public Interval getInterval() {
        return interval;
    }

    public int getIntroduction() {
        return introduction;
    }

    public String getLastDateOut() {
        return lastDateOut;
    }

    public int getShowMood() {
        return showMood;
    }

    public int getWeekDuration() {
        return weekDuration;
    }

    public int getWeekTotal() {
        return weekTotal;
    }

    public WorkingHoursConfig getWorkingHoursConfig() {
        return workingHoursConfig;
    }

    /**
     * True only for exactly 0. A missing "day_total" also gives true, because the field starts at
     * 0.
     */
    public boolean isDayTotalEmpty() {
        return dayTotal == 0;
    }

    /**
     * With no interval, the result is false rather than true. With an interval whose getDateOut is
     * null or empty, it is true. For example, an interval with an entry time but no out time gives
     * true.
     */
    public boolean isDateOutEmpty() {
        if(getInterval() == null) {
            return false;
        }

        return TextUtils.isEmpty(getInterval().getDateOut());
    }

    /**
     * Callers can replace the parsed interval, and isDateOutEmpty then reads the new one.
     */
    public void setInterval(Interval interval) {
        this.interval = interval;
    }

    public void setWorkingHoursConfig(WorkingHoursConfig workingHoursConfig) {
        this.workingHoursConfig = workingHoursConfig;
    }

}
