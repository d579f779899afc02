/*
 * Posts the token to UserApi.getWallSettings and parses the reply with
 * ResponseParser.parseGroupContents into a GroupContentList. Both the list and the raw body are
 * passed to onWorkplaceLoaded. The token is screened by ServerConfig.isRequestAllowed first, and a
 * refusal is reported synchronously. All errors, including that refusal, go through the inherited
 * failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.GroupContentList;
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

public class FetchWorkplace extends ResponseValidator {

    public interface FetchWorkplaceCallback extends FailureCallback {
        /**
         * raw is the unparsed response body from which groups was built.
         */
        void onWorkplaceLoaded(GroupContentList groups, String raw);
    }

    public static void fetchWorkplace(String token, final FetchWorkplaceCallback callback) {

        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        // A refused token yields BadRequestException on the caller's own thread, and nothing is
        // sent.
        if (!ServerConfig.isRequestAllowed( true, token ) ) {
            callback.failureCall(new BadRequestException());
            return;
        }

        // From here on the work is asynchronous, so fetchWorkplace returns before the handlers
        // run.
        api.getWallSettings(ServerConfig.createJsonBody(token)).enqueue(new StringCallback() {

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    // If the status check throws a HappyException, parsing and onWorkplaceLoaded
                    // are both skipped.
                    checkResponseCode(response.code());
                    GroupContentList groups = ResponseParser.parseGroupContents(response.body());
                    callback.onWorkplaceLoaded(groups, response.body());
                } catch (HappyException e) {
                    // -1199 identifies this request among the per-class error codes in this
                    // package.
                    e.setErrorCode(-1199);
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // The Throwable is not passed on, and a new ConnectionServiceException stands in
                // for any transport failure.
                callback.failureCall(new ConnectionServiceException());
            }
        });

    }

}
