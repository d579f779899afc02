/*
 * Posts the token to UserApi.register and parses the reply with ResponseParser.parseBaseWithStatus
 * into an ApiResponse. That ApiResponse goes to onStatusLoaded. The token is sent without first
 * asking ServerConfig.isRequestAllowed. A HappyException from validation or parsing, or any
 * transport failure, is reported through the inherited failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.data.ApiResponse;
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

public class FetchStatus extends ResponseValidator {

    public interface FetchStatusCallback extends FailureCallback {
        /**
         * Receives only the parsed ApiResponse, never the raw body.
         */
        void onStatusLoaded(ApiResponse status);
    }

    public static void fetchStatus(String token, final FetchStatusCallback callback) {

        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        // enqueue returns at once, and the outcome arrives later through one of the handlers
        // below.
        api.register(ServerConfig.createJsonBody(token)).enqueue(new StringCallback() {

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    // If this throws a HappyException, the body is never parsed and onStatusLoaded
                    // is skipped.
                    checkResponseCode(response.code());
                    ApiResponse status = ResponseParser.parseBaseWithStatus(response.body());
                    callback.onStatusLoaded(status);
                } catch (HappyException e) {
                    // -1123 marks exceptions from this request before they reach failureCall.
                    e.setErrorCode(-1123);
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // The original Throwable is discarded, and the caller sees only a
                // ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });

    }

}
