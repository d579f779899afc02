/*
 * Loads a Story. request posts url-derived JSON through UserApi.addItem, checks the reply status,
 * and builds the Story with parseStory. The Story is handed to onStoryLoaded. Every failure goes
 * to onStoryFailed: a url refused by ServerConfig.isRequestAllowed gives a BadRequestException, a
 * transport error gives a ConnectionServiceException, and a check or parse error gives the thrown
 * HappyException tagged -1145.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.beans.Story;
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

public class StoryRequest extends ResponseValidator {

    /**
     * Declares a dedicated error method; request routes all failures there rather than to the
     * inherited failureCall.
     */
    public interface StoryCallback extends FailureCallback {
        void onStoryLoaded(Story story);
        void onStoryFailed(HappyException e);
    }

    public static void request(String url, final StoryCallback callback) {
        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);

        if(ServerConfig.isRequestAllowed(true, url)) {
            userApi.addItem(ServerConfig.createJsonBody(url)).enqueue(new StringCallback() {

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The cause t is not forwarded; only a new ConnectionServiceException reaches
                    // the caller.
                    callback.onStoryFailed(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        // If parseStory throws HappyException, onStoryLoaded is skipped and the
                        // catch reports the error.
                        Story story = ResponseParser.parseStory(response.body());
                        callback.onStoryLoaded(story);
                    } catch (HappyException e) {
                        // The -1145 code marks check or parse failures only.
                        e.setErrorCode(-1145);
                        callback.onStoryFailed(e);
                    }
                }
            });
        } else {
            // Refusal happens before any network call.
            callback.onStoryFailed(new BadRequestException());
        }
    }
}
