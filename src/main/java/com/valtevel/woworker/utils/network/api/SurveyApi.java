/*
 * Retrofit declarations for four survey endpoints. Each one POSTs a RequestBody built by the
 * caller and returns an unexecuted Call whose reply arrives as a String, so parsing is left to the
 * caller.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SurveyApi {
    @POST("/api/survey/start_survey")
    Call<String> startSurvey(@Body RequestBody jsonRequest);

    @POST("/api/survey/add_survey")
    Call<String> addSurvey(@Body RequestBody jsonRequest);

    @POST("/api/survey/survey_list")
    Call<String> surveyList(@Body RequestBody jsonRequest);

    @POST("/api/survey/advanced_survey")
    Call<String> advancedSurvey(@Body RequestBody jsonRequest);
}
