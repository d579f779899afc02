/*
 * Posts the token to UserApi.registerVerification and parses the reply with
 * ResponseParser.parseProfileDataDetail into a ClientConfig. That ClientConfig goes to
 * onHistoryLoaded together with the raw body. No ServerConfig.isRequestAllowed check is made here,
 * so the request is always queued. Errors are reported only through the inherited
 * FailureCallback.failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.ClientConfig;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class FetchHistory extends ResponseValidator {

    public interface FetchHistoryCallback extends FailureCallback {
        /**
         * The logoutMessagge parameter receives the complete raw response body, not a field
         * extracted from it.
         */
        void onHistoryLoaded(ClientConfig history, String logoutMessagge);
    }

    public static void fetchHistory(String token, final FetchHistoryCallback callback) {

        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        // Asynchronous, so fetchHistory returns before any callback fires.
        api.registerVerification(ServerConfig.createJsonBody(token)).enqueue(new StringCallback() {

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    // A HappyException from this status check or from the parse below skips
                    // onHistoryLoaded.
                    checkResponseCode(response.code());
                    ClientConfig history = ResponseParser.parseProfileDataDetail(response.body());
                    callback.onHistoryLoaded(history, response.body());
                } catch (HappyException e) {
                    // -1122 tags failures from this request before they go to failureCall.
                    e.setErrorCode(-1122);
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // Transport errors of any kind collapse into one ConnectionServiceException, and
                // the original Throwable is dropped.
                callback.failureCall(new ConnectionServiceException());
            }
        });

    }

}
