package com.valtevel.woworker.utils.network.api;

import j.i0;

import retrofit2.d_2;
import retrofit2.z.a_2;
import retrofit2.z.l_2;

/**
 * Document endpoints
 */
public interface DocumentApi {
    
    @l_2("/api/document/add_document")
    d_2<String> addDocument(@a_2 i0 body);
    
    @l_2("/api/document/advanced_documents")
    d_2<String> getAdvancedDocuments(@a_2 i0 body);
    
    @l_2("/api/document/document_item")
    d_2<String> getDocumentItem(@a_2 i0 body);
    
    @l_2("/api/document/document_read")
    d_2<String> readDocument(@a_2 i0 body);
    
    @l_2("/api/document/share_document")
    d_2<String> shareDocument(@a_2 i0 body);
    
    @l_2("/api/document/remove_document")
    d_2<String> removeDocument(@a_2 i0 body);
    
    @l_2("/api/document/remove_file_upload")
    d_2<String> removeFileUpload(@a_2 i0 body);
}
