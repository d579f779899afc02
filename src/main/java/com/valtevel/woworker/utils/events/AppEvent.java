package com.valtevel.woworker.utils.events;

/**
 * App-wide events sent through {@link EventBus}.
 */
public enum AppEvent {
    // The user has signed in: the wall reloads its stories, the chat connects
    LOGIN_FINISH,
    // The "what's up" digest should reload
    CHECK_WHATSUP,
    // The working-hours dialog asks whether a clock-in suggestion is pending
    CHECK_SUGGEST_REGISTER,
    // The working-hours suggestion dialog was closed
    SUGGEST_REGISTER_CLOSED
}
