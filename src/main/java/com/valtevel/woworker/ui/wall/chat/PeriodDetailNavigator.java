package com.valtevel.woworker.ui.wall.chat;

/**
 * How many pictures or videos one chat message can carry: the limit the attachment picker
 * is opened with from the chat.
 */
class PeriodDetailNavigator {

    private static final int MAX_FILES_PER_MESSAGE = 10;

    int count() {
        return MAX_FILES_PER_MESSAGE;
    }
}
