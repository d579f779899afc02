/*
 * Posts url-derived JSON through UserApi.logout and returns the ApiResponse parsed by
 * parseBaseWithStatus, together with the caller's editable flag. The flag is only captured and
 * echoed back. The failure paths differ. A refused url and a transport error go to the inherited
 * failureCall without the flag. A check or parse error goes to onProfileFailed with the flag and
 * code -1178. Callers that need editable on every failure must handle both methods.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.data.ApiResponse;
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

public class ProfileRequest2 extends ResponseValidator {

    public interface ProfileCallback extends FailureCallback {
        /**
         * editable is not sent or used here; it is returned exactly as passed to request.
         */
        void onProfileLoaded(ApiResponse response, boolean editable);
        void onProfileFailed(HappyException e, boolean editable);
    }

    public static void request(String url, final boolean editable, final ProfileCallback callback) {
        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);

        if(ServerConfig.isRequestAllowed(true, url)) {
            userApi.logout(ServerConfig.createJsonBody(url)).enqueue(new StringCallback() {

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // This path uses failureCall, so the editable flag is not available to the
                    // caller on connection loss.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        ApiResponse apiResponse = ResponseParser.parseBaseWithStatus(response.body());
                        callback.onProfileLoaded(apiResponse, editable);
                    } catch(HappyException e) {
                        e.setErrorCode(-1178);
                        // Only this failure path carries editable back, e.g. a rejected body
                        // yields onProfileFailed(e with -1178, editable).
                        callback.onProfileFailed(e, editable);
                    }
                }
            });
        } else {
            // Like the connection path, refusal is reported through failureCall without editable.
            callback.failureCall(new BadRequestException());
        }
    }
}
