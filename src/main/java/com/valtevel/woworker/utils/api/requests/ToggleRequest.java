/*
 * Posts a JSON body to ChatApi's removeChat endpoint and reports the outcome through the two
 * callback interfaces declared in ConditionalRequest, casting the plain FailureCallback by the
 * same flag. If ServerConfig.isRequestAllowed refuses the body, failureCall gets a
 * BadRequestException and nothing is sent. After sending, a good status code with a body that
 * parseBaseWithStatus accepts calls the success method. A bad reply or a transport failure calls
 * the failed method, with the caller's extras passed back either way.
 */
package com.valtevel.woworker.utils.api.requests;

import android.os.Bundle;

import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.ChatApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class ToggleRequest extends ResponseValidator {

    /**
     * @param conditional true if callback is a ConditionalRequest.ConditionalCallback,
     *                    false if it is a ConditionalRequest.FallbackCallback
     */
    public static void sendToggle(final String jsonBody, final Bundle extras, final boolean conditional,
                                  final FailureCallback callback) {
        ChatApi api = ServerConfig.getRetrofit().create(ChatApi.class);
        if (ServerConfig.isRequestAllowed(true, jsonBody)) {
            api.removeChat(ServerConfig.createJsonBody(jsonBody)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        ResponseParser.parseBaseWithStatus(response.body());
                        // conditional is a primitive here, so it cannot be null. callback must
                        // still implement the interface the flag selects, or the cast throws
                        // ClassCastException.
                        if (conditional) {
                            ((ConditionalRequest.ConditionalCallback) callback).onSuccessful(extras);
                        } else {
                            ((ConditionalRequest.FallbackCallback) callback).onFallbackSuccessful(extras);
                        }
                    } catch (HappyException e) {
                        // A failed check or parse becomes onFailed or onFallbackFailed, not
                        // failureCall, and the tagged exception is not passed on.
                        e.setErrorCode(-1164);
                        if (conditional) {
                            ((ConditionalRequest.ConditionalCallback) callback).onFailed(extras);
                        } else {
                            ((ConditionalRequest.FallbackCallback) callback).onFallbackFailed(extras);
                        }
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Transport failures take the same failed route as a rejected reply, so the
                    // two outcomes look alike to the callback.
                    if (conditional) {
                        ((ConditionalRequest.ConditionalCallback) callback).onFailed(extras);
                    } else {
                        ((ConditionalRequest.FallbackCallback) callback).onFallbackFailed(extras);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

}
