/*
 * Sends one story id through EventApi.addEvent and gives the body, parsed by
 * ResponseParser.parseStory into a Story, to a StoryCallback. The id must pass
 * ServerConfig.isValidRequest; a rejected id ends in an immediate BadRequestException with no
 * network call. An accepted id is built into a request with ServerConfig.buildRequest and
 * enqueued, so the Story or the error arrives later, after fetch has returned.
 */
package com.valtevel.woworker.utils.fetch;

import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.EventApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class StoryFetcher extends ResponseValidator
{
    public interface StoryCallback extends FailureCallback
    {
        /**
         * Success data
         * @param story a Story bean
         */
        void onStory(Story story);
    }

    /**
     * callback must be non-null; the rejected path calls it at once and the queued path calls it
     * when the answer arrives.
     */
    public static void fetch(String storyId, StoryCallback callback)
    {
        EventApi service = ServerConfig.getClient().create(EventApi.class);

        if (ServerConfig.isValidRequest(true, storyId))
        {
            Call<String> call = service.addEvent(ServerConfig.buildRequest(storyId));
            call.enqueue(new StringCallback()
            {
                @Override
                public void handleFailure(Call<String> call, Throwable t)
                {
                    // The Throwable is not forwarded, so the caller cannot see why the transport
                    // failed.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response)
                {
                    try
                    {
                        // A HappyException here means no parsing and no onStory.
                        checkResponseCode(response.code());
                        Story story = ResponseParser.parseStory(response.body());
                        callback.onStory(story);
                    }

                    catch (HappyException he)
                    {
                        // Both the status check and parseStory failures carry this same code when
                        // they reach failureCall.
                        he.setErrorCode(-1188);
                        callback.failureCall(he);
                    }
                }
            });
        }
        else
        {
            callback.failureCall(new BadRequestException());
        }
    }
}
