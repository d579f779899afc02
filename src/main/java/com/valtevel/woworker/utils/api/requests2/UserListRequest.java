/*
 * Loads a list of UserInfo by posting a JSON body built from the path to the getItemUserInfo
 * endpoint and parsing the reply with parseUserInfoList. When ServerConfig.isRequestAllowed
 * refuses the path, nothing is sent and failureCall receives a BadRequestException before the
 * method returns. In the reply handler, the ResponseValidator status check runs before the parser,
 * and any HappyException from them goes to failureCall with code -1173.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class UserListRequest extends ResponseValidator {

    /**
     * onUsersLoaded receives the ArrayList produced by parseUserInfoList. Errors come through
     * failureCall inherited from FailureCallback.
     */
    public interface UserListCallback extends FailureCallback {
        void onUsersLoaded(ArrayList<UserInfo> users);
    }

    public static void fetchUsers(String path, UserListCallback callback) {
        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        if (ServerConfig.isRequestAllowed(true, path)) {
            api.getItemUserInfo(ServerConfig.createJsonBody(path))
                    .enqueue(new StringCallback() {
                        @Override
                        public void handleResponse(Call<String> call,
                                                   Response<String> response) {
                            try {
                                checkResponseCode(response.code());
                                ArrayList<UserInfo> users =
                                        ResponseParser.parseUserInfoList(response.body());
                                callback.onUsersLoaded(users);
                            } catch (HappyException e) {
                                // -1173 differs from UserSearchRequest's -1174, which is the only
                                // way a caller can tell failures of the two list requests apart by
                                // code.
                                e.setCode(-1173);
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable t) {
                            // The Throwable from the transport is discarded; only
                            // ConnectionServiceException reaches the caller.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
