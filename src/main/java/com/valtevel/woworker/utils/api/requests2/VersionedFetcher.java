/*
 * Posts the request through UserApi.updateProfile and parses the reply into a UserProfile with
 * parseReactionResponse, the same parser CachedFetcher uses. It returns the profile with the raw
 * body through VersionedCallback. HappyExceptions from the status check or parsing are stamped
 * -1127 and sent to failureCall. Transport failures become ConnectionServiceException, and a
 * request refused by ServerConfig becomes BadRequestException, delivered before fetchVersioned
 * returns.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.UserProfile;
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

public class VersionedFetcher extends ResponseValidator {

    public interface VersionedCallback extends FailureCallback {
        void onVersionLoaded(UserProfile response, String rawResponse);
    }

    public static void fetchVersioned(String request, final VersionedCallback callback) {
        UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        if (ServerConfig.isRequestAllowed(true, request)) {
            userApi.updateProfile(ServerConfig.createJsonBody(request)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        UserProfile profile = ResponseParser.parseReactionResponse(response.body());
                        // The body is read a second time for the raw string, so the profile and
                        // the text come from the same response.
                        callback.onVersionLoaded(profile, response.body());
                    } catch (HappyException e) {
                        // CachedFetcher also sets -1127, so a failure here carries the same code
                        // as a failed profile load there.
                        e.setErrorCode(-1127);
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
