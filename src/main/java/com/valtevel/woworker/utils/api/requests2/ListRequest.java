/*
 * Sends a request through UserApi.addVote and returns the ApiResponse that parseBaseWithStatus
 * builds from the reply. ServerConfig.isRequestAllowed gates the call. Retrofit runs it
 * asynchronously, and the outcome is reported from the StringCallback. Unlike classes that use
 * failureCall, this one reports every failure through onListFailed. That covers refusal,
 * connection loss and a rejected reply.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public class ListRequest extends ResponseValidator {

    /**
     * Adds its own error method next to the inherited failureCall; request uses onListFailed for
     * all failures.
     */
    public interface ListCallback extends FailureCallback {
        void onListLoaded(ApiResponse response);
        void onListFailed(HappyException e);
    }

    public static void request(String url, final ListCallback callback) {
        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);

        if(ServerConfig.isRequestAllowed(true, url)) {
            userApi.addVote(ServerConfig.createJsonBody(url)).enqueue(new StringCallback() {

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Connection errors reach onListFailed as a new ConnectionServiceException;
                    // the Throwable t is dropped.
                    callback.onListFailed(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        // The status check runs first, so a bad code never reaches the parser.
                        ApiResponse apiResponse = ResponseParser.parseBaseWithStatus(response.body());
                        callback.onListLoaded(apiResponse);
                    } catch (HappyException e) {
                        // -1148 is set only on exceptions from the check or parse, not on the two
                        // other failure paths.
                        e.setErrorCode(-1148);
                        callback.onListFailed(e);
                    }
                }
            });
        } else {
            // Refused urls are reported at once, before any Retrofit call exists.
            callback.onListFailed(new BadRequestException());
        }
    }
}
