/*
 * Posts a JSON body to ChatApi's readChatNotification endpoint, parses the reply into a
 * NotificationList with parseSummaryResponse and passes it to StatusCallback with the raw body. A
 * body refused by ServerConfig.isRequestAllowed gives failureCall a BadRequestException before
 * fetchStatus returns. After sending, a bad status or a failed parse gives failureCall the tagged
 * HappyException. A transport failure gives it a new ConnectionServiceException.
 */
package com.valtevel.woworker.utils.api.requests;

import com.valtevel.woworker.model.NotificationList;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.ChatApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class StatusFetcher extends ResponseValidator {

    public interface StatusCallback extends FailureCallback {
        /**
         * body is the unparsed reply text, the same string parseSummaryResponse read to build
         * payload.
         */
        void onStatusLoaded(NotificationList payload, String body);
    }

    /**
     * Sends the request and hands the parsed response and the raw body to the callback.
     *
     * @param jsonBody request body
     * @param callback receives the result or the error
     */
    public static void fetchStatus(final String jsonBody, final StatusCallback callback) {
        ChatApi api = ServerConfig.getRetrofit().create(ChatApi.class);
        if (ServerConfig.isRequestAllowed(true, jsonBody)) {
            api.readChatNotification(ServerConfig.createJsonBody(jsonBody)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        NotificationList notificationList = ResponseParser.parseSummaryResponse(response.body());
                        // The second response.body() call returns the string just parsed, so
                        // payload and body come from one reply.
                        callback.onStatusLoaded(notificationList, response.body());
                    } catch (HappyException e) {
                        // The code is set on the exception before failureCall receives it.
                        e.setErrorCode(-1143);
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // t is dropped; the caller sees only ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

}
