/*
 * Posts a JSON body built from params to EvaluationApi.getUserEvaluations and reports the result
 * to a DocumentSubmitListener. A refusal from ServerConfig.isRequestAllowed sends nothing and
 * fails the listener synchronously with a BadRequestException. An accepted request is enqueued. A
 * transport failure then surfaces as a ConnectionServiceException. A received response has its
 * status validated and its body parsed with ResponseParser.parseEvaluations before
 * onDocumentSubmitted is called.
 */
package com.valtevel.woworker.utils.requests.period;

import android.os.Bundle;

import com.valtevel.woworker.model.EvaluationsResponse;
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

public class DocumentSubmitLoader extends ResponseValidator {

    /**
     * Success comes through onDocumentSubmitted and every failure through the inherited
     * failureCall.
     */
    public interface DocumentSubmitListener extends FailureCallback {
        /**
         * params here is filled with the raw response body, not the request string.
         */
        public void onDocumentSubmitted(EvaluationsResponse response, Bundle data, String params);
    }

    /**
     * Non-blocking: the call is only enqueued, and data is passed back untouched on success.
     */
    public static void loadDocumentSubmit(final String params, final Bundle data, final DocumentSubmitListener listener) {
        EvaluationApi evaluationApi = ServerConfig.getRetrofit().create(EvaluationApi.class);
        if (ServerConfig.isRequestAllowed(true, params)) {
            evaluationApi.getUserEvaluations(
                    ServerConfig.createJsonBody(params)
            ).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // Runs first so that a rejected status skips parsing and the success
                        // callback.
                        checkResponseCode(response.code());
                        EvaluationsResponse userResponse = ResponseParser.parseEvaluations(response.body());
                        listener.onDocumentSubmitted(userResponse, data, response.body());
                    } catch (HappyException e) {
                        // Failures from the status check or the parser carry -1227, which sets
                        // them apart from the other loaders here.
                        e.setErrorCode(-1227);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            // Reached synchronously, before any network call, when isRequestAllowed refuses
            // params.
            listener.failureCall(new BadRequestException());
        }
    }
}
