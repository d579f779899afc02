/*
 * Gson model for a reply listing UserAvailability entries under "users", with ApiResponse's status
 * and message. The list starts empty and the getter swaps a JSON null for a new empty list, so
 * callers never receive null.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.UserAvailability;
import com.valtevel.woworker.data.ApiResponse;

import java.util.ArrayList;

public class UsersAvailabilityResponse extends ApiResponse {

    @SerializedName("users")
    private ArrayList<UserAvailability> users = new ArrayList<>();

    public UsersAvailabilityResponse() {
        // Constructor vacio
    }

    public ArrayList<UserAvailability> getUsers() {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        return users;
    }
}
