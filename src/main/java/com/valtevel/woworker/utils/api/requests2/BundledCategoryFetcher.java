/*
 * Posts the request through UserApi.getBlockedCoworkers, parses the reply with parseStatusResult
 * into a CoworkersResponse and returns it together with the caller's Bundle and the raw body.
 * Status-code and parse errors are tagged -1258 and go to failureCall, as do transport failures
 * and requests refused by ServerConfig. A refusal is reported synchronously; the other outcomes
 * arrive through Retrofit's queued callback.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

import com.valtevel.woworker.model.CoworkersResponse;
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

public class BundledCategoryFetcher extends ResponseValidator {

    public interface BundledCategoryCallback extends FailureCallback {
        void onBundledCategoryLoaded(CoworkersResponse response, Bundle bundle, String rawResponse);
    }

    /**
     * A network call is made only when ServerConfig.isRequestAllowed(true, request) passes;
     * otherwise the callback runs before this method returns.
     */
    public static void fetchBundledCategory(String request, Bundle bundle, final BundledCategoryCallback callback) {
        UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        if (ServerConfig.isRequestAllowed(true, request)) {
            userApi.getBlockedCoworkers(ServerConfig.createJsonBody(request)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        CoworkersResponse coworkers = ResponseParser.parseStatusResult(response.body());
                        // The arguments come in the order model, bundle, raw body, unlike
                        // CategoryFetcher, whose callback takes the model and then the raw body
                        // with no bundle.
                        callback.onBundledCategoryLoaded(coworkers, bundle, response.body());
                    } catch (HappyException e) {
                        e.setErrorCode(-1258);
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
