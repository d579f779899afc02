/*
 * Holds one user-profile entry as Gson maps it from JSON, with a default for every key the payload
 * omits. Raw int flags are turned into booleans by passing them to WorkerUtils.isCountOne. The
 * entry carries a nested UserInfoParent, and getValueInfo uses the numeric type to choose how the
 * value is presented.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import decoder.StringDecryptor;

import java.io.Serializable;

public class UserInfo implements Serializable {
    @SerializedName("user_info_id")
    private int userInfoId = 0;

    @SerializedName("type")
    private int type = 0;

    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526395227369924182L);

    @SerializedName("value")
    private String value = StringDecryptor.decrypt(-6526395231664891478L);

    @SerializedName("hidden")
    private int hidden = 0;

    @SerializedName("icon")
    private String icon = StringDecryptor.decrypt(-6526395235959858774L);

    @SerializedName("key")
    private String key = StringDecryptor.decrypt(-6526395240254826070L);

    @SerializedName("visible_to_user")
    private int visibleToUser = 0;

    @SerializedName("editable_by_user")
    private int editableByUser = 0;

    @SerializedName("order")
    private int order = 0;

    @SerializedName("parent")
    private UserInfoParent parent = new UserInfoParent();

    @SerializedName("hidden_editable")
    private int hiddenEditable = -1;

    @SerializedName("max_count")
    private int maxCount = 0;

    public int getUserInfoId() {
        return this.userInfoId;
    }

    public int getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isHidden() {
        return WorkerUtils.isCountOne(this.hidden);
    }

    public String getIcon() {
        return this.icon;
    }

    public String getKey() {
        return this.key;
    }

    public boolean isVisibleToUser() {
        return WorkerUtils.isCountOne(this.visibleToUser);
    }

    public boolean isEditableByUser() {
        return WorkerUtils.isCountOne(this.editableByUser);
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getOrder() {
        return this.order;
    }

    public UserInfoParent getParent() {
        return parent;
    }

    // Falls back to editableByUser when hidden_editable was not sent
    public boolean isHiddenEditable() {
        // The fallback writes into the field, so the copy happens once: with hidden_editable
        // missing and editable_by_user 1, hiddenEditable becomes 1 for this and every later call.
        // A payload that sends -1 is handled the same as a missing key.
        if(this.hiddenEditable == -1){
            this.hiddenEditable = this.editableByUser;
        }
        return WorkerUtils.isCountOne(this.hiddenEditable);
    }

    public String getValueInfo() {

        // Types 10 and 11 pass the raw value to DateUtils.formatDayMonth with mode 1 or 2; any
        // other type returns the value unchanged.
        switch (this.type) {
            case 10:
                return DateUtils.formatDayMonth(this.value, 1);
            case 11:
                return DateUtils.formatDayMonth(this.value, 2);
            default:
                return this.value;

        }
    }
}
