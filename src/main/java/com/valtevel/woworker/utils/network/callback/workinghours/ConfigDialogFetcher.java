/*
 * Posts a JSON body to the addTimeslots endpoint, parses the reply into a WorkingHoursConfig and
 * returns it together with the AlertDialog the caller supplied. loadConfigForDialog checks the
 * request with ServerConfig, then enqueues it; the anonymous StringCallback maps a transport
 * failure to ConnectionServiceException and a bad status or unparsable body to a HappyException
 * coded -1247, both delivered through failureCall.
 */
package com.valtevel.woworker.utils.network.callback.workinghours;

import android.app.AlertDialog;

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

public class ConfigDialogFetcher extends ResponseValidator {

    public interface ConfigDialogCallback extends FailureCallback{
        /**
         * The dialog argument is the same object passed to loadConfigForDialog, handed back
         * untouched so the receiver can fill a dialog it already built.
         */
        void onConfigForDialogLoaded(WorkingHoursConfig config, AlertDialog dialog);
    }

    public static void loadConfigForDialog(String params, final AlertDialog dialog, final ConfigDialogCallback callback) {
        final WorkingHoursApi service = ServerConfig.getRetrofit().create(WorkingHoursApi.class);

        // When the check fails, failureCall receives a BadRequestException synchronously and no
        // call is enqueued.
        if(ServerConfig.isRequestAllowed(true, params))
        {
            service.addTimeslots(ServerConfig.createJsonBody(params)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try
                    {
                        checkResponseCode(response.code());
                        // Parsing happens only after checkResponseCode returns without throwing.
                        WorkingHoursConfig config = ResponseParser.parseWorkingHoursConfig(response.body());
                        callback.onConfigForDialogLoaded(config, dialog);
                    }
                    catch (HappyException e)
                    {
                        // For example, a body that parseWorkingHoursConfig rejects reaches
                        // failureCall carrying error code -1247.
                        e.setErrorCode(-1247);
                        callback.failureCall(e);
                    }
                }
            });
        }else{
            callback.failureCall(new BadRequestException());
        }
    }

}
