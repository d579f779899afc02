/*
 * Parent group data nested inside a UserInfo entry and read from JSON by Gson; the two strings
 * start from StringDecryptor defaults and parentOrder from 0 when their keys are absent.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import decoder.StringDecryptor;

import java.io.Serializable;

public class UserInfoParent implements Serializable {
    @SerializedName("parent_id")
    private String parentId = StringDecryptor.decrypt(-6526392323972032086L);

    @SerializedName("parent_name")
    private String parentName = StringDecryptor.decrypt(-6526392328266999382L);

    @SerializedName("parent_order")
    private int parentOrder = 0;

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public int getParentOrder() {
        return parentOrder;
    }
}
