/*
 * Fetches a skills payload and hands back the raw body text. request posts url-derived JSON
 * through UserApi.getSkills, gated by ServerConfig.isRequestAllowed. In the callback the status
 * code is checked and the body is run through parseSkills. That result is not kept: if parsing
 * throws HappyException, the caller gets failureCall with code -1133; otherwise onStringLoaded
 * receives response.body() unparsed, leaving the caller to parse it again.
 */
package com.valtevel.woworker.utils.api.requests2;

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

public class StringRequest extends ResponseValidator {

    public interface StringLoadedCallback extends FailureCallback {
        /**
         * Receives the raw response body, not a parsed object.
         */
        void onStringLoaded(String response);
    }

    public static void request(String url, final StringLoadedCallback callback) {
        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);

        if(ServerConfig.isRequestAllowed(true, url)) {
            userApi.getSkills(ServerConfig.createJsonBody(url)).enqueue(new StringCallback() {

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        // Acts only as a gate: a body that parseSkills rejects never reaches
                        // onStringLoaded.
                        ResponseParser.parseSkills(response.body());
                        callback.onStringLoaded(response.body());
                    } catch (HappyException e) {
                        // -1133 is set only for check or parse failures; refusal and connection
                        // errors carry no code from here.
                        e.setErrorCode(-1133);
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
