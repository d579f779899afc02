/*
 * Posts a JSON body to the removeTimeslot endpoint and delivers the resulting WorkingHoursConfig
 * to a ConfigCallback. loadConfig validates the request through ServerConfig before enqueueing;
 * the response handler then checks the status code, parses the body and calls onConfigLoaded,
 * while any HappyException on that path is tagged -1248 and sent to failureCall instead.
 */
package com.valtevel.woworker.utils.network.callback.workinghours;

import com.valtevel.woworker.beans.WorkingHoursConfig;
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

public class ConfigFetcher extends ResponseValidator {

    public interface ConfigCallback extends FailureCallback{
        void onConfigLoaded(WorkingHoursConfig config);
    }

    public static void loadConfig(String params, final ConfigCallback callback) {
        // The proxy is created before the permission check, so it is built even for requests that
        // are then refused.
        final WorkingHoursApi service = ServerConfig.getRetrofit().create(WorkingHoursApi.class);

        if(ServerConfig.isRequestAllowed(true, params))
        {
            service.removeTimeslot(ServerConfig.createJsonBody(params)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Transport errors become a fresh ConnectionServiceException; the original
                    // Throwable is not attached.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try
                    {
                        // If this throws, parsing and onConfigLoaded are skipped and control jumps
                        // to the catch block.
                        checkResponseCode(response.code());
                        WorkingHoursConfig workingHours = ResponseParser.parseWorkingHoursConfig(response.body());
                        callback.onConfigLoaded(workingHours);
                    }
                    catch (HappyException e)
                    {
                        // -1248 overwrites whatever code the exception carried, marking this
                        // loader as the source.
                        e.setErrorCode(-1248);
                        callback.failureCall(e);
                    }
                }
            });
        }else{
            // Refused requests fail at once, before loadConfig returns, with no network call.
            callback.failureCall(new BadRequestException());
        }
    }

}
