/*
 * Calls addSurvey with the m2m body and parses the reply into an ApiResponse that carries a
 * status. Three failures reach the listener through failureCall. A BadRequestException is
 * delivered before loadStory returns when the request is not allowed. A ConnectionServiceException
 * is sent when the call fails in transit. A HappyException from the status check or the parser is
 * tagged -1146. Success goes to onStoryLoaded.
 */
package com.valtevel.woworker.utils.api.story;

import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.SurveyApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Llama a addSurvey y parsea la respuesta del servicio.
 */
public class StoryLoader extends ResponseValidator {

    public interface StoryListener extends FailureCallback {
        /**
         * Gets only the parsed ApiResponse; unlike the list and detail loaders, the raw body is
         * not passed along.
         */
        void onStoryLoaded(ApiResponse response);
    }

    public static void loadStory(String m2m, StoryListener listener) {
        SurveyApi api = ServerConfig.getRetrofit().create(SurveyApi.class);

        if (ServerConfig.isRequestAllowed(true, m2m)) {
            api.addSurvey(ServerConfig.createJsonBody(m2m)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable t is dropped; only a generic ConnectionServiceException
                    // reaches the listener.
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // A HappyException thrown here skips both parsing and the success
                        // callback.
                        ResponseValidator.checkResponseCode(response.code());

                        ApiResponse storyResponse = ResponseParser.parseBaseWithStatus(response.body());
                        listener.onStoryLoaded(storyResponse);

                    } catch (HappyException e) {
                        // Status errors and parse errors get the same code, -1146.
                        e.setErrorCode(-1146);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
