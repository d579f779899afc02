/*
 * Gson model for a reply listing UserPeriod entries under "user_periods", with the inherited
 * status and message. The constructor sets an empty list, and the getter also replaces a null left
 * by the JSON, so callers always get a list.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.UserPeriod;
import com.valtevel.woworker.data.ApiResponse;

import java.util.ArrayList;

import obfuscation.strings.decoder.StringDecryptor;

public class UserPeriodsResponse extends ApiResponse {

    @SerializedName("user_periods")
    private ArrayList<UserPeriod> userPeriods;

    public UserPeriodsResponse() {
        // The decoded value is discarded; only the list assignment has effect.
        StringDecryptor.decrypt(-6526644614645966422L);
        this.userPeriods = new ArrayList<>();
    }

    public ArrayList<UserPeriod> getUserPeriods() {
        if (userPeriods == null) {
            userPeriods = new ArrayList<>();
        }
        return userPeriods;
    }
}
