/*
 * Contract through which the detail view and the data source drive the detail presenter.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface WorkingHoursDetailCallback {

    WorkingHoursInfo getData();
    /**
     * Its result decides whether the scroll listeners call loadMore; true skips paging.
     */
    boolean loadWorkingHours();
    void onWorkingHoursLoaded2(WorkingHoursInfo workingHours);
    /**
     * reload is the flag that the data source sent along with the request and got back with its
     * result.
     */
    void onIntervalsLoaded(ArrayList<Interval> intervals, boolean reload);
    void loadMore();
    void errorService(HappyException exception);
    void finishLoading();
    void startLoading(String message, boolean msgError);

}
