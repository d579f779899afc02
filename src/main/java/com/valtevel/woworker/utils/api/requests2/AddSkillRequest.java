/*
 * Adds a skill and returns the resulting user profile. request posts a JSON body built from the
 * url through UserApi.addSkill, unless ServerConfig.isRequestAllowed refuses it. In that case
 * failureCall gets a BadRequestException at once and nothing is sent. Otherwise the call is
 * enqueued and request returns. In the StringCallback the status code is checked first, and then
 * ResponseParser.parseReactionDetail turns the body into the UserProfile handed to
 * addSkillSuccess.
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

public class AddSkillRequest extends ResponseValidator {

    public interface SkillCallback extends FailureCallback {
        void addSkillSuccess(UserProfile userProfile);
    }

    /**
     * Retrofit.create builds a UserApi proxy on each call to request.
     */
    public static void request(String url, final SkillCallback callback) {
        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);

        if(ServerConfig.isRequestAllowed(true, url)) {
            userApi.addSkill(ServerConfig.createJsonBody(url)).enqueue(new StringCallback() {

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The cause t is dropped; callers can't tell timeouts from other transport
                    // errors.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        // If parseReactionDetail throws HappyException, addSkillSuccess is skipped
                        // and the catch below reports the error instead.
                        UserProfile userProfile = ResponseParser.parseReactionDetail(response.body());
                        callback.addSkillSuccess(userProfile);
                    } catch (HappyException e) {
                        // Code -1134 marks failures from the check or the parse here; refusal and
                        // connection errors reach failureCall without it.
                        e.setErrorCode(-1134);
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
