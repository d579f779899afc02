/*
 * Posts a JSON body to the weekday endpoint and returns the parsed WorkingHoursConfig together
 * with a caller-supplied Bundle. loadConfigWithBundle checks the request through ServerConfig
 * before enqueueing; the response handler validates the status code, parses the body and calls
 * onConfigWithBundleLoaded, while transport errors and any HappyException, recoded -1250, go to
 * failureCall.
 */
package com.valtevel.woworker.utils.network.callback.workinghours;

import android.os.Bundle;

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

public class ConfigWithBundleFetcher extends ResponseValidator {

    public interface ConfigBundleCallback extends FailureCallback{
        /**
         * bundle is the object given to loadConfigWithBundle, passed back unchanged so the
         * receiver can tell which request a result belongs to.
         */
        void onConfigWithBundleLoaded(WorkingHoursConfig config, Bundle bundle);
    }

    /**
     * The bundle is captured by the anonymous callback, so it stays referenced until the call
     * completes.
     */
    public static void loadConfigWithBundle(String params, final Bundle bundle, final ConfigBundleCallback callback) {
        final WorkingHoursApi service = ServerConfig.getRetrofit().create(WorkingHoursApi.class);

        // A refused request calls failureCall with BadRequestException synchronously and skips the
        // network entirely.
        if(ServerConfig.isRequestAllowed(true, params))
        {
            service.weekday(ServerConfig.createJsonBody(params)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try
                    {
                        // Runs first so parseWorkingHoursConfig only handles bodies whose status
                        // ResponseValidator accepted.
                        checkResponseCode(response.code());
                        WorkingHoursConfig config = ResponseParser.parseWorkingHoursConfig(response.body());
                        callback.onConfigWithBundleLoaded(config, bundle);
                    }
                    catch (HappyException e)
                    {
                        // For example, a status rejected by checkResponseCode reaches failureCall
                        // with code -1250.
                        e.setErrorCode(-1250);
                        callback.failureCall(e);
                    }
                }
            });
        }else{
            callback.failureCall(new BadRequestException());
        }
    }

}
