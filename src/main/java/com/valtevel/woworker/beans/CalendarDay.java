/*
 * Holds one calendar entry read from JSON: a date range, half-day and request flags, a numeric
 * status and type, a color, texts and approval details. Each instance also builds nameStatus,
 * three labels fetched through LanguageManager.getString at construction. getNameStatus maps
 * status onto those labels. A few setters let callers adjust the dates, color, type and request
 * flag after parsing.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.LanguageManager;

import strings.encoded.decoder.StringDecryptor;

import java.io.Serializable;

public class CalendarDay implements Serializable {

    @SerializedName("start_date")
    private String startDate = StringDecryptor.decrypt(-6526392448526083670L);

    @SerializedName("end_date")
    private String endDate = StringDecryptor.decrypt(-6526392452821050966L);

    /**
     * Unlike the int flags used elsewhere, halfDay and isRequest are read straight as JSON
     * booleans.
     */
    @SerializedName("half_day")
    private boolean halfDay = false;

    @SerializedName("status")
    private int status = 0;

    @SerializedName("color")
    private String color = StringDecryptor.decrypt(-6526392457116018262L);

    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526392461410985558L);

    @SerializedName("name")
    private String name = StringDecryptor.decrypt(-6526392465705952854L);

    @SerializedName("comment")
    private String comment = StringDecryptor.decrypt(-6526392470000920150L);

    @SerializedName("is_request")
    private boolean isRequest = false;

    @SerializedName("date")
    private String date = StringDecryptor.decrypt(-6526392474295887446L);

    @SerializedName("info")
    private String info = StringDecryptor.decrypt(-6526392478590854742L);

    @SerializedName("type")
    private int type = 0;

    @SerializedName("approval_date")
    private String approvalDate = StringDecryptor.decrypt(-6526392482885822038L);

    @SerializedName("reviser_name")
    private String reviserName = StringDecryptor.decrypt(-6526392487180789334L);

    /**
     * Filled for each instance when the object is created, so the labels match what
     * LanguageManager.getString returned at that moment. Status 1, 2 and 3 map to indexes 0, 1 and
     * 2.
     */
    private String[] nameStatus = {
            LanguageManager.getString(StringDecryptor.decrypt(-6526392491475756630L)),
            LanguageManager.getString(StringDecryptor.decrypt(-6526392590260004438L)),
            LanguageManager.getString(StringDecryptor.decrypt(-6526392689044252246L)),
    };

    public String getApprovalDate() {
        return approvalDate;
    }

    public String getColor() {
        return color;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses status - 1 as the index, so status 2 gives nameStatus[1]. The default status 0 gives
     * index -1, and a status above 3 runs past the end. In both cases the exception is caught and
     * a fixed StringDecryptor.decrypt fallback is returned instead.
     */
    public String getNameStatus() {
        try {
            return nameStatus[status - 1];
        } catch (Exception e) {
            return StringDecryptor.decrypt(-6526392787828500054L);
        }
    }

    public String getReviserName() {
        return reviserName;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isHalfDay() {
        return halfDay;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
