/*
 * Declares a single Retrofit POST to the URL-metadata endpoint and returns the reply unparsed as a
 * String.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UtilitiesApi {
    @POST("/api/utilities/get_url_metas")
    Call<String> getUrlMetas(@Body RequestBody body);
}
