/*
 * Sends params as a JSON body through SendApi.send without reporting any result. It uses ApiClient
 * rather than ServerConfig and skips the isRequestAllowed check used by the loaders in the period
 * package. Both callbacks are empty, so the caller learns nothing about failures or status codes.
 */
package com.valtevel.woworker.utils.requests.simple;

import com.valtevel.woworker.utils.network.ApiClient;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.SendApi;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class SimpleRequestHelper extends ResponseValidator {

    /**
     * Returns immediately, and the enqueued request completes or fails unobserved.
     */
    public static void sendSimpleRequest(String params) {
        SendApi api = ApiClient.getRetrofit().create(SendApi.class);
        api.send(ApiClient.createJsonBody(params)).enqueue(new StringCallback() {
            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // Nada, fire and forget
            }

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                // Nada, fire and forget
            }
        });
    }
}
