/*
 * Declares one POST call to /v3.1/send that sends a RequestBody and returns a String.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Send endpoint
 */
public interface SendApi {
    
    @POST("/v3.1/send")
    Call<String> send(@Body RequestBody body);
}
