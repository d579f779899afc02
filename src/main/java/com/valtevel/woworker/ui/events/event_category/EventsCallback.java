/*
 * Declares how EventsRepository reports to its listener: loaded stories, service errors, and the
 * start and end of a loading state.
 */
package com.valtevel.woworker.ui.events.event_category;

import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface EventsCallback {
    void onStoriesLoaded(ArrayList<Story> stories);
    void errorService(HappyException exception);
    void finishLoading();
    void startLoading(String message, boolean disallowTouches);
}
