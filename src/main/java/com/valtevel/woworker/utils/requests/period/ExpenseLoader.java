/*
 * Fetches data through EvaluationApi.getPeriod and reports it to an ExpenseListener as a
 * UserPeriodsResponse. The JSON body comes from ServerConfig.createJsonBody(params). It is sent
 * only if ServerConfig.isRequestAllowed accepts params; otherwise a BadRequestException goes to
 * the listener immediately. On the asynchronous path, a transport failure yields a
 * ConnectionServiceException. A response is checked by status code, then parsed with
 * ResponseParser.parseUserPeriods.
 */
package com.valtevel.woworker.utils.requests.period;

import android.os.Bundle;

import com.valtevel.woworker.model.UserPeriodsResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.EvaluationApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class ExpenseLoader extends ResponseValidator {

    /**
     * Successes use onExpenseLoaded and every failure uses the inherited failureCall.
     */
    public interface ExpenseListener extends FailureCallback {
        /**
         * The third argument is the raw response body, not the request params.
         */
        public void onExpenseLoaded(UserPeriodsResponse response, Bundle data, String params);
    }

    /**
     * Returns at once, and data is only echoed back to the listener on success.
     */
    public static void loadExpense(final String params, final Bundle data, final ExpenseListener listener) {
        EvaluationApi evaluationApi = ServerConfig.getRetrofit().create(EvaluationApi.class);
        if (ServerConfig.isRequestAllowed(true, params)) {
            evaluationApi.getPeriod(
                    ServerConfig.createJsonBody(params)
            ).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // A failing status code skips parsing and the success callback.
                        checkResponseCode(response.code());
                        UserPeriodsResponse userPeriodsResponse = ResponseParser.parseUserPeriods(response.body());
                        listener.onExpenseLoaded(userPeriodsResponse, data, response.body());
                    } catch (HappyException e) {
                        // Tags any HappyException from the check or the parse with -1229, unique
                        // among these loaders.
                        e.setErrorCode(-1229);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            // Synchronous refusal: no request is enqueued.
            listener.failureCall(new BadRequestException());
        }
    }
}
