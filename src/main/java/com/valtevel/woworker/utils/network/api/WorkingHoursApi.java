/*
 * Retrofit declarations for the working-hours endpoints: mood entries, intervals, weekdays,
 * status, an introduction call, and adding, removing and resetting timeslots. Each method takes a
 * caller-built RequestBody and returns a Call<String> that sends nothing until it is executed or
 * enqueued. The reply text comes back unparsed, so each caller does its own parsing and error
 * mapping.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WorkingHoursApi {

    @POST("/api/working_hours/add_mood")
    Call<String> addMood(@Body RequestBody jsonRequest);

    @POST("/api/working_hours/reset_timeslots")
    Call<String> resetTimeslots(@Body RequestBody jsonRequest);

    @POST("/api/working_hours/introduction")
    Call<String> introduction(@Body RequestBody jsonRequest);

    @POST("/api/working_hours/add_interval")
    Call<String> addInterval(@Body RequestBody jsonRequest);

    @POST("/api/working_hours/intervals")
    Call<String> intervals(@Body RequestBody jsonRequest);

    @POST("/api/working_hours/weekday")
    Call<String> weekday(@Body RequestBody jsonRequest);

    @POST("/api/working_hours/add_timeslots")
    Call<String> addTimeslots(@Body RequestBody jsonRequest);

    @POST("/api/working_hours/status")
    Call<String> status(@Body RequestBody jsonRequest);

    @POST("/api/working_hours/remove_timeslot")
    Call<String> removeTimeslot(@Body RequestBody jsonRequest);
}
