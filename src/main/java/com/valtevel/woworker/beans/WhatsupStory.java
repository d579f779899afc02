/*
 * A story entry read by Gson from JSON; its string fields default to empty strings, and its two
 * int flags are passed to WorkerUtils.isCountOne to give booleans. The JSON keys area_name and
 * area_image land in groupName and groupImage.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import java.io.Serializable;

public class WhatsupStory implements Serializable {

    @SerializedName("id")
    private String id = "";

    @SerializedName("title")
    private String title = "";

    @SerializedName("image")
    private String image = "";

    @SerializedName("important")
    private int important = 0;

    @SerializedName("important_read")
    private int importantRead = 0;

    @SerializedName("area_name")
    private String groupName = "";

    @SerializedName("area_image")
    private String groupImage = "";

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getImage() {
        return this.image;
    }

    public boolean isImportant() {
        // Passes the raw flag to WorkerUtils.isCountOne; a missing key leaves the flag at 0 before
        // the check.
        return WorkerUtils.isCountOne(this.important);
    }

    public boolean isImportantRead() {
        return WorkerUtils.isCountOne(this.importantRead);
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }
}
