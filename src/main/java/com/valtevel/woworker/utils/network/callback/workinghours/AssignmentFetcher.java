/*
 * Posts a JSON body to the addMood endpoint and reports the parsed ApiResponse to an
 * AssignmentCallback. loadAssignment first asks ServerConfig whether the request may go out, then
 * enqueues it; the anonymous StringCallback turns transport failures, status errors and parse
 * errors into failureCall, so each attempt ends in one callback method.
 */
package com.valtevel.woworker.utils.network.callback.workinghours;

import com.valtevel.woworker.data.ApiResponse;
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

public class AssignmentFetcher extends ResponseValidator {

    public interface AssignmentCallback extends FailureCallback {
        void onAssignmentLoaded(ApiResponse response);
    }

    public static void loadAssignment(String params, final AssignmentCallback callback) {
        // A new WorkingHoursApi proxy is created from ServerConfig's Retrofit on every call, and
        // params is the raw JSON text that createJsonBody wraps.
        final WorkingHoursApi service = ServerConfig.getRetrofit().create(WorkingHoursApi.class);

        if(ServerConfig.isRequestAllowed(true, params))
        {
            service.addMood(ServerConfig.createJsonBody(params)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped, so callers learn only that the connection failed,
                    // not why.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try
                    {
                        // Runs before parsing so a rejected status never reaches
                        // parseBaseWithStatus.
                        checkResponseCode(response.code());
                        ApiResponse status = ResponseParser.parseBaseWithStatus(response.body());
                        callback.onAssignmentLoaded(status);
                    }
                    catch (HappyException e)
                    {
                        // -1246 identifies this loader; any HappyException from the status check
                        // or the parser is relabelled with it. Exceptions of other types are not
                        // caught here.
                        e.setErrorCode(-1246);
                        callback.failureCall(e);
                    }
                }
            });
        }else{
            callback.failureCall(new BadRequestException());
        }
    }

}
