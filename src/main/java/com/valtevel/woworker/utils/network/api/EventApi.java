package com.valtevel.woworker.utils.network.api;

import j.i0;

import retrofit2.d_2;
import retrofit2.z.a_2;
import retrofit2.z.l_2;

/**
 * Event endpoints
 */
public interface EventApi {
    
    @l_2("/api/event/add_event")
    d_2<String> addEvent(@a_2 i0 body);
    
    @l_2("/api/event/edit_event")
    d_2<String> editEvent(@a_2 i0 body);
    
    @l_2("/api/event/events")
    d_2<String> getEvents(@a_2 i0 body);
    
    @l_2("/api/event/event_types")
    d_2<String> getEventTypes(@a_2 i0 body);
    
    @l_2("/api/event/event_locations")
    d_2<String> getEventLocations(@a_2 i0 body);
    
    @l_2("/api/event/event_invitations")
    d_2<String> getEventInvitations(@a_2 i0 body);
    
    @l_2("/api/event/add_event_invitation")
    d_2<String> addEventInvitation(@a_2 i0 body);
    
    @l_2("/api/event/event_invitation_state")
    d_2<String> getEventInvitationState(@a_2 i0 body);
    
    @l_2("/api/event/simple_event_invitations")
    d_2<String> getSimpleEventInvitations(@a_2 i0 body);
}
