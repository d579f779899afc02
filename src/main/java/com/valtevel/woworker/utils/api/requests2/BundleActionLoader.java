/*
 * Posts a JSON body built from a string to PersonalApi.changePin. When the reply passes both the
 * status check and the base parser, it returns the caller's own Bundle through onSuccess. The
 * anonymous StringCallback captures the Bundle and hands it back unchanged, which lets the caller
 * carry its state across the asynchronous call. A refused request, a HappyException and a
 * transport failure each go to failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.PersonalApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BundleActionLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {
        void onSuccess(Bundle data);
    }

    /**
     * The data bundle is not sent to the server. It only travels along to onSuccess, or is dropped
     * on any failure path.
     */
    public static void load(String entity, final Bundle data, final Callback callback) {
        Retrofit retrofit = ServerConfig.getRetrofit();
        PersonalApi api = retrofit.create(PersonalApi.class);

        // A refused entity produces failureCall(BadRequestException) before load returns, and no
        // request is queued.
        if (!ServerConfig.isRequestAllowed(true, entity)) {
            callback.failureCall(new BadRequestException());
            return;
        }

        api.changePin(ServerConfig.createJsonBody(entity)).enqueue(
                new StringCallback() {
                    @Override
                    public void handleResponse(Call<String> call, Response<String> response) {
                        try {
                            checkResponseCode(response.code());
                            // The parsed result is discarded. The parse runs so that a
                            // HappyException thrown by it goes to failureCall instead of
                            // onSuccess.
                            ResponseParser.parseBaseWithStatus(response.body());
                            callback.onSuccess(data);
                        } catch (HappyException exception) {
                            // -1159 is set before failureCall, whichever step threw the exception.
                            exception.setErrorCode(-1159);
                            callback.failureCall(exception);
                        }
                    }

                    @Override
                    public void handleFailure(Call<String> call, Throwable t) {
                        // A transport failure yields a new ConnectionServiceException, and the
                        // Bundle is not returned on this path.
                        callback.failureCall(new ConnectionServiceException());
                    }
                }
        );
    }
}
