/*
 * Posts a JSON body to the introduction endpoint and hands the parsed WorkingHourCards to
 * onShiftLoaded. loadShift lets ServerConfig refuse the request before anything is enqueued; on a
 * response the handler checks the status, parses and reports, while transport errors and
 * HappyExceptions recoded -1241 go to failureCall, so each attempt ends in one callback method.
 */
package com.valtevel.woworker.utils.network.callback.workinghours;

import com.valtevel.woworker.model.WorkingHourCards;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.WorkingHoursApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class ShiftFetcher extends ResponseValidator {

    public interface ShiftCallback extends FailureCallback{
        /**
         * cards is whatever parseWorkingHourCards built from the response body.
         */
        void onShiftLoaded(WorkingHourCards cards);
    }

    public static void loadShift(String params, final ShiftCallback callback) {
        final WorkingHoursApi service = ServerConfig.getRetrofit().create(WorkingHoursApi.class);

        // When the check fails, failureCall gets BadRequestException at once and loadShift
        // enqueues nothing.
        if(ServerConfig.isRequestAllowed(true, params))
        {
            service.introduction(ServerConfig.createJsonBody(params)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Every transport failure collapses into the same ConnectionServiceException,
                    // whatever the Throwable was.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // Must run before parsing so a rejected status never reaches
                        // parseWorkingHourCards.
                        checkResponseCode(response.code());
                        WorkingHourCards shiftData = ResponseParser.parseWorkingHourCards(response.body());
                        callback.onShiftLoaded(shiftData);
                    }
                    catch (HappyException e)
                    {
                        // -1241 overwrites the exception's existing code so callers can attribute
                        // the failure to this loader.
                        e.setErrorCode(-1241);
                        callback.failureCall(e);
                    }
                }
            });
        }else{
            callback.failureCall(new BadRequestException());
        }
    }

}
