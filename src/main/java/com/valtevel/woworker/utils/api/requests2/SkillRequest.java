/*
 * Posts a JSON body built from the path to the addLegalText endpoint, runs the reply through
 * parseBaseWithStatus and hands the resulting ApiResponse to onSkillLoaded. A path refused by
 * ServerConfig.isRequestAllowed produces an immediate BadRequestException on failureCall and no
 * network call. On reply, the inherited status check and then the parser must both complete. Any
 * HappyException is tagged -1195 and routed to failureCall instead.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class SkillRequest extends ResponseValidator {

    /**
     * The success callback receives the ApiResponse from the generic status parser; failures use
     * failureCall inherited from FailureCallback.
     */
    public interface SkillCallback extends FailureCallback {
        void onSkillLoaded(ApiResponse response);
    }

    public static void fetchSkill(String path, SkillCallback callback) {
        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        if (ServerConfig.isRequestAllowed(true, path)) {
            api.addLegalText(ServerConfig.createJsonBody(path))
                    .enqueue(new StringCallback() {
                        @Override
                        public void handleResponse(Call<String> call,
                                                   Response<String> response) {
                            try {
                                checkResponseCode(response.code());
                                ApiResponse skill =
                                        ResponseParser.parseBaseWithStatus(response.body());
                                callback.onSkillLoaded(skill);
                            } catch (HappyException e) {
                                // -1195 replaces any code the exception held, whether it came from
                                // checkResponseCode or from the parser.
                                e.setCode(-1195);
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable t) {
                            // The transport Throwable is dropped; a fresh
                            // ConnectionServiceException is reported instead.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
