/*
 * Lists the results EventCreateModel reports to its caller: loading start and end, errors,
 * hashtags and a created event.
 */
package com.valtevel.woworker.ui.events.event_create;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface EventCreateCallback {

    void onEventCreated();
    void startLoading(String label, boolean isCancellable);
    void errorService(HappyException ex);
    void finishLoading();
    void onHashtagsLoaded(String[] hashtags);
}
