/*
 * Posts the token to UserApi.getFollows and turns the reply body into a list of Coworker objects,
 * which it delivers to an asynchronous callback. The caller's type string is never sent to the
 * server. It is carried through and handed back unchanged, together with the list and the raw
 * body. Every error path ends in onCoworkersError rather than the inherited failureCall: a refused
 * token, a HappyException from the status check or parser, or a transport failure.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class FetchCoworkers extends ResponseValidator {

    public interface FetchCoworkersCallback extends FailureCallback {
        /**
         * raw is the whole unparsed response body, the same string the list was parsed from.
         */
        void onCoworkersLoaded(ArrayList<Coworker> coworkers, String raw, final String type);
        void onCoworkersError(HappyException exception);
    }

    public static void fetchCoworkers(String token, final String type, FetchCoworkersCallback callback) {

        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        // If ServerConfig.isRequestAllowed refuses the token, the error is reported synchronously
        // on the caller's own stack and no request is queued.
        if (!ServerConfig.isRequestAllowed( true, token ) ) {
            callback.onCoworkersError(new BadRequestException());
            return;
        }

        // enqueue runs the call asynchronously, so this method returns before either handler below
        // runs.
        api.getFollows(ServerConfig.createJsonBody(token)).enqueue(new StringCallback() {

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    // A HappyException from the status check or from parsing skips
                    // onCoworkersLoaded and lands in the catch below.
                    checkResponseCode(response.code());
                    ArrayList<Coworker> coworkers = ResponseParser.parseCoworkers(response.body());
                    callback.onCoworkersLoaded(coworkers, response.body(), type);
                } catch (HappyException e) {
                    // Each request class in this package stamps its own code on the exception, and
                    // -1153 marks this coworker fetch.
                    e.setErrorCode(-1153);
                    callback.onCoworkersError(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // The Throwable is dropped, so every transport failure reaches the caller as a
                // fresh ConnectionServiceException.
                callback.onCoworkersError(new ConnectionServiceException());
            }
        });

    }

}
