/*
 * Declares three POST calls under /api/personal that send a RequestBody. Two of them return a
 * String, while downloadDocument returns the raw ResponseBody.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Personal endpoints
 */
public interface PersonalApi {
    
    @POST("/api/personal/documents")
    Call<String> getPersonalDocuments(@Body RequestBody body);
    
    /**
     * ResponseBody skips the converters, so the bytes come through unparsed.
     */
    @POST("/api/personal/document_download")
    Call<ResponseBody> downloadDocument(@Body RequestBody body);
    
    @POST("/api/personal/change_pin")
    Call<String> changePin(@Body RequestBody body);
}
