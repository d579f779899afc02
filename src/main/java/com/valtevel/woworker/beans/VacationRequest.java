/*
 * A vacation request for a date range with a half-day flag, serializable by Gson through its field
 * names, that can check its years against a list of active years.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VacationRequest {
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("half_day")
    private boolean halfDay;

    public VacationRequest(String startDate, String endDate, boolean halfDay) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.halfDay = halfDay;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean isHalfDay() {
        return halfDay;
    }

    public boolean isInactiveYear(ArrayList<String> activeYears){
        // The year is the first four characters of each date, so both dates must be non-null and
        // at least four characters long or substring throws.
        String startYear = startDate.substring(0, 4);
        String endYear = endDate.substring(0, 4);

        boolean isStartYearInactive = true;
        boolean isEndYearInactive = true;

        for(String year : activeYears){
            if(year.equals(startYear)){
                isStartYearInactive = false;
            }

            if(year.equals(endYear)){
                isEndYearInactive = false;
            }
        }

        // True only when neither year is in the list: "2023-12-28" to "2024-01-03" with ["2024"]
        // gives false, and an empty list gives true.
        return isStartYearInactive && isEndYearInactive;
    }

}
