/*
 * Sends a JSON action body to ChatApi's resetComments endpoint and calls onActionDone once the
 * reply passes checkResponseCode and ResponseParser.parseEnvelope. sendAction first asks
 * ServerConfig.isRequestAllowed. If that refuses, failureCall gets a BadRequestException right
 * away and nothing is sent. Otherwise the call is enqueued, and sendAction returns before any
 * result arrives.
 */
package com.valtevel.woworker.utils.api.requests;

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

public class ActionRequest extends ResponseValidator {

    /**
     * Only success has its own method. The failureCall inherited from FailureCallback is reached
     * here only when the request is refused before sending.
     */
    public interface ActionRequestCallback extends FailureCallback {
        void onActionDone();
    }

    public static void sendAction(final String jsonBody, final ActionRequestCallback callback) {
        ChatApi api = ServerConfig.getRetrofit().create(ChatApi.class);
        if (ServerConfig.isRequestAllowed(true, jsonBody)) {
            api.resetComments(ServerConfig.createJsonBody(jsonBody)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        ResponseParser.parseEnvelope(response.body());
                        callback.onActionDone();
                    } catch (HappyException e) {
                        // A HappyException from the check or the parse gets this code and goes no
                        // further, so the callback hears nothing. The same holds for the failure
                        // path below.
                        e.setErrorCode(-1171);
                        // Do nothing
                    }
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
