/*
 * Receives the fetched WorkingHoursInfo, or null when none could be obtained.
 */
package com.valtevel.woworker.fcm.local;

import com.valtevel.woworker.model.WorkingHoursInfo;

public interface ResultListener {
    void onResult(WorkingHoursInfo log);
}
