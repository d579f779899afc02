package com.valtevel.woworker.workinghours.dialog;

import com.valtevel.woworker.model.WorkingHoursInfo;

/**
 * Callbacks for dismissal and for delivering loaded working-hours data.
 */
public interface WorkingHoursView {

    void onDismiss();

    void onWorkingHoursLoaded(WorkingHoursInfo workingHours);

}
