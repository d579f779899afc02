/*
 * Declares what a caller needs from the intervals list adapter: reading, appending and clearing
 * its intervals, fetching the last one, and setting the footer's click listener and loading state.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters;

import android.view.View;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.model.WorkingHoursInfo;

import java.util.ArrayList;

public interface IntervalsAdapterContract {

    void setFooterClickListener(View.OnClickListener footerClickListener);

    void setLoading(boolean loading);

    ArrayList<Interval> getIntervals();

    Interval getLastInterval();

    void addIntervals(WorkingHoursInfo workingHoursInfo, ArrayList<Interval> intervals);

    void clearIntervals();
}
