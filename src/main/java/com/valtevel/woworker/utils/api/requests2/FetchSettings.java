/*
 * Posts the token to UserApi.forgotPassword and parses the reply with
 * ResponseParser.parseBaseWithStatus into an ApiResponse. The result is passed to
 * onSettingsLoaded. The token goes out without a ServerConfig.isRequestAllowed check. Failures,
 * whether a HappyException from validation or parsing or a transport error, go to the inherited
 * failureCall.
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

public class FetchSettings extends ResponseValidator {

    public interface FetchSettingsCallback extends FailureCallback {
        /**
         * Only the parsed ApiResponse is delivered, and the raw body is not passed along.
         */
        void onSettingsLoaded(ApiResponse status);
    }

    public static void fetchSettings(String token, final FetchSettingsCallback callback) {

        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        // The call is queued asynchronously, so fetchSettings returns immediately.
        api.forgotPassword(ServerConfig.createJsonBody(token)).enqueue(new StringCallback() {

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    // A HappyException here or in parseBaseWithStatus prevents onSettingsLoaded
                    // from running.
                    checkResponseCode(response.code());
                    ApiResponse status = ResponseParser.parseBaseWithStatus(response.body());
                    callback.onSettingsLoaded(status);
                } catch (HappyException e) {
                    // -1126 distinguishes this request's failures from those of the other request
                    // classes in this package.
                    e.setErrorCode(-1126);
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // Any transport Throwable becomes a fresh ConnectionServiceException, and its
                // details are lost.
                callback.failureCall(new ConnectionServiceException());
            }
        });

    }

}
