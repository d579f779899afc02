/*
 * Posts the token to UserApi.forgotMail and parses the reply with
 * ResponseParser.parseBaseWithStatus into an ApiResponse. That ApiResponse is delivered through
 * onProfileLoaded. The token is not screened by ServerConfig.isRequestAllowed before sending. Any
 * HappyException or transport failure is reported through the inherited failureCall.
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

public class FetchProfile extends ResponseValidator {

    public interface FetchProfileCallback extends FailureCallback {
        /**
         * status is the ApiResponse built from the body, and the raw body itself is not passed on.
         */
        void onProfileLoaded(ApiResponse status);
    }

    public static void fetchProfile(String token, final FetchProfileCallback callback) {

        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        // enqueue is asynchronous, so fetchProfile returns before the server answers.
        api.forgotMail(ServerConfig.createJsonBody(token)).enqueue(new StringCallback() {

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    // If the status check throws a HappyException, parsing and onProfileLoaded are
                    // both skipped and control passes to the catch below.
                    checkResponseCode(response.code());
                    ApiResponse status = ResponseParser.parseBaseWithStatus(response.body());
                    callback.onProfileLoaded(status);
                } catch (HappyException e) {
                    // -1124 marks failures from this request.
                    e.setErrorCode(-1124);
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // The Throwable is not forwarded, and only a new ConnectionServiceException
                // reaches the caller.
                callback.failureCall(new ConnectionServiceException());
            }
        });

    }

}
