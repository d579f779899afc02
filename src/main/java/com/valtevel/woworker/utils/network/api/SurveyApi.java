package com.valtevel.woworker.utils.network.api;

import j.i0;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SurveyApi {
    @POST("/api/survey/start_survey")
    Call<String> startSurvey(@Body i0 jsonRequest);

    @POST("/api/survey/add_survey")
    Call<String> addSurvey(@Body i0 jsonRequest);

    @POST("/api/survey/survey_list")
    Call<String> surveyList(@Body i0 jsonRequest);

    @POST("/api/survey/advanced_survey")
    Call<String> advancedSurvey(@Body i0 jsonRequest);
}
