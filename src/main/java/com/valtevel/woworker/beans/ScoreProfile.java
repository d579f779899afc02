/*
 * Splits scored activities into two lists read from the JSON keys sum and no_sum, plus a total
 * read from total. Both list getters turn null into a new empty list and keep it.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreProfile implements Serializable {

    @SerializedName("sum")
    private ArrayList<Score> activitySum;
    @SerializedName("no_sum")
    private ArrayList<Score> activityNoSum;
    /**
     * The total is stored as given and is never recomputed from the lists here, so after
     * setActivitySum it can disagree with them until setTotalScore is called.
     */
    @SerializedName("total")
    private int totalScore;

    public ScoreProfile() {

        activitySum = new ArrayList<>();
        activityNoSum = new ArrayList<>();
        totalScore = 0;
    }

    public ArrayList<Score> getActivityNoSum() {
        if (activityNoSum == null) {
            activityNoSum = new ArrayList<>();
        }
        return activityNoSum;
    }

    public ArrayList<Score> getActivitySum() {
        if (activitySum == null) {
            activitySum = new ArrayList<>();
        }
        return activitySum;
    }

    public int getTotalScore() {
        return totalScore;
    }

    /**
     * Accepts null; the matching getter then returns a fresh empty list instead.
     */
    public void setActivityNoSum(ArrayList<Score> activityNoSum) {
        this.activityNoSum = activityNoSum;
    }

    public void setActivitySum(ArrayList<Score> activitySum) {
        this.activitySum = activitySum;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
