package com.valtevel.woworker.utils.network.api;

import j.i0;
import j.k0;

import retrofit2.d_2;
import retrofit2.z.a_2;
import retrofit2.z.l_2;

/**
 * Personal endpoints
 */
public interface PersonalApi {
    
    @l_2("/api/personal/documents")
    d_2<String> getPersonalDocuments(@a_2 i0 body);
    
    @l_2("/api/personal/document_download")
    d_2<k0> downloadDocument(@a_2 i0 body);
    
    @l_2("/api/personal/change_pin")
    d_2<String> changePin(@a_2 i0 body);
}
