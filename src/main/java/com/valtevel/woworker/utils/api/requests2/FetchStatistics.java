/*
 * Posts the token to UserApi.forgotVerification and parses the reply with
 * ResponseParser.parseClientInfo into a ClientInfo. The ClientInfo is delivered through
 * onStatisticsLoaded. No ServerConfig.isRequestAllowed screen is applied before sending. Errors
 * from the status check, the parser or the transport all reach the inherited failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.ClientInfo;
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

public class FetchStatistics extends ResponseValidator {

    public interface FetchStatisticsCallback extends FailureCallback {
        /**
         * clientInfo is the only data handed back, and the raw body is not included.
         */
        void onStatisticsLoaded(ClientInfo clientInfo);
    }

    public static void fetchStatistics(String token, final FetchStatisticsCallback callback) {

        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        // Asynchronous, so fetchStatistics returns before either handler runs.
        api.forgotVerification(ServerConfig.createJsonBody(token)).enqueue(new StringCallback() {

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    // A HappyException from this check or from parseClientInfo skips
                    // onStatisticsLoaded.
                    checkResponseCode(response.code());
                    ClientInfo clientInfo = ResponseParser.parseClientInfo(response.body());
                    callback.onStatisticsLoaded(clientInfo);
                } catch (HappyException e) {
                    // -1125 identifies this request's failures to whatever handles failureCall.
                    e.setErrorCode(-1125);
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // The Throwable is dropped in favour of a generic ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });

    }

}
