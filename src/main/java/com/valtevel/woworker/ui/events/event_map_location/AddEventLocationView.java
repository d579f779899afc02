/*
 * Screen calls the add-event-location presenter makes, on top of those inherited from LoadingView.
 */
package com.valtevel.woworker.ui.events.event_map_location;

import com.valtevel.woworker.mvp.LoadingView;

public interface AddEventLocationView extends LoadingView {

    void showCreateScreen();
    void showAddressSaved();
    void setMapVisible(boolean permissionGranted);
    void updateMapLocation();
}
