/*
 * Posts a JSON body to ChatApi's getChatConfig endpoint, parses the reply into a ChatServerConfig
 * with parsePendingResponse and hands it to onItemLoaded. Unlike the other senders, fetchItem does
 * not consult ServerConfig.isRequestAllowed, so it has no BadRequestException path. Errors come
 * only from the reply check or parse, as a tagged HappyException, or from a transport failure, as
 * ConnectionServiceException.
 */
package com.valtevel.woworker.utils.api.requests;

import com.valtevel.woworker.model.ChatServerConfig;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.ChatApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class ItemFetcher extends ResponseValidator {

    public interface ItemCallback extends FailureCallback {
        void onItemLoaded(ChatServerConfig config);
    }

    /**
     * Sends the request and hands the parsed response to the callback.
     *
     * @param jsonBody request body
     * @param callback receives the result or the error
     */
    public static void fetchItem(final String jsonBody, final ItemCallback callback) {
        // A new ChatApi proxy is built for each call and used in one chain. fetchItem returns as
        // soon as the call is enqueued, before either handler runs.
        ServerConfig.getRetrofit().create(ChatApi.class)
            .getChatConfig(ServerConfig.createJsonBody(jsonBody))
            .enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        ChatServerConfig config = ResponseParser.parsePendingResponse(response.body());
                        callback.onItemLoaded(config);
                    } catch (HappyException e) {
                        // The exception is tagged with this code, then handed to failureCall.
                        e.setErrorCode(-1118);
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is not passed on; a new ConnectionServiceException stands for
                    // any transport failure.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
    }

}
