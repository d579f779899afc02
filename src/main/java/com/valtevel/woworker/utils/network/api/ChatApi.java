/*
 * Declares eight POST calls under /api/chat, each taking a RequestBody and yielding a Call<String>
 * that sends nothing until execute or enqueue is called. A Call runs only once, so a retry needs
 * clone.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Chat and conversation endpoints
 */
public interface ChatApi {
    
    @POST("/api/chat/list_chats")
    Call<String> listChats(@Body RequestBody body);
    
    @POST("/api/chat/remove_chat")
    Call<String> removeChat(@Body RequestBody body);
    
    /**
     * The path's word order differs from the method name: readChat maps to chat_read.
     */
    @POST("/api/chat/chat_read")
    Call<String> readChat(@Body RequestBody body);
    
    @POST("/api/chat/advanced_chat_history")
    Call<String> getAdvancedChatHistory(@Body RequestBody body);
    
    @POST("/api/chat/chat_config")
    Call<String> getChatConfig(@Body RequestBody body);
    
    @POST("/api/chat/chat")
    Call<String> getChat(@Body RequestBody body);
    
    @POST("/api/chat/reset_comments")
    Call<String> resetComments(@Body RequestBody body);
    
    @POST("/api/chat/read_chat_notification")
    Call<String> readChatNotification(@Body RequestBody body);
}
