/*
 * Posts a JSON body to ChatApi's readChat endpoint and ignores the outcome: neither the reply nor
 * a transport failure reaches the caller. The callback can receive only failureCall with a
 * BadRequestException. That happens synchronously when ServerConfig.isRequestAllowed refuses the
 * body, and in that case nothing is sent.
 */
package com.valtevel.woworker.utils.api.requests;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.ChatApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class RequestSender extends ResponseValidator {

    /**
     * Declares no methods of its own and serves only to receive the refused-request failure.
     */
    public interface SilentCallback extends FailureCallback {

    }

    public static void sendRequest(final String jsonBody, final SilentCallback callback) {
        ChatApi api = ServerConfig.getRetrofit().create(ChatApi.class);
        if (ServerConfig.isRequestAllowed(true, jsonBody)) {
            // The reply is not checked or parsed.
            api.readChat(ServerConfig.createJsonBody(jsonBody)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    // Do nothing
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Do nothing
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

}
