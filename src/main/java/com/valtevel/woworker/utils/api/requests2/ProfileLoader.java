/*
 * Fetches UserApi.getAdvancedWall with the auth cookie as the JSON body and parses the reply with
 * parseEnvelope into a HomeResponse. The Callback receives both the parsed model and the raw body
 * string. Every failure goes to the Callback's onError rather than the inherited failureCall. That
 * includes a refused request, a transport failure and a rejected response.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.HomeResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.network.callback.FailureCallback;

import retrofit2.Call;

public class ProfileLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {

        /**
         * json is the unmodified body that parseEnvelope read, available alongside the parsed
         * model.
         */
        void onProfileLoaded(final HomeResponse homeResponse, final String json);

        /**
         * onError is the only failure path for this loader, so handling only failureCall would
         * miss these errors.
         */
        void onError(final HappyException e);
    }

    public static void loadProfile(final String authCookie, final Callback callback) {

        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        // A refused request calls onError with a BadRequestException synchronously, and nothing is
        // enqueued.
        if (ServerConfig.isRequestAllowed(true, authCookie)) {
            userApi.getAdvancedWall(ServerConfig.createJsonBody(authCookie)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.onError(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, retrofit2.Response<String> response) {
                    try {

                        // The status check runs before parsing. A HappyException from either step
                        // skips onProfileLoaded.
                        checkResponseCode(response.code());

                        final HomeResponse homeResponse = ResponseParser.parseEnvelope(response.body());
                        callback.onProfileLoaded(homeResponse, response.body());
                    } catch (final HappyException e) {
                        // Only response-path failures are tagged, with -1129. A
                        // ConnectionServiceException from handleFailure has no code set.
                        e.setErrorCode(-1129);
                        callback.onError(e);
                    }
                }
            });
        } else {

            callback.onError(new BadRequestException());
        }
    }
}
