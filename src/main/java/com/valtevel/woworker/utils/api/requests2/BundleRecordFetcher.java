/*
 * Posts the request through UserApi.listNotifications, parses the reply into a NotificationList
 * and returns it with the raw body and the caller's Bundle. Every error path ends in
 * onBundleRecordError: a bad status code, a parse error, a transport failure or a request refused
 * by ServerConfig. failureCall from FailureCallback is not called here. The refusal fires
 * synchronously, and the others come from Retrofit's queued callback.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

import com.valtevel.woworker.model.NotificationList;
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

public class BundleRecordFetcher extends ResponseValidator {

    public interface BundleRecordCallback extends FailureCallback {
        void onBundleRecordLoaded(NotificationList response, String responseRaw, Bundle bundle);
        void onBundleRecordError(HappyException exception);
    }

    public static void fetchBundleRecord(String request, Bundle bundle, final BundleRecordCallback callback) {
        UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        if (ServerConfig.isRequestAllowed(true, request)) {
            userApi.listNotifications(ServerConfig.createJsonBody(request)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        NotificationList notifications = ResponseParser.parseSummaryResponse(response.body());
                        // response.body() is read again so the caller gets the unparsed text
                        // alongside the model, together with the same Bundle reference that was
                        // passed to fetchBundleRecord.
                        callback.onBundleRecordLoaded(notifications, response.body(), bundle);
                    } catch (HappyException e) {
                        // The error code -1141 is set on any HappyException from checkResponseCode
                        // or parseSummaryResponse, so both kinds of error reach the caller the
                        // same way.
                        e.setErrorCode(-1141);
                        callback.onBundleRecordError(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.onBundleRecordError(new ConnectionServiceException());
                }
            });
        } else {
            callback.onBundleRecordError(new BadRequestException());
        }
    }
}
