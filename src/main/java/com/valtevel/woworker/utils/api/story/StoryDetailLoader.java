/*
 * Posts the m2m body to advancedSurvey and turns the reply into a Survey for the listener. A
 * refused request gives a BadRequestException at once, and a transport failure gives a
 * ConnectionServiceException. A HappyException thrown while checking the status code or parsing is
 * tagged -1136 and sent to failureCall. Every outcome except the refusal arrives later, through
 * the enqueued callback.
 */
package com.valtevel.woworker.utils.api.story;

import com.valtevel.woworker.model.Survey;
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

public class StoryDetailLoader extends ResponseValidator {

    public interface StoryDetailListener extends FailureCallback {
        /**
         * Receives the parsed Survey, the raw body it came from, and the surveyStoryId the caller
         * passed. That id is only echoed back and is never sent in the request.
         */
        void onStoryDetailLoaded(Survey surveyResult, String responseBody, String surveyStoryId);
    }

    public static void loadStoryDetail(final String m2m, final String surveyStoryId, final StoryDetailListener listener) {
        SurveyApi api = ServerConfig.getRetrofit().create(SurveyApi.class);

        if (ServerConfig.isRequestAllowed(true, m2m)) {
            api.advancedSurvey(ServerConfig.createJsonBody(m2m)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // Runs first, so a rejected status stops the flow before the body is
                        // parsed or the success callback is called.
                        ResponseValidator.checkResponseCode(response.code());

                        Survey parsed = ResponseParser.parseSpecialResponse(response.body());
                        listener.onStoryDetailLoaded(parsed, response.body(), surveyStoryId);

                    } catch (HappyException e) {
                        // Every failure from a completed response carries -1136, whether it came
                        // from the status check or from parseSpecialResponse.
                        e.setErrorCode(-1136);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
