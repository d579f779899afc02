package com.valtevel.woworker.utils.network.api;

import j.i0;

import retrofit2.d_2;
import retrofit2.z.a_2;
import retrofit2.z.l_2;

/**
 * Chat and conversation endpoints
 */
public interface ChatApi {
    
    @l_2("/api/chat/list_chats")
    d_2<String> listChats(@a_2 i0 body);
    
    @l_2("/api/chat/remove_chat")
    d_2<String> removeChat(@a_2 i0 body);
    
    @l_2("/api/chat/chat_read")
    d_2<String> readChat(@a_2 i0 body);
    
    @l_2("/api/chat/advanced_chat_history")
    d_2<String> getAdvancedChatHistory(@a_2 i0 body);
    
    @l_2("/api/chat/chat_config")
    d_2<String> getChatConfig(@a_2 i0 body);
    
    @l_2("/api/chat/chat")
    d_2<String> getChat(@a_2 i0 body);
    
    @l_2("/api/chat/reset_comments")
    d_2<String> resetComments(@a_2 i0 body);
    
    @l_2("/api/chat/read_chat_notification")
    d_2<String> readChatNotification(@a_2 i0 body);
}
