/*
 * Declares two POST calls under /api/labor, both returning a Call<String>: requestLabor posts to
 * the path request and getCalendar posts to get_calendar.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Labor endpoints
 */
public interface LaborApi {
    
    @POST("/api/labor/request")
    Call<String> requestLabor(@Body RequestBody body);
    
    @POST("/api/labor/get_calendar")
    Call<String> getCalendar(@Body RequestBody body);
}
