package com.valtevel.woworker.utils.events;

/**
 * Receiver of {@link AppEvent}s posted on the {@link EventBus}.
 */
public interface EventListener {

    /**
     * @return true when this listener handled the event
     */
    boolean onEvent(AppEvent event);
}
