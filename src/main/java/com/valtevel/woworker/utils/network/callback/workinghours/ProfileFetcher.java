/*
 * Posts a JSON body to the addInterval endpoint and reports the parsed WorkingHoursInfo to
 * onProfileLoaded. loadProfile asks ServerConfig whether the request may go out, then enqueues it;
 * the anonymous StringCallback turns transport failures into ConnectionServiceException and
 * recodes any HappyException from the status check or parsing to -1245, all delivered through
 * failureCall.
 */
package com.valtevel.woworker.utils.network.callback.workinghours;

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

public class ProfileFetcher extends ResponseValidator {

    public interface ProfileCallback extends FailureCallback {
        /**
         * Receives only the parsed info; no caller context is carried back with it.
         */
        void onProfileLoaded(WorkingHoursInfo status);
    }

    public static void loadProfile(String params, final ProfileCallback callback) {
        final WorkingHoursApi service = ServerConfig.getRetrofit().create(WorkingHoursApi.class);

        // A refused request calls failureCall synchronously with BadRequestException and never
        // touches the network.
        if(ServerConfig.isRequestAllowed(true, params))
        {
            service.addInterval(ServerConfig.createJsonBody(params)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is discarded, so the failure carries no detail about its
                    // cause.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try
                    {
                        // Parsing and onProfileLoaded run only if this returns without throwing.
                        checkResponseCode(response.code());
                        WorkingHoursInfo status = ResponseParser.parseWorkingHoursInfo(response.body());
                        callback.onProfileLoaded(status);
                    }
                    catch (HappyException e)
                    {
                        // For example, a malformed body rejected by parseWorkingHoursInfo reaches
                        // failureCall carrying code -1245.
                        e.setErrorCode(-1245);
                        callback.failureCall(e);
                    }
                }
            });
        }else{
            callback.failureCall(new BadRequestException());
        }
    }

}
