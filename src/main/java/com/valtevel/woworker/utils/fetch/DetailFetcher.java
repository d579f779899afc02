/*
 * Sends one event id to the server through EventApi.addEventInvitation and reports the parsed
 * ApiResponse through a DetailCallback. The id is first checked with ServerConfig.isValidRequest;
 * a rejected id gets a BadRequestException at once, on the caller's thread, and nothing is sent.
 * An accepted id is wrapped by ServerConfig.buildRequest and enqueued, so its result arrives later
 * through onDetail or failureCall.
 */
package com.valtevel.woworker.utils.fetch;

import com.valtevel.woworker.data.ApiResponse;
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

public class DetailFetcher extends ResponseValidator
{
    public interface DetailCallback extends FailureCallback
    {
        /**
         * Success data
         * @param response an ApiResponse object
         */
        void onDetail(ApiResponse response);
    }

    /**
     * Returns as soon as the call is queued; callback must be non-null, since both the rejected
     * and the queued paths call it.
     */
    public static void fetch(String eventId, DetailCallback callback)
    {
        EventApi service = ServerConfig.getClient().create(EventApi.class);

        if (ServerConfig.isValidRequest(true, eventId))
        {
            Call<String> call = service.addEventInvitation(ServerConfig.buildRequest(eventId));
            call.enqueue(new StringCallback()
            {
                @Override
                public void handleFailure(Call<String> call, Throwable t)
                {
                    // The Throwable is dropped, so every transport error reaches the caller as the
                    // same ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response)
                {
                    try
                    {
                        // If this throws a HappyException, parsing and onDetail are both skipped.
                        checkResponseCode(response.code());
                        ApiResponse apiResponse = ResponseParser.parseBaseWithStatus(response.body());
                        callback.onDetail(apiResponse);
                    }

                    catch (HappyException he)
                    {
                        // Status-check and parse failures both get this one code, so the caller
                        // cannot tell them apart by code.
                        he.setErrorCode(-1187);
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
