/*
 * View contract, visible only inside this package, through which the detail presenter drives a
 * list screen. Both the detail fragment and the detail activity implement it.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface WorkingHoursDetailView extends LoadingView {

    void stopRefreshing();

    /**
     * Reopens or closes the scroll-to-end paging trigger.
     */
    void setLoadMoreEnabled(boolean pEnabled);

    void showTitle(String title);

    /**
     * Loads nothing; it returns the list the presenter works with.
     */
    RecyclerView loadWorkingHours();

    void openIntervalDetail(Interval interval);

    void errorService(HappyException exception);

    /**
     * true hides the list and shows the empty view; false does the reverse.
     */
    void showEmptyState(boolean empty);
}
