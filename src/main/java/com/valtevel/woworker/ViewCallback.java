package com.valtevel.woworker;

/**
 * Listener of {@link com.valtevel.woworker.utils.AppLifecycleListener}: it calls onViewShown when
 * the app moves to the background and onViewHidden when the app comes back to the foreground.
 */
public interface ViewCallback {

    void onViewShown();

    void onViewHidden();
}
