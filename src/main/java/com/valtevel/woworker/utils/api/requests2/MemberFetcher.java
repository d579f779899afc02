/*
 * Posts the request through UserApi.addWallSettings, parses the reply into a GroupContentList with
 * parseGroupContents and returns it with the raw body through MemberCallback. HappyExceptions from
 * the status check or parsing are stamped -1198. These, transport failures and requests refused by
 * ServerConfig all end in failureCall. The refusal arrives before fetchMember returns, and the
 * rest come from Retrofit's queued callback.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.GroupContentList;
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

public class MemberFetcher extends ResponseValidator {

    public interface MemberCallback extends FailureCallback {
        void onMemberLoaded(GroupContentList response, String responseRaw);
    }

    public static void fetchMember(String request, final MemberCallback callback) {
        UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        if (ServerConfig.isRequestAllowed(true, request)) {
            userApi.addWallSettings(ServerConfig.createJsonBody(request)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        GroupContentList content = ResponseParser.parseGroupContents(response.body());
                        // The raw body is passed alongside the parsed content, so the caller also
                        // receives the unparsed text of the same response.
                        callback.onMemberLoaded(content, response.body());
                    } catch (HappyException e) {
                        e.setErrorCode(-1198);
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Retrofit's Throwable is not forwarded; any transport failure is reported as
                    // a new ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
