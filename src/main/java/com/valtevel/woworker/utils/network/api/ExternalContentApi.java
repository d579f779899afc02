package com.valtevel.woworker.utils.network.api;

import j.i0;

import retrofit2.d_2;
import retrofit2.z.a_2;
import retrofit2.z.l_2;

/**
 * External content endpoints
 */
public interface ExternalContentApi {
    
    @l_2("/api/external-content/log_visit")
    d_2<String> logVisit(@a_2 i0 body);
}
