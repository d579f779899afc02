package com.valtevel.woworker.utils.network.api;

import j.i0;

import retrofit2.d_2;
import retrofit2.z.a_2;
import retrofit2.z.l_2;

/**
 * Awards and catalog endpoints
 */
public interface AwardsApi {
    
    @l_2("/api/awards/get_catalog")
    d_2<String> getCatalog(@a_2 i0 body);
    
    @l_2("/api/awards/get_conversions")
    d_2<String> getConversions(@a_2 i0 body);
    
    @l_2("/api/awards/get_awards")
    d_2<String> getAwards(@a_2 i0 body);
    
    @l_2("/api/awards/perform_conversion")
    d_2<String> performConversion(@a_2 i0 body);
}
