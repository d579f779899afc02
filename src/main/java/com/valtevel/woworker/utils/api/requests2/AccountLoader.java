/*
 * Posts a JSON body built from an account id to UserApi.disableComment and hands the parsed
 * ApiResponse back through a Callback. load first asks ServerConfig whether the request may go
 * out, then enqueues the call, so the result arrives later through the StringCallback handlers
 * rather than as a return value. Each path shown ends in one callback method: onLoaded for a
 * parsed body, and failureCall for a refused request, a HappyException or a transport failure.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AccountLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {
        void onLoaded(ApiResponse data);
    }

    /**
     * Returns before any response arrives. The API object is built from the shared Retrofit
     * instance before the guard runs, so it is created even for a refused id.
     */
    public static void load(String accountId, final Callback callback) {
        Retrofit retrofit = ServerConfig.getRetrofit();
        UserApi api = retrofit.create(UserApi.class);

        // When the guard refuses, failureCall gets a BadRequestException synchronously, inside
        // load itself, and nothing is sent.
        if (!ServerConfig.isRequestAllowed(true, accountId)) {
            callback.failureCall(new BadRequestException());
            return;
        }

        api.disableComment(ServerConfig.createJsonBody(accountId)).enqueue(
                new StringCallback() {
                    @Override
                    public void handleResponse(Call<String> call, Response<String> response) {
                        try {
                            // If the status check throws, the body is never parsed and onLoaded is
                            // skipped.
                            checkResponseCode(response.code());
                            ApiResponse parsed = ResponseParser.parseBaseWithStatus(response.body());
                            callback.onLoaded(parsed);
                        } catch (HappyException exception) {
                            // The code -1254 is set on whichever HappyException arrives, from the
                            // status check or from the parser, before it is passed on.
                            exception.setErrorCode(-1254);
                            callback.failureCall(exception);
                        }
                    }

                    @Override
                    public void handleFailure(Call<String> call, Throwable t) {
                        // The Throwable from Retrofit is dropped, so the caller sees only a new
                        // ConnectionServiceException for transport failures.
                        callback.failureCall(new ConnectionServiceException());
                    }
                }
        );
    }
}
