/*
 * Loads a HomeFeedResponse by posting a path-derived JSON body to the searchWall endpoint and
 * parsing the reply with parseProfileInfo. The request goes out only when
 * ServerConfig.isRequestAllowed accepts the path. Otherwise failureCall gets a BadRequestException
 * synchronously. In the asynchronous reply, the inherited status check comes first, so the parser
 * sees only bodies whose code passed. Any HappyException is retagged -1161 before going to
 * failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.HomeFeedResponse;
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

public class ContractRequest extends ResponseValidator {

    /**
     * onContractLoaded receives the HomeFeedResponse parsed from the reply. Errors arrive through
     * the failureCall inherited from FailureCallback.
     */
    public interface ContractCallback extends FailureCallback {
        void onContractLoaded(HomeFeedResponse response);
    }

    public static void fetchContract(String path, ContractCallback callback) {
        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        if (ServerConfig.isRequestAllowed(true, path)) {
            api.searchWall(ServerConfig.createJsonBody(path))
                    .enqueue(new StringCallback() {
                        @Override
                        public void handleResponse(Call<String> call,
                                                   Response<String> response) {
                            try {
                                checkResponseCode(response.code());
                                HomeFeedResponse homeFeed =
                                        ResponseParser.parseProfileInfo(response.body());
                                callback.onContractLoaded(homeFeed);
                            } catch (HappyException e) {
                                // A single code, -1161, covers both a rejected status and a body
                                // the parser refused, so the caller cannot tell the two apart by
                                // code.
                                e.setCode(-1161);
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable t) {
                            // Network failure discards t and reports a new
                            // ConnectionServiceException instead.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
