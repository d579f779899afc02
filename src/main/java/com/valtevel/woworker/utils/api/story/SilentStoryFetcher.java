/*
 * Sends a startSurvey request built from the m2m string in the background and discards the result,
 * because both the failure and the response callbacks are empty. The listener is reached only when
 * ServerConfig.isRequestAllowed refuses the request. In that case it receives a
 * BadRequestException synchronously, before fetchSilently returns.
 */
package com.valtevel.woworker.utils.api.story;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.SurveyApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Llama a startSurvey en background; el resultado de la llamada se ignora.
 */
public class SilentStoryFetcher extends ResponseValidator {

    /**
     * Adds nothing to FailureCallback; here it is used only to report the refused-request case.
     */
    public interface SilentFetchListener extends FailureCallback {}

    public static void fetchSilently(String m2m, SilentFetchListener listener) {
        SurveyApi api = ServerConfig.getRetrofit().create(SurveyApi.class);

        // When this check is false, nothing is enqueued.
        if (ServerConfig.isRequestAllowed(true, m2m)) {
            api.startSurvey(ServerConfig.createJsonBody(m2m)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                }
            });
        } else {
            // Runs on the caller's thread, since no request was started.
            listener.failureCall(new BadRequestException());
        }
    }

}
