/*
 * One postponed survey: its id, a time value and how many times it has been postponed, stored
 * under Gson keys. Only time and the count can change after construction.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

public class PostponeSurveyInfo {

    @SerializedName("id")
    private int id;
    @SerializedName("time")
    private long time;
    @SerializedName("count_postpones")
    private int countPostpone;


    public PostponeSurveyInfo(int id, long time, int countPostpone) {
        this.id = id;
        this.time = time;
        this.countPostpone = countPostpone;
    }

    public int getCountPostpone() {
        return countPostpone;
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public void setCountPostpone(int countPostpone) {
        this.countPostpone = countPostpone;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * True only when the given time is strictly after the stored one. With a stored 1000, an
     * argument of 1000 gives false and 1001 gives true.
     */
    public boolean timePostponeFinish(long time) {
        return time > this.time;
    }
}
