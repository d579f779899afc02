package com.valtevel.woworker.ui.wall.chat;

import com.valtevel.woworker.flavor.base.wall.layout.DefaultLayoutType;

/**
 * Chat screen class
 */
public class ChatScreen extends DefaultLayoutType {
}
