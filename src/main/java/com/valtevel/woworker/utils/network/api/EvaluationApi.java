/*
 * Declares eleven POST calls under /api/evaluations, each posting a RequestBody and returning a
 * Call<String>. When the Retrofit instance registers ScalarsConverterFactory before Gson, as
 * ServerConfig does, the reply arrives as raw text for the caller to parse.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Evaluation endpoints
 */
public interface EvaluationApi {
    
    /**
     * getUserPeriod (user_period) and getPeriod (period) are separate endpoints whose paths differ
     * only by the user_ prefix.
     */
    @POST("/api/evaluations/user_period")
    Call<String> getUserPeriod(@Body RequestBody body);
    
    @POST("/api/evaluations/evaluator_evaluations")
    Call<String> getEvaluatorEvaluations(@Body RequestBody body);
    
    /**
     * getPreview posts to the path preview, without a get_ prefix.
     */
    @POST("/api/evaluations/preview")
    Call<String> getPreview(@Body RequestBody body);
    
    @POST("/api/evaluations/send_period")
    Call<String> sendPeriod(@Body RequestBody body);
    
    @POST("/api/evaluations/reject_period")
    Call<String> rejectPeriod(@Body RequestBody body);
    
    @POST("/api/evaluations/cancel_period")
    Call<String> cancelPeriod(@Body RequestBody body);
    
    @POST("/api/evaluations/finish_period")
    Call<String> finishPeriod(@Body RequestBody body);
    
    @POST("/api/evaluations/update_block_questions")
    Call<String> updateBlockQuestions(@Body RequestBody body);
    
    @POST("/api/evaluations/update_block_responses")
    Call<String> updateBlockResponses(@Body RequestBody body);
    
    @POST("/api/evaluations/user_evaluations")
    Call<String> getUserEvaluations(@Body RequestBody body);
    
    @POST("/api/evaluations/period")
    Call<String> getPeriod(@Body RequestBody body);
}
