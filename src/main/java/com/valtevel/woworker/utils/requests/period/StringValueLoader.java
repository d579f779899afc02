/*
 * Posts params as JSON to EvaluationApi.getPreview and extracts one string from the response with
 * ResponseParser.parseStringField. Unlike the other loaders here, it takes no Bundle and returns
 * only that extracted value. When ServerConfig.isRequestAllowed refuses params, a
 * BadRequestException is reported synchronously. Otherwise the enqueued call reports a
 * ConnectionServiceException on transport failure, or the checked and parsed value on response.
 */
package com.valtevel.woworker.utils.requests.period;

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

public class StringValueLoader extends ResponseValidator {

    /**
     * Success arrives through onStringValueLoaded and every failure through the inherited
     * failureCall.
     */
    public interface StringValueListener extends FailureCallback {
        public void onStringValueLoaded(String value);
    }

    /**
     * Asynchronous: the value arrives after the method returns.
     */
    public static void loadStringValue(final String params, final StringValueListener listener) {
        EvaluationApi evaluationApi = ServerConfig.getRetrofit().create(EvaluationApi.class);
        if (ServerConfig.isRequestAllowed(true, params)) {
            evaluationApi.getPreview(
                    ServerConfig.createJsonBody(params)
            ).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // A failing status code prevents extraction.
                        checkResponseCode(response.code());
                        String value = ResponseParser.parseStringField(response.body());
                        listener.onStringValueLoaded(value);
                    } catch (HappyException e) {
                        // -1235 identifies failures from this loader.
                        e.setErrorCode(-1235);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
