/*
 * Declares four POST calls under /api/awards, each sending a caller-built RequestBody and
 * receiving the reply as a String. The leading slash makes Retrofit resolve each path from the
 * base URL's host, dropping any base path.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Awards and catalog endpoints
 */
public interface AwardsApi {
    
    @POST("/api/awards/get_catalog")
    Call<String> getCatalog(@Body RequestBody body);
    
    @POST("/api/awards/get_conversions")
    Call<String> getConversions(@Body RequestBody body);
    
    @POST("/api/awards/get_awards")
    Call<String> getAwards(@Body RequestBody body);
    
    @POST("/api/awards/perform_conversion")
    Call<String> performConversion(@Body RequestBody body);
}
