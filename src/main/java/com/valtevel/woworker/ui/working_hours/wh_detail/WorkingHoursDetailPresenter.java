/*
 * Contract for loading working hours and for handing a WorkingHoursInfo to the presenter.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail;

import com.valtevel.woworker.model.WorkingHoursInfo;

public interface WorkingHoursDetailPresenter
{
    void loadWorkingHours();

    void setWorkingHours(WorkingHoursInfo workingHours);
}
