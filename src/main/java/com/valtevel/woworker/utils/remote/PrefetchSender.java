/*
 * Posts a JSON payload to the removeFileUpload endpoint when ServerConfig allows it. The outcome
 * is not reported to anyone. Both callback methods are empty, so neither the status code, the body
 * nor a transport error has any effect.
 */
package com.valtevel.woworker.utils.remote;

import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.DocumentApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the prefetch request and ignores its response; a rejected request is dropped silently
 */
public class PrefetchSender extends ResponseValidator {

    public interface PrefetchListener extends FailureCallback{}

    public static void prefetch(String json, PrefetchListener listener){
        DocumentApi api = ServerConfig.getRetrofit().create(DocumentApi.class);
        // When this is false, the method returns without sending anything.
        boolean isAllowed = ServerConfig.isRequestAllowed(true, json);

        if(isAllowed){
            // The request is enqueued and prefetch returns at once without waiting for the reply.
            api.removeFileUpload(ServerConfig.createJsonBody(json)).enqueue(new StringCallback() {
                // The status code and body are not examined at all.
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {

                }

                // Transport errors are swallowed here.
                @Override
                public void handleFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }
}
