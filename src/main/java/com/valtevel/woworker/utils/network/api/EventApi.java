/*
 * Declares nine POST calls under /api/event, each taking a RequestBody and returning a
 * Call<String>. The path is fixed by the annotation, so renaming a method leaves the request
 * unchanged.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Event endpoints
 */
public interface EventApi {
    
    @POST("/api/event/add_event")
    Call<String> addEvent(@Body RequestBody body);
    
    @POST("/api/event/edit_event")
    Call<String> editEvent(@Body RequestBody body);
    
    @POST("/api/event/events")
    Call<String> getEvents(@Body RequestBody body);
    
    @POST("/api/event/event_types")
    Call<String> getEventTypes(@Body RequestBody body);
    
    @POST("/api/event/event_locations")
    Call<String> getEventLocations(@Body RequestBody body);
    
    @POST("/api/event/event_invitations")
    Call<String> getEventInvitations(@Body RequestBody body);
    
    @POST("/api/event/add_event_invitation")
    Call<String> addEventInvitation(@Body RequestBody body);
    
    /**
     * Despite the get prefix, this is a POST to event_invitation_state, like every call here.
     */
    @POST("/api/event/event_invitation_state")
    Call<String> getEventInvitationState(@Body RequestBody body);
    
    /**
     * Posts to simple_event_invitations, a separate path from event_invitations above.
     */
    @POST("/api/event/simple_event_invitations")
    Call<String> getSimpleEventInvitations(@Body RequestBody body);
}
