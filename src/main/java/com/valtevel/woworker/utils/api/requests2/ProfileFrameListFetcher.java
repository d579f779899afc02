/*
 * Posts the request through UserApi.getProfileFrames and parses the reply with parseProfileFrames
 * into an ArrayList of ProfileFrame, which is the only thing ProfileFrameListCallback receives.
 * HappyExceptions from the status check or parsing are stamped -1251 and passed to failureCall.
 * Transport failures become ConnectionServiceException, and a request refused by ServerConfig
 * becomes BadRequestException, reported before fetchProfileFrames returns.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.beans.ProfileFrame;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileFrameListFetcher extends ResponseValidator {

    public interface ProfileFrameListCallback extends FailureCallback {
        void onProfileFramesLoaded(ArrayList<ProfileFrame> response);
    }

    public static void fetchProfileFrames(String request, final ProfileFrameListCallback callback) {
        UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        if (ServerConfig.isRequestAllowed(true, request)) {
            userApi.getProfileFrames(ServerConfig.createJsonBody(request)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        // Whether an empty reply yields an empty list or an exception depends on
                        // parseProfileFrames; this code forwards whatever list it returns.
                        ArrayList<ProfileFrame> frames = ResponseParser.parseProfileFrames(response.body());
                        callback.onProfileFramesLoaded(frames);
                    } catch (HappyException e) {
                        // The same -1251 code covers both a failing status check and a failing
                        // parse, so the caller cannot tell them apart by code.
                        e.setErrorCode(-1251);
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
