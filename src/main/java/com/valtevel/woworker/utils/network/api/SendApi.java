package com.valtevel.woworker.utils.network.api;

import j.i0;

import retrofit2.d_2;
import retrofit2.z.a_2;
import retrofit2.z.l_2;

/**
 * Send endpoint
 */
public interface SendApi {
    
    @l_2("/v3.1/send")
    d_2<String> send(@a_2 i0 body);
}
