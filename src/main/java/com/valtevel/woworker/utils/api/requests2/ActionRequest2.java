/*
 * Sends one action request to the server and reports only whether it worked. request first asks
 * ServerConfig.isRequestAllowed, then posts a JSON body built from the url through
 * UserApi.addResponse and returns without waiting. The outcome arrives later in the anonymous
 * StringCallback. A reply counts as success only if checkResponseCode accepts its status and
 * parseBaseWithStatus accepts its body; the parsed value is dropped, so onActionDone carries no
 * data.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public class ActionRequest2 extends ResponseValidator {

    /**
     * Success goes to onActionDone; refusal, connection loss and check or parse errors all go to
     * the inherited failureCall.
     */
    public interface ActionCallback extends FailureCallback {
        void onActionDone();
    }

    public static void request(String url, final ActionCallback callback) {
        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);

        // If this returns false, no call is built or sent and the caller hears back at once
        // through the else branch.
        if(ServerConfig.isRequestAllowed(true, url)) {
            userApi.addResponse(ServerConfig.createJsonBody(url)).enqueue(new StringCallback() {

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is not forwarded; the caller only sees a new
                    // ConnectionServiceException with no error code set here.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        ResponseParser.parseBaseWithStatus(response.body());
                        callback.onActionDone();
                    } catch (HappyException e) {
                        // Only exceptions thrown by the check or the parse are tagged with -1191
                        // before being passed on.
                        e.setErrorCode(-1191);
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
