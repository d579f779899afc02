/*
 * Loads a list of Coworker objects through UserApi.followCoworkers, sending the auth cookie as the
 * JSON body, and echoes the caller's Bundle back with the result. All failures go through the
 * Callback's own onError3, never the inherited failureCall. This holds whether the request is
 * refused, the transport fails or the response is rejected.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.network.callback.FailureCallback;

import java.util.ArrayList;

import retrofit2.Call;

public class CoworkerLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {

        /**
         * bundle is the instance passed to loadCoworkers, returned unchanged. json is the raw body
         * that parseCoworkers read.
         */
        void onCoworkersLoaded(final ArrayList<Coworker> coworkers, final String json, final Bundle bundle);

        /**
         * onError3 is the single failure path for this loader. Callers that handle only
         * failureCall will not see these errors.
         */
        void onError3(final HappyException e);
    }

    public static void loadCoworkers(final String authCookie, final Bundle bundle, final Callback callback) {

        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        // A refused request triggers onError3 synchronously with a BadRequestException, and no
        // network call is enqueued.
        if (ServerConfig.isRequestAllowed(true, authCookie)) {
            userApi.followCoworkers(ServerConfig.createJsonBody(authCookie)).enqueue(new StringCallback() {

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Connection failures carry no error code.
                    callback.onError3(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, retrofit2.Response<String> response) {
                    try {

                        checkResponseCode(response.code());

                        // Runs only after the status check passes. A HappyException from the check
                        // or the parser jumps to the catch, so onCoworkersLoaded never receives a
                        // partial list.
                        final ArrayList<Coworker> coworkers = ResponseParser.parseCoworkers(response.body());
                        callback.onCoworkersLoaded(coworkers, response.body(), bundle);
                    } catch (final HappyException e) {
                        // Response-path failures are tagged -1263 before reaching onError3.
                        e.setErrorCode(-1263);
                        callback.onError3(e);
                    }
                }
            });
        } else {

            callback.onError3(new BadRequestException());
        }
    }
}
