/*
 * Posts the request through UserApi.getNotificationSettings, parses the reply into
 * NotificationSettings and passes only that object to RecordCallback. HappyExceptions from
 * checkResponseCode or parseNotificationSettings are stamped -1175 and sent to failureCall.
 * Transport failures arrive there as ConnectionServiceException, and a request refused by
 * ServerConfig arrives as BadRequestException, delivered synchronously before fetchRecord returns.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.NotificationSettings;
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

public class RecordFetcher extends ResponseValidator {

    public interface RecordCallback extends FailureCallback {
        void onRecordLoaded(NotificationSettings response);
    }

    public static void fetchRecord(String request, final RecordCallback callback) {
        UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        if (ServerConfig.isRequestAllowed(true, request)) {
            // enqueue returns at once; the handlers below run later, after fetchRecord has already
            // returned.
            userApi.getNotificationSettings(ServerConfig.createJsonBody(request)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // If checkResponseCode throws, parsing is skipped and the catch block
                        // reports the error.
                        checkResponseCode(response.code());
                        NotificationSettings settings = ResponseParser.parseNotificationSettings(response.body());
                        callback.onRecordLoaded(settings);
                    } catch (HappyException e) {
                        e.setErrorCode(-1175);
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped; only the fact that the connection failed is
                    // reported.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
