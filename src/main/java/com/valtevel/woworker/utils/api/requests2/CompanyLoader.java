/*
 * Fetches UserApi.getListCounter with the auth cookie as a JSON body and parses the reply into a
 * DaysCounterList. The Callback receives the parsed list together with the raw response body, so
 * callers get both the model and the JSON it came from. A refused request is reported before
 * loadCompany returns. Network and response failures arrive later through failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.DaysCounterList;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.network.callback.FailureCallback;

import retrofit2.Call;
import retrofit2.Response;

public class CompanyLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {

        /**
         * json is the unmodified response body string, the same text that was passed to
         * parseDaysCounters.
         */
        void onCompanyLoaded(DaysCounterList list, String json);
    }

    public static void loadCompany(final String authCookie, final Callback callback) {

        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        // When the request is refused, no call is enqueued and failureCall gets a
        // BadRequestException before loadCompany returns.
        if (ServerConfig.isRequestAllowed(true, authCookie)) {
            userApi.getListCounter(ServerConfig.createJsonBody(authCookie)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {

                        // The status is checked before parsing. A HappyException from either step
                        // skips onCompanyLoaded.
                        checkResponseCode(response.code());
                        DaysCounterList daysCounterList = ResponseParser.parseDaysCounters(response.body());
                        callback.onCompanyLoaded(daysCounterList, response.body());
                    } catch (HappyException e) {
                        // Only exceptions from the response path are tagged, here with -1179. A
                        // ConnectionServiceException from handleFailure goes out without a code.
                        e.setErrorCode(-1179);
                        callback.failureCall(e);
                    }

                }
            });
        } else {

            callback.failureCall(new BadRequestException());
        }
    }
}
