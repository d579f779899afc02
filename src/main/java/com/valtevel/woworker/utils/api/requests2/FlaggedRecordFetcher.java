/*
 * Posts the request through UserApi.listGroups, parses the reply into CompanyAreaGroups with
 * parseAreaHolder and hands it to FlaggedRecordCallback. The checkVersion flag decides whether
 * asynchronous errors reach the caller at all. With it false, a failed request ends with no
 * callback of any kind.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.CompanyAreaGroups;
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

public class FlaggedRecordFetcher extends ResponseValidator {

    public interface FlaggedRecordCallback extends FailureCallback {
        void onFlaggedRecordLoaded(CompanyAreaGroups response);
    }

    // Response and connection errors are only reported when checkVersion is set.
    public static void fetchFlaggedRecord(String request, final boolean checkVersion, final FlaggedRecordCallback callback) {
        UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        if (ServerConfig.isRequestAllowed(true, request)) {
            userApi.listGroups(ServerConfig.createJsonBody(request)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        CompanyAreaGroups groups = ResponseParser.parseAreaHolder(response.body());
                        // Success is delivered whatever the value of checkVersion; the flag
                        // affects only the error paths.
                        callback.onFlaggedRecordLoaded(groups);
                    } catch (HappyException e) {
                        // The code -1168 is set even when checkVersion is false and the exception
                        // is then dropped.
                        e.setErrorCode(-1168);
                        if(checkVersion) {
                            callback.failureCall(e);
                        }
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    if(checkVersion) {
                        callback.failureCall(new ConnectionServiceException());
                    }
                }
            });
        } else {
            // A refused request skips the checkVersion gate and is reported synchronously, before
            // fetchFlaggedRecord returns, even when asynchronous errors are suppressed.
            callback.failureCall(new BadRequestException());
        }
    }
}
