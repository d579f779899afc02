/*
 * Fetches a plain list of strings through EventApi.getSimpleEventInvitations and passes it to a
 * NamesCallback. A request whose options fail ServerConfig.isValidRequest is refused with a
 * BadRequestException on the calling thread; an accepted one is built by ServerConfig.buildRequest
 * and enqueued. When the answer arrives its status code is checked, the body is parsed with
 * ResponseParser.parseStringList and the list goes to onNames. Errors go to failureCall instead.
 */
package com.valtevel.woworker.utils.fetch;

import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.EventApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class NamesFetcher extends ResponseValidator
{
    public interface NamesCallback extends FailureCallback
    {
        void onNames(ArrayList<String> names);
    }

    /**
     * callback is captured directly by the anonymous class, so it must stay effectively final.
     */
    public static void fetch(String options, NamesCallback callback)
    {
        EventApi service = ServerConfig.getClient().create(EventApi.class);

        if (ServerConfig.isValidRequest(true, options))
        {
            Call<String> call = service.getSimpleEventInvitations(ServerConfig.buildRequest(options));
            call.enqueue(new StringCallback()
            {
                @Override
                public void handleFailure(Call<String> call, Throwable t)
                {
                    // The original Throwable is discarded, so its cause is not visible to
                    // callback.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response)
                {
                    try
                    {
                        // If this throws a HappyException, the body is never parsed and onNames is
                        // not called.
                        checkResponseCode(response.code());
                        ArrayList<String> names = ResponseParser.parseStringList(response.body());
                        callback.onNames(names);
                    }

                    catch (HappyException he)
                    {
                        // Every HappyException from this fetcher leaves with this code, whether
                        // the status check or the parser threw it.
                        he.setErrorCode(-1224);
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
