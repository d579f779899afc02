/*
 * Posts a JSON body to the status endpoint and delivers the parsed WorkingHoursInfo along with the
 * caller's Bundle to a ProfileDetailCallback. Unlike the other loaders, outcomes after enqueueing
 * use onProfileDetailFailed: transport errors and HappyExceptions recoded -1242 both arrive there.
 * Only a request refused by ServerConfig goes to the inherited failureCall, so receivers must
 * handle both failure methods.
 */
package com.valtevel.woworker.utils.network.callback.workinghours;

import android.os.Bundle;

import com.valtevel.woworker.model.WorkingHoursInfo;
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

public class ProfileDetailFetcher extends ResponseValidator {

    public interface ProfileDetailCallback extends FailureCallback {
        void onProfileDetailLoaded(WorkingHoursInfo hoursInfo, Bundle bundle);
        /**
         * Receives connection errors and status or parse errors; a refused request does not come
         * here.
         */
        void onProfileDetailFailed(HappyException e);
    }

    public static void loadProfileDetail(String params, final Bundle args, final ProfileDetailCallback callback) {
        final WorkingHoursApi service = ServerConfig.getRetrofit().create(WorkingHoursApi.class);

        if(ServerConfig.isRequestAllowed(true, params))
        {
            // The Bundle is captured here and returned unchanged on success; it is not passed to
            // the failure method.
            service.status(ServerConfig.createJsonBody(params)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.onProfileDetailFailed(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try
                    {
                        // Throws before parsing when the status is rejected, so
                        // onProfileDetailLoaded is skipped.
                        checkResponseCode(response.code());
                        WorkingHoursInfo detail = ResponseParser.parseWorkingHoursInfo(response.body());
                        callback.onProfileDetailLoaded(detail, args);
                    }
                    catch (HappyException e)
                    {
                        // The same exception instance is recoded -1242 and passed on to
                        // onProfileDetailFailed.
                        e.setErrorCode(-1242);
                        callback.onProfileDetailFailed(e);
                    }
                }
            });
        }else{
            // This path alone uses failureCall, and it fires synchronously before
            // loadProfileDetail returns.
            callback.failureCall(new BadRequestException());
        }
    }

}
