/*
 * Posts a JSON payload to the readDocument endpoint and ignores the outcome of the request once it
 * is sent. Only a payload refused by ServerConfig is reported, through the listener's failureCall
 * with BadRequestException. After sending, both callbacks are empty, so status codes, bodies and
 * transport errors produce no callback.
 */
package com.valtevel.woworker.utils.remote;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.DocumentApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends something to a web service and ignores its response
 */
public class SilentSender extends ResponseValidator {
    /**
     * Adds no methods; only the inherited failureCall is used, and only for a refused payload.
     */
    public interface SilentListener extends FailureCallback{}

    public static void sendInBackground(final String json, SilentListener listener) {
        DocumentApi api = ServerConfig.getRetrofit().create(DocumentApi.class);
        // A false result takes the else branch below, the only path that calls the listener.
        boolean isAllowed = ServerConfig.isRequestAllowed(true, json);

        if(isAllowed){
            // Enqueued asynchronously; sendInBackground returns without waiting for the reply.
            api.readDocument(ServerConfig.createJsonBody(json)).enqueue(new StringCallback() {
                // The reply's status and body are ignored.
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {

                }

                // Network failures are dropped without notice.
                @Override
                public void handleFailure(Call<String> call, Throwable t) {

                }
            });
        }else listener.failureCall(new BadRequestException());
    }
}
