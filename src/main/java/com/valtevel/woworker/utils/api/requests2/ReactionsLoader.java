/*
 * Loads the reaction list through UserApi.getReactionList, sending the auth cookie as the JSON
 * body. The reply is parsed with parseReactions into an ArrayList of Reaction. The Callback gets
 * the parsed list and the raw body string. Every failure goes to the Callback's onError4 instead
 * of the inherited failureCall, whether the request is refused, the transport fails or the
 * response is rejected.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.beans.Reaction;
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

public class ReactionsLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {

        /**
         * json is the same response body that parseReactions read.
         */
        void onReactionsLoaded(final ArrayList<Reaction> reactionArrayList, final String json);

        /**
         * onError4 is the single failure path here. failureCall is never invoked by this loader.
         */
        void onError4(final HappyException e);
    }

    public static void loadReactions(final String authCookie, final Callback callback) {

        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        // When ServerConfig refuses, onError4 gets a BadRequestException before loadReactions
        // returns, and no call is made.
        if (ServerConfig.isRequestAllowed(true, authCookie)) {
            userApi.getReactionList(ServerConfig.createJsonBody(authCookie)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Transport failures carry no error code.
                    callback.onError4(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, retrofit2.Response<String> response) {
                    try {

                        // Because the status is checked first, parseReactions sees only bodies
                        // from responses that passed checkResponseCode.
                        checkResponseCode(response.code());
                        final ArrayList<Reaction> reactionArrayList = ResponseParser.parseReactions(response.body());
                        callback.onReactionsLoaded(reactionArrayList, response.body());
                    } catch (final HappyException e) {
                        // Response-path failures are tagged -1138. For example, a parser exception
                        // arrives at onError4 with that code.
                        e.setErrorCode(-1138);
                        callback.onError4(e);
                    }
                }
            });
        } else {

            callback.onError4(new BadRequestException());
        }
    }
}
