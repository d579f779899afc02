/*
 * Posts a JSON body to ChatApi's getChat endpoint and reports a success or failure outcome,
 * handing the caller's own Bundle of extras back with it. The conditional flag picks which of the
 * two interfaces the plain FailureCallback is cast to. Every outcome after sending then goes to
 * that interface's success or failed method. A body refused by ServerConfig.isRequestAllowed goes
 * instead to failureCall with a BadRequestException, before sendConditional returns.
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

public class ConditionalRequest extends ResponseValidator {

    public interface ConditionalCallback extends FailureCallback {
        void onSuccessful(Bundle extras);

        void onFailed(Bundle extras);
    }

    /**
     * Carries the same two outcomes as ConditionalCallback under different method names, so one
     * object can implement both interfaces without the methods clashing.
     */
    public interface FallbackCallback extends FailureCallback {
        void onFallbackSuccessful(Bundle extras);

        void onFallbackFailed(Bundle extras);
    }

    /**
     * Sends the request and reports success or failure with the extras.
     *
     * @param jsonBody    request body
     * @param conditional true if callback is a ConditionalCallback, false if it is a FallbackCallback
     * @param callback    ConditionalCallback or FallbackCallback
     */
    public static void sendConditional(final String jsonBody, final Bundle extras, final Boolean conditional, final FailureCallback callback) {
        ChatApi api = ServerConfig.getRetrofit().create(ChatApi.class);
        if (ServerConfig.isRequestAllowed(true, jsonBody)) {
            api.getChat(ServerConfig.createJsonBody(jsonBody)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        ResponseParser.parseBaseWithStatus(response.body());
                        // conditional is a boxed Boolean unboxed here, so null throws
                        // NullPointerException. callback must implement the interface the flag
                        // selects, or the cast throws ClassCastException.
                        if (conditional) {
                            ((ConditionalCallback) callback).onSuccessful(extras);
                        } else {
                            ((FallbackCallback) callback).onFallbackSuccessful(extras);
                        }
                    } catch (HappyException e) {
                        // A bad status code, or a body that parseBaseWithStatus rejects, becomes a
                        // failed notice rather than failureCall. The exception is tagged with this
                        // code and not passed on.
                        e.setErrorCode(-1162);
                        if (conditional) {
                            ((ConditionalCallback) callback).onFailed(extras);
                        } else {
                            ((FallbackCallback) callback).onFallbackFailed(extras);
                        }
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // A transport failure produces the same failed notice as a rejected reply, so
                    // the callback cannot tell the two apart.
                    if (conditional) {
                        ((ConditionalCallback) callback).onFailed(extras);
                    } else {
                        ((FallbackCallback) callback).onFallbackFailed(extras);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

}
