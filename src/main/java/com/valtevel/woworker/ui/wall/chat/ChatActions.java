package com.valtevel.woworker.ui.wall.chat;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.model.NewsItem;

/**
 * An open chat as the chat socket (ChatConnection) and the message bubbles
 * (customviews.chat.messages) see it.
 */
public interface ChatActions {

    // The socket connected or lost its connection
    void onConnectionChanged(boolean connected);

    // A message of the company topic arrived (or one of ours was sent): true when it belongs to this chat
    boolean updateMessage(MsgChat msgChat, boolean isSending);

    // A message of this chat's own topic arrived (someone is writing)
    void onAreaMessageReceived(MsgChat msgChat);

    // The id of the chat's group
    String getGroupId();

    // The screen whose lifecycle the link previews follow
    LifecycleOwner getLifecycleOwner();

    // The cached preview of a link written in a message, or null
    NewsItem getLinkPreview(String url);

    // The quoted message of a reply was tapped
    void onReplyMessageClicked(MsgChat msgChat);

    // The author of a message was tapped
    void onCoworkerClicked(String userId);

    // A message was long-pressed: its options (copy, forward, reply, delete)
    void showMessageOptions(Activity activity, View view, MsgChat msgChat, boolean canDelete);

    // A message that could not be sent is sent again
    void resendMessage(MsgChat msgChat);
}
