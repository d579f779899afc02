/*
 * Asks the server for location events through EventApi.getEventLocations and delivers them, parsed
 * into LocationEvent beans, to a LocationEventsCallback. ServerConfig.isValidRequest gates the
 * options string: a rejected string produces a BadRequestException before fetch returns and no
 * request is queued. On success the caller also gets back its own Bundle, unchanged, and the
 * unparsed response body. Transport errors and HappyExceptions from the status check or the parser
 * both end in failureCall, without the Bundle.
 */
package com.valtevel.woworker.utils.fetch;

import android.os.Bundle;

import com.valtevel.woworker.beans.LocationEvent;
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

public class LocationEventsFetcher extends ResponseValidator
{
    public interface LocationEventsCallback extends FailureCallback
    {
        /**
         * list is the parsed body, userBundle is the object given to fetch, and responseString is
         * the same body text the list came from.
         */
        void onLocationEvents(ArrayList<LocationEvent> list, Bundle userBundle, String responseString);
    }

    public static void fetch(String options, final Bundle userBundle, LocationEventsCallback callback)
    {
        // Copy captured by the anonymous callback; it refers to the same listener as callback.
        final LocationEventsCallback finalCallback = callback;
        // The service proxy is built before validation, so it is created even for a rejected
        // request.
        EventApi service = ServerConfig.getClient().create(EventApi.class);

        if (ServerConfig.isValidRequest(true, options))
        {
            Call<String> call = service.getEventLocations(ServerConfig.buildRequest(options));
            call.enqueue(new StringCallback()
            {
                @Override
                public void handleFailure(Call<String> call, Throwable t)
                {
                    // Any Throwable, whatever its cause, becomes a ConnectionServiceException
                    // here.
                    finalCallback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response)
                {
                    try
                    {
                        // A HappyException here skips parsing and onLocationEvents and goes
                        // straight to the catch below.
                        checkResponseCode(response.code());
                        ArrayList<LocationEvent> eventList  = ResponseParser.parseLocationEvents(response.body());
                        finalCallback.onLocationEvents(eventList, userBundle, response.body());
                    }

                    catch (HappyException he)
                    {
                        // Tagged with this fetcher's fixed code before the exception reaches the
                        // caller.
                        he.setErrorCode(-1184);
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
