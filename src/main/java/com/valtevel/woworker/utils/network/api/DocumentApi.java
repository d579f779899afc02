/*
 * Declares seven POST calls under /api/document that send a RequestBody and return a Call<String>.
 * For a non-2xx reply the String body is null and the text is in errorBody.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Document endpoints
 */
public interface DocumentApi {
    
    @POST("/api/document/add_document")
    Call<String> addDocument(@Body RequestBody body);
    
    @POST("/api/document/advanced_documents")
    Call<String> getAdvancedDocuments(@Body RequestBody body);
    
    @POST("/api/document/document_item")
    Call<String> getDocumentItem(@Body RequestBody body);
    
    /**
     * readDocument posts to document_read, with the words in the reverse order of the method name.
     */
    @POST("/api/document/document_read")
    Call<String> readDocument(@Body RequestBody body);
    
    @POST("/api/document/share_document")
    Call<String> shareDocument(@Body RequestBody body);
    
    @POST("/api/document/remove_document")
    Call<String> removeDocument(@Body RequestBody body);
    
    @POST("/api/document/remove_file_upload")
    Call<String> removeFileUpload(@Body RequestBody body);
}
