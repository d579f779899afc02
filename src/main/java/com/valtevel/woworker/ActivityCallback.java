package com.valtevel.woworker;

import android.app.Activity;

import com.valtevel.woworker.beans.ExternalContent;

/**
 * The screen that hosts the wall content (the wall activity, the main shell): the tab bar, the
 * navigation menu and the fragments ask it to load content and tell it what happened.
 */
public interface ActivityCallback {

    Activity getContext();

    /** Id of the area shown now. */
    String getTitleText();

    /**
     * Shows a content: position is the tab or menu item, object the area (or null).
     */
    void onItemsLoaded(int position, Object object, boolean hasCategory, boolean keepFragment, int tab);

    /** A new profile image (its address) to show in the screen. */
    void onMessageReceived(String message);

    void onLoadStarted();

    void onLoadFinished();

    /** The log-out item of the menu was chosen. */
    void onRefreshRequested();

    void onExternalContentOpened(ExternalContent external);
}
