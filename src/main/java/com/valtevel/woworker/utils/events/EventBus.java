package com.valtevel.woworker.utils.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Minimal in-process event bus: listeners register and unregister themselves, and a posted
 * event is handed, on the posting thread, to every listener registered at that moment.
 */
public class EventBus {

    private static final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * @return true when at least one listener handled the event
     */
    public static boolean post(AppEvent event) {
        boolean handled = false;
        for (EventListener listener : listeners) {
            if (listener.onEvent(event)) {
                handled = true;
            }
        }
        return handled;
    }
}
