/*
 * Posts the token to UserApi.registerMail and parses the reply with
 * ResponseParser.parseProfileDataResponse into a ClientConfig. That ClientConfig is returned
 * through onSummaryLoaded. It uses a different parser from the one that also yields a ClientConfig
 * in the history request. No ServerConfig.isRequestAllowed check guards the call. Every error goes
 * to the inherited failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.ClientConfig;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class FetchSummary extends ResponseValidator {

    public interface FetchSummaryCallback extends FailureCallback {
        /**
         * summary is the only value delivered, and the raw body is not passed on.
         */
        void onSummaryLoaded(ClientConfig summary);
    }

    public static void fetchSummary(String token, final FetchSummaryCallback callback) {

        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        // Queued asynchronously, so fetchSummary returns before any response is handled.
        api.registerMail(ServerConfig.createJsonBody(token)).enqueue(new StringCallback() {

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    // A HappyException from this check or from parsing skips onSummaryLoaded.
                    checkResponseCode(response.code());
                    ClientConfig summary = ResponseParser.parseProfileDataResponse(response.body());
                    callback.onSummaryLoaded(summary);
                } catch (HappyException e) {
                    // -1121 tags this request's failures.
                    e.setErrorCode(-1121);
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // Transport errors lose their cause and become a new ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });

    }

}
