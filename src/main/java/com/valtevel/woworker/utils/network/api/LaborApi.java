package com.valtevel.woworker.utils.network.api;

import j.i0;

import retrofit2.d_2;
import retrofit2.z.a_2;
import retrofit2.z.l_2;

/**
 * Labor endpoints
 */
public interface LaborApi {
    
    @l_2("/api/labor/request")
    d_2<String> requestLabor(@a_2 i0 body);
    
    @l_2("/api/labor/get_calendar")
    d_2<String> getCalendar(@a_2 i0 body);
}
