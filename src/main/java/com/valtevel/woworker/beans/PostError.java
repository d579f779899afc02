/*
 * Extra details the server sends with a failed post: help text plus a group id, name and image,
 * all strings read by Gson. The fields are package-private and have getters only. The constructor
 * fills each one from StringDecryptor, so a response that lacks one of these keys still leaves
 * that field set.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import shared.text.crypto.StringDecryptor;

public class PostError {

    @SerializedName("help_text")
    String helpText;
    @SerializedName("group_id")
    String groupId;
    @SerializedName("group_name")
    String groupName;
    @SerializedName("group_image")
    String groupImage;

    public PostError() {
        this.helpText = StringDecryptor.decrypt(-6526395244549793366L);
        this.groupId = StringDecryptor.decrypt(-6526395248844760662L);
        this.groupName = StringDecryptor.decrypt(-6526395253139727958L);
        this.groupImage = StringDecryptor.decrypt(-6526395257434695254L);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHelpText() {
        return helpText;
    }
}
