/*
 * Exchanges url-derived JSON for an AccessToken by posting through UserApi.getGoogleToken and
 * parsing the reply with parseAccessToken. Unlike the other request classes in this package, there
 * is no ServerConfig.isRequestAllowed check, so the call is always enqueued and
 * BadRequestException never occurs. Failures reach failureCall as a ConnectionServiceException on
 * transport errors, or as the thrown HappyException tagged -1255 when checkResponseCode or
 * parseAccessToken rejects the reply.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.beans.AccessToken;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public class TokenRequest extends ResponseValidator {

    public interface TokenCallback extends FailureCallback {
        void onTokenLoaded(AccessToken accessToken);
    }

    /**
     * Always returns right after enqueuing; the token arrives later through callback.
     */
    public static void request(String url, final TokenCallback callback) {
        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);

        // Sent without the isRequestAllowed gate, so an unapproved url still reaches the server.
        userApi.getGoogleToken(ServerConfig.createJsonBody(url)).enqueue(new StringCallback() {

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    checkResponseCode(response.code());
                    // Runs only after the status check passes; a parse error skips onTokenLoaded.
                    AccessToken accessToken = ResponseParser.parseAccessToken(response.body());
                    callback.onTokenLoaded(accessToken);
                } catch (HappyException e) {
                    // Check or parse failures are tagged -1255 before reaching failureCall.
                    e.setErrorCode(-1255);
                    callback.failureCall(e);
                }
            }
        });
    }
}
