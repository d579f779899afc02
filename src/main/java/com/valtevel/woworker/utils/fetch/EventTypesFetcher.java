/*
 * Requests the list of event types through EventApi.getEventTypes, parses the body into EventType
 * beans and hands them to an EventTypesCallback. The options string must pass
 * ServerConfig.isValidRequest; otherwise a BadRequestException is reported synchronously and no
 * request is made. The caller's Bundle is neither read nor changed here: it is carried through to
 * onEventTypes with the parsed list and the raw body, so a caller can match answers to requests.
 * failureCall never receives the Bundle.
 */
package com.valtevel.woworker.utils.fetch;

import android.os.Bundle;

import com.valtevel.woworker.beans.EventType;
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

/**
 * Holds no state; extending ResponseValidator lets the anonymous callback call checkResponseCode
 * unqualified.
 */
public class EventTypesFetcher extends ResponseValidator
{
    public interface EventTypesCallback extends FailureCallback
    {
        /**
         * Success data
         * @param eventTypes array of event types
         * @param bundle extras
         * @param responseString original response
         */
        void onEventTypes(ArrayList<EventType> eventTypes, Bundle bundle, String responseString);
    }

    /**
     * userBundle is only captured and handed back, so a null Bundle comes back as null.
     */
    public static void fetch(String options, final Bundle userBundle, EventTypesCallback callback)
    {
        // Same object as callback; the anonymous callback uses this copy, while the
        // rejected-request branch still uses callback directly.
        final EventTypesCallback finalCallback = callback;
        EventApi service = ServerConfig.getClient().create(EventApi.class);

        if (ServerConfig.isValidRequest(true, options))
        {
            Call<String> call = service.getEventTypes(ServerConfig.buildRequest(options));
            call.enqueue(new StringCallback()
            {
                @Override
                public void handleFailure(Call<String> call, Throwable t)
                {
                    // The Throwable is not passed on; the caller sees one exception type for any
                    // transport error.
                    finalCallback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response)
                {
                    try
                    {
                        checkResponseCode(response.code());
                        // Reached only after checkResponseCode returns normally; a HappyException
                        // from either step skips onEventTypes.
                        ArrayList<EventType> eventTypes = ResponseParser.parseEventTypes(response.body());
                        // response.body() is read again for the raw text, the same string the
                        // parser was given.
                        finalCallback.onEventTypes(eventTypes, userBundle, response.body());
                    }

                    catch (HappyException he)
                    {
                        // One fixed code for both status and parse failures from this fetcher.
                        he.setErrorCode(-1186);
                        finalCallback.failureCall(he);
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
