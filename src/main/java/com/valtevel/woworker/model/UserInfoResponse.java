/*
 * Gson model for a reply carrying UserInfo entries under "user_info", plus ApiResponse's status
 * and message. The getter replaces a JSON null with an empty list before returning it.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.data.ApiResponse;

import java.util.ArrayList;

public class UserInfoResponse extends ApiResponse {

    @SerializedName("user_info")
    ArrayList<UserInfo> userInfo = new ArrayList<>();

    public ArrayList<UserInfo> getUserInfo() {
        if (this.userInfo == null) {
            this.userInfo = new ArrayList<>();
        }
        return userInfo;
    }
}
