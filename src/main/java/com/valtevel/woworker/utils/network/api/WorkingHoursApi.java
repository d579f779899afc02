package com.valtevel.woworker.utils.network.api;

import j.i0;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WorkingHoursApi {

    @POST("/api/working_hours/add_mood")
    Call<String> addMood(@Body i0 jsonRequest);

    @POST("/api/working_hours/reset_timeslots")
    Call<String> resetTimeslots(@Body i0 jsonRequest);

    @POST("/api/working_hours/introduction")
    Call<String> introduction(@Body i0 jsonRequest);

    @POST("/api/working_hours/add_interval")
    Call<String> addInterval(@Body i0 jsonRequest);

    @POST("/api/working_hours/intervals")
    Call<String> intervals(@Body i0 jsonRequest);

    @POST("/api/working_hours/weekday")
    Call<String> weekday(@Body i0 jsonRequest);

    @POST("/api/working_hours/add_timeslots")
    Call<String> addTimeslots(@Body i0 jsonRequest);

    @POST("/api/working_hours/status")
    Call<String> status(@Body i0 jsonRequest);

    @POST("/api/working_hours/remove_timeslot")
    Call<String> removeTimeslot(@Body i0 jsonRequest);
}
