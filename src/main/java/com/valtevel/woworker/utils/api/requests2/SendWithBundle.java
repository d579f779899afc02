/*
 * Posts the token to UserApi.readWall. When the reply passes the status check and parses as a base
 * status, it returns the caller's own Bundle through onSendSuccess. The Bundle is never sent and
 * comes back as the same reference. A token refused by ServerConfig.isRequestAllowed is reported
 * synchronously through failureCall with a BadRequestException.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class SendWithBundle extends ResponseValidator {

    public interface SendWithBundleCallback extends FailureCallback {
        /**
         * data is the Bundle originally passed to sendWithBundle, which gives the listener back
         * its own context.
         */
        void onSendSuccess(Bundle data);
    }

    public static void sendWithBundle(String token, final Bundle data, final SendWithBundleCallback listener) {

        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        // The guard runs before enqueueing, so a refused token never produces network traffic.
        if (!ServerConfig.isRequestAllowed( true, token ) ) {
            listener.failureCall(new BadRequestException());
            return;
        }

        // The call is asynchronous, so sendWithBundle returns before the server replies.
        api.readWall(ServerConfig.createJsonBody(token)).enqueue(new StringCallback() {

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    checkResponseCode(response.code());
                    // The parsed status is not kept. Parsing only lets a HappyException stop
                    // onSendSuccess from running.
                    ResponseParser.parseBaseWithStatus(response.body());
                    listener.onSendSuccess(data);
                } catch (HappyException e) {
                    // -1150 is the error code this class sets on a HappyException.
                    e.setErrorCode(-1150);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) { }
        });

    }

}
