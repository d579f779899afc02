/*
 * Package-private callback interface the model uses to pass loaded working hours or service errors
 * to the screen, and to start or stop its loading indicator.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail;

import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface WorkingHoursDetailView
{
    void onWorkingHoursLoaded2(WorkingHoursInfo workingHours);

    void startLoading(String message, boolean showSecondsCounter);

    void finishLoading();

    void errorService(HappyException exception);
}
