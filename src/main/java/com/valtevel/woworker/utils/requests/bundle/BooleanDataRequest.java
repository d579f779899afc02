/*
 * Fetches requested-days data through LaborApi.requestLabor and sends the parsed
 * RequestedDaysResponse to one of two listener methods, chosen by the returned flag. Both methods
 * receive the same parsed object; the flag only selects which one the caller hears from. A refused
 * token, a transport failure and a response error all go to failureCall, and the response error is
 * tagged -1222.
 */
package com.valtevel.woworker.utils.requests.bundle;

import com.valtevel.woworker.model.RequestedDaysResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.LaborApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class BooleanDataRequest extends ResponseValidator {

    /**
     * For one successful request, exactly one of onDataLoaded or onDataReturned fires, never both.
     */
    public interface Listener extends FailureCallback {
        void onDataLoaded(RequestedDaysResponse daysBalance);
        void onDataReturned(RequestedDaysResponse daysBalance);
    }

    /**
     * For example, requestBooleanData(token, true, l) ends in l.onDataReturned(data) on success,
     * while passing false ends in l.onDataLoaded(data).
     */
    public static void requestBooleanData(String token, final boolean returned, final Listener listener) {
        LaborApi api = ServerConfig.getRetrofit().create(LaborApi.class);

        if(ServerConfig.isRequestAllowed(true, token)) {

            Call<String> call = api.requestLabor(ServerConfig.createJsonBody(token));

            call.enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());

                        RequestedDaysResponse data = ResponseParser.parseRequestedDays(response.body());

                        // The callback captures the flag when the request is made, so this branch
                        // uses the value passed in, not any later state.
                        if(returned) {
                            listener.onDataReturned(data);
                        } else {
                            listener.onDataLoaded(data);
                        }
                    } catch (HappyException e) {
                        // -1222 covers both a rejected status code and a body that
                        // parseRequestedDays cannot read.
                        e.setErrorCode(-1222);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
