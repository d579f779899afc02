/*
 * Posts a JSON body to the resetTimeslots endpoint and hands the parsed WorkingHoursConfig to
 * onConfigOnlyLoaded. loadConfigOnly lets ServerConfig decide whether the request may be sent,
 * then enqueues it; the response handler runs the inherited status check, parses, and reports, and
 * every HappyException raised on that path is recoded -1249 before failureCall receives it.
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

public class ConfigOnlyFetcher extends ResponseValidator {

    public interface ConfigOnlyCallback extends FailureCallback{
        /**
         * Receives only the parsed config; unlike the bundle and dialog variants, no caller
         * context travels with it.
         */
        void onConfigOnlyLoaded(WorkingHoursConfig config);
    }

    public static void loadConfigOnly(String params, final ConfigOnlyCallback callback) {
        final WorkingHoursApi service = ServerConfig.getRetrofit().create(WorkingHoursApi.class);

        // On refusal the callback fires synchronously with BadRequestException and no request is
        // enqueued.
        if(ServerConfig.isRequestAllowed(true, params))
        {
            service.resetTimeslots(ServerConfig.createJsonBody(params)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // A network-level failure always surfaces as ConnectionServiceException,
                    // regardless of the Throwable's type.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try
                    {
                        // The status check precedes parsing so a rejected code never reaches
                        // parseWorkingHoursConfig.
                        checkResponseCode(response.code());
                        WorkingHoursConfig config = ResponseParser.parseWorkingHoursConfig(response.body());
                        callback.onConfigOnlyLoaded(config);
                    }
                    catch (HappyException e)
                    {
                        // A caller seeing -1249 knows the failure came from this loader's status
                        // check or parsing step.
                        e.setErrorCode(-1249);
                        callback.failureCall(e);
                    }
                }
            });
        }else{
            callback.failureCall(new BadRequestException());
        }
    }

}
