package com.valtevel.woworker.ui.wall.chat;

/**
 * Taps on the links inside a chat message's text.
 */
public interface ChatInputCallback {

    // A hashtag was tapped
    void onTextClicked(String text);

    // A mention was tapped: the id of the mentioned user
    void onItemClicked(String userId);
}
