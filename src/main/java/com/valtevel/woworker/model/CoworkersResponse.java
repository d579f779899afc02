/*
 * Gson model for a reply listing Coworker entries under "coworkers", with ApiResponse's status and
 * message. The list starts empty and is returned without a null check.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.data.ApiResponse;

import java.util.ArrayList;

public class CoworkersResponse extends ApiResponse {

    @SerializedName("coworkers")
    ArrayList<Coworker> coworkers = new ArrayList<>();

    public CoworkersResponse() {
        // Constructor vacio
    }

    public ArrayList<Coworker> getCoworkers() {
        return coworkers;
    }
}
