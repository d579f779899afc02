/*
 * Contract the share screen implements: loading and dialogs, reading each kind of shared content
 * from an intent into share data, showing destinations in a list, and acting on the destination
 * the user picks.
 */
package com.valtevel.woworker.ui.share;

import android.content.Intent;

import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.mvp.LoadingView;

interface ShareView2 extends LoadingView {

    void showExitDialog();

    void handleMultipleUris(Intent intent);

    void handleSingleUri(Intent intent);

    void showDestinations(ShareDestinationAdapter shareDataAdapter);

    void handleChatMessage(Intent intent);

    void handleMediaUri(Intent intent);

    void setToolbarTitle(String title);

    void showEmptyState(boolean show);

    void handleSendText(Intent intent);

    void handleFileUri(Intent intent);

    /**
     * Unlike selectDestination, continues to the wall screen rather than to a profile or login
     * screen.
     */
    void openWall(Destination destination);

    void selectDestination(Destination destination);
}
