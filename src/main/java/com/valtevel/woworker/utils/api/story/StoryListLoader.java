/*
 * Requests the story list through surveyList, parses the body into Story objects and returns them
 * with the caller's Bundle. A refusal by ServerConfig.isRequestAllowed gives an immediate
 * BadRequestException, and network failures give a ConnectionServiceException. A HappyException
 * raised during the status check or parsing is tagged -1239 before it reaches failureCall.
 */
package com.valtevel.woworker.utils.api.story;

import android.os.Bundle;

import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.SurveyApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Carga la lista de historias desde el servicio y la parsea.
 */
public class StoryListLoader extends ResponseValidator {

    public interface StoryListListener extends FailureCallback {
        /**
         * config is the same Bundle that was passed to loadStories, handed back untouched together
         * with the raw response body that was parsed.
         */
        void onStoriesLoaded(ArrayList<Story> stories, Bundle config, String responseBody);
    }

    /**
     * config is never read here; it is only carried through to the asynchronous callback.
     */
    public static void loadStories(String m2m, Bundle config, StoryListListener listener) {
        SurveyApi api = ServerConfig.getRetrofit().create(SurveyApi.class);

        if (ServerConfig.isRequestAllowed(true, m2m)) {
            api.surveyList(ServerConfig.createJsonBody(m2m)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // Must come before parseStories, so a bad status code never reaches the
                        // parser.
                        ResponseValidator.checkResponseCode(response.code());

                        ArrayList<Story> stories = ResponseParser.parseStories(response.body());
                        listener.onStoriesLoaded(stories, config, response.body());

                    } catch (HappyException e) {
                        // The tag is set after the throw, so -1239 marks every failure of a
                        // completed response here, whether from the status check or from parsing.
                        e.setErrorCode(-1239);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
