/*
 * Posts a JSON body to the intervals endpoint, parses the reply into a list of Interval objects
 * and returns it with the caller's Bundle. loadIntervals lets ServerConfig veto the request before
 * enqueueing; on a response the handler checks the status, parses and calls onIntervalsLoaded, and
 * any HappyException along the way is recoded -1244 and sent to failureCall.
 */
package com.valtevel.woworker.utils.network.callback.workinghours;

import android.os.Bundle;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.WorkingHoursApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class IntervalsFetcher extends ResponseValidator {

    public interface IntervalsCallback extends FailureCallback{
        /**
         * intervals comes straight from parseIntervals; bundle is the object passed to
         * loadIntervals, returned untouched.
         */
        void onIntervalsLoaded(ArrayList<Interval> intervals, Bundle bundle);
    }

    public static void loadIntervals(String params, final Bundle bundle, final IntervalsCallback callback) {
        final WorkingHoursApi service = ServerConfig.getRetrofit().create(WorkingHoursApi.class);

        // If the request is refused, failureCall receives BadRequestException before loadIntervals
        // returns.
        if(ServerConfig.isRequestAllowed(true, params))
        {
            service.intervals(ServerConfig.createJsonBody(params)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Whatever went wrong in transport, the caller gets a fresh
                    // ConnectionServiceException with no cause attached.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try
                    {
                        // Status is validated before parsing so parseIntervals never sees a body
                        // the status check rejected.
                        checkResponseCode(response.code());
                        ArrayList<Interval> intervals = ResponseParser.parseIntervals(response.body());
                        callback.onIntervalsLoaded(intervals, bundle);
                    }
                    catch (HappyException e)
                    {
                        // -1244 marks this loader, so a failure from either the status check or
                        // parseIntervals carries that code.
                        e.setErrorCode(-1244);
                        callback.failureCall(e);
                    }
                }
            });
        }else{
            callback.failureCall(new BadRequestException());
        }
    }

}
