/*
 * Fetches UserApi.getWallItem with the auth cookie as the JSON body and parses the reply with
 * parseContentResponse into a PostDetail. The Callback receives the parsed detail and the raw body
 * text. Every failure is reported through the Callback's onError6 rather than the inherited
 * failureCall. This covers a refused request, a transport failure and a rejected response.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.PostDetail;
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

public class SingleItemLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {

        /**
         * json is the raw body string from which postDetail was parsed.
         */
        void onItemLoaded(final PostDetail postDetail, final String json);

        /**
         * onError6 is the only failure path, so callers must implement it to see any error from
         * this loader.
         */
        void onError6(final HappyException e);
    }

    public static void loadItem(final String authCookie, final Callback callback) {

        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        // If the request is refused, onError6 receives a BadRequestException synchronously, and no
        // call is enqueued.
        if (ServerConfig.isRequestAllowed(true, authCookie)) {
            userApi.getWallItem(ServerConfig.createJsonBody(authCookie)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.onError6(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, retrofit2.Response<String> response) {
                    try {

                        // onItemLoaded is reached only when neither the status check nor the
                        // parser throws a HappyException.
                        checkResponseCode(response.code());
                        final PostDetail postDetail = ResponseParser.parseContentResponse(response.body());
                        callback.onItemLoaded(postDetail, response.body());
                    } catch (HappyException e) {
                        // Response-path failures get -1139. Refusal and connection exceptions are
                        // forwarded without a code.
                        e.setErrorCode(-1139);
                        callback.onError6(e);
                    }
                }
            });
        } else {

            callback.onError6(new BadRequestException());
        }
    }
}
