/*
 * Declares one POST call, logVisit, that sends a RequestBody to /api/external-content/log_visit
 * and returns the reply as a String.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * External content endpoints
 */
public interface ExternalContentApi {
    
    @POST("/api/external-content/log_visit")
    Call<String> logVisit(@Body RequestBody body);
}
