/*
 * Declares what the schedule screen and its model call on the presenter: reset requests, config
 * results (plain or after a weekday change), loading and error reporting, and canEdit for the
 * reset item.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface SchedulePresenter {

    void onResetClicked();

    void onConfigLoaded(WorkingHoursConfig config);

    void onWeekdayUpdated(WorkingHoursConfig config,int weekday, boolean enabled);

    void startLoading(String msg, boolean blockView);

    void errorService(HappyException e);

    boolean canEdit();

    void finishLoading();

}
