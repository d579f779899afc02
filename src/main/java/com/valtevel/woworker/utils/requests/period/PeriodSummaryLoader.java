/*
 * Sends params as JSON to EvaluationApi.finishPeriod and reports the parsed UserPeriodComplete to
 * a PeriodSummaryListener. ServerConfig.isRequestAllowed is checked first. A refusal sends nothing
 * and immediately calls failureCall with a BadRequestException. Once enqueued, a transport failure
 * becomes a ConnectionServiceException. A response is validated by status, parsed with
 * ResponseParser.parseUserPeriodComplete, and delivered with the caller's Bundle and the raw body.
 */
package com.valtevel.woworker.utils.requests.period;

import android.os.Bundle;

import com.valtevel.woworker.beans.UserPeriodComplete;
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

public class PeriodSummaryLoader extends ResponseValidator {

    /**
     * Success arrives through onPeriodSummaryLoaded and every failure through the inherited
     * failureCall.
     */
    public interface PeriodSummaryListener extends FailureCallback {
        /**
         * The third argument receives the response body rather than the request params.
         */
        public void onPeriodSummaryLoaded(UserPeriodComplete period, Bundle data, String params);
    }

    /**
     * Returns immediately, and data is passed through only to the success callback.
     */
    public static void loadPeriodSummary(final String params, final Bundle data, final PeriodSummaryListener listener) {
        EvaluationApi evaluationApi = ServerConfig.getRetrofit().create(EvaluationApi.class);
        if (ServerConfig.isRequestAllowed(true, params)) {
            evaluationApi.finishPeriod(
                    ServerConfig.createJsonBody(params)
            ).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // A rejected status code skips parsing.
                        checkResponseCode(response.code());
                        UserPeriodComplete userPeriodComplete = ResponseParser.parseUserPeriodComplete(response.body());
                        listener.onPeriodSummaryLoaded(userPeriodComplete, data, response.body());
                    } catch (HappyException e) {
                        // -1233 tags failures from the status check or the parse.
                        e.setErrorCode(-1233);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
