/*
 * Starts a request through the awards performConversion endpoint and reports back to a
 * StartSurveyListener. Unlike its sibling requests, it takes no Bundle and hands only the parsed
 * ApiResponse to the listener, not the raw text. Input passes ServerConfig.isRequestAllowed before
 * anything is sent. Afterwards, transport errors become ConnectionServiceException, and replies go
 * through the status check and parseBaseWithStatus.
 */
package com.valtevel.woworker.utils.network.callbacks.response;

import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.AwardsApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class StartSurveyRequest extends ResponseValidator {
    public static void loadStartSurvey(final String bodyRequest,
                                      final StartSurveyListener listener) {
        final AwardsApi awardsApi = ServerConfig.getRetrofit().create(AwardsApi.class);

        // When this check fails, failureCall runs on the caller's thread before the method
        // returns, so the listener must already be usable.
        if (ServerConfig.isRequestAllowed(true, bodyRequest)) {
            awardsApi.performConversion(ServerConfig.createJsonBody(bodyRequest)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(final Call<String> call,
                                          final Throwable t) {
                    // Any transport-level failure, whatever its Throwable, maps to the same
                    // ConnectionServiceException, and no error code is set on it.
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(final Call<String> call,
                                           final Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        // The reply string is read only after the status is known to be 200, so
                        // parseBaseWithStatus only ever sees a successful body.
                        final ApiResponse apiResponse = ResponseParser.parseBaseWithStatus(response.body());
                        listener.onStartSurveyLoaded(apiResponse);
                    } catch (HappyException error) {
                        // The code -1262 is set on any HappyException from the status check or the
                        // parser before the listener receives it.
                        error.setErrorCode(-1262);
                        listener.failureCall(error);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    public interface StartSurveyListener extends FailureCallback {
        void onStartSurveyLoaded(ApiResponse apiResponse);
    }
}
