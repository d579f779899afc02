/*
 * Requests UserApi.getWallItemComments with the auth cookie as the JSON body and parses the reply
 * with parseSetupResponse into a CommentsPage for onItemLoaded. Failures split across two paths. A
 * refused request goes through the inherited failureCall. Transport failures and rejected
 * responses go through the no-argument onError.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.CommentsPage;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.network.callback.FailureCallback;

import retrofit2.Call;
import retrofit2.Response;

public class ItemLoader extends ResponseValidator {

    /**
     * onError takes no exception, so on transport or response failure the Callback receives no
     * cause or error code.
     */
    public interface Callback extends FailureCallback {

        void onItemLoaded(final CommentsPage page);

        void onError();
    }

    public static void loadItem(final String authCookie, final Callback callback) {

        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        // When ServerConfig refuses, failureCall gets a BadRequestException before loadItem
        // returns, and no call is enqueued.
        if (ServerConfig.isRequestAllowed(true, authCookie)) {
            userApi.getWallItemComments(ServerConfig.createJsonBody(authCookie)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.onError();
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {

                        // onItemLoaded runs only if both the status check and parseSetupResponse
                        // complete without a HappyException.
                        checkResponseCode(response.code());
                        final CommentsPage page = ResponseParser.parseSetupResponse(response.body());
                        callback.onItemLoaded(page);
                    } catch (HappyException e) {
                        e.setErrorCode(-1202);
                        callback.onError();
                    }

                }
            });
        } else {

            callback.failureCall(new BadRequestException());
        }
    }
}
