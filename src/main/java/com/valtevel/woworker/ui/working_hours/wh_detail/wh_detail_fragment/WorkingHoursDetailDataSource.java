/*
 * Fetches a page of intervals through IntervalsFetcher and reports the outcome to an optional
 * WorkingHoursDetailCallback. requestIntervals builds the request body, may start the loading
 * indicator, and stores the reload flag in a Bundle handed to the fetcher. The fetcher then calls
 * onIntervalsLoaded or failureCall on this object. Both paths end with finishLoading, but only
 * when a listener is set.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.UserDataProvider;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callback.workinghours.IntervalsFetcher;

import java.util.ArrayList;

import security.strings.decoder.StringDecryptor;

public class WorkingHoursDetailDataSource implements UserDataProvider, IntervalsFetcher.IntervalsCallback {

    private final Context context;
    /**
     * Singleton DatabaseHelper, used here only to load the stored user session.
     */
    private final DatabaseHelper apiClient;
    /**
     * Optional; while it is null, every result and loading call is silently dropped.
     */
    private WorkingHoursDetailCallback listener;

    public WorkingHoursDetailDataSource(Context context) {
        this.context = context;
        this.apiClient = DatabaseHelper.getInstance(context);
    }

    @Override
    public void onIntervalsLoaded(ArrayList<Interval> intervals, Bundle args) {
        // Null intervals skip delivery, but finishLoading still runs so the progress indicator is
        // closed. Bundle.getBoolean returns false when the key is absent.
        if (listener != null) {
            if (intervals != null) {
                listener.onIntervalsLoaded(intervals, args.getBoolean(StringDecryptor.decrypt(-6526509220096927318L)));
            }
            listener.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException e) {
        // Reports the error first and then closes the loading indicator.
        if (listener != null) {
            listener.errorService(e);
            listener.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(apiClient, context);
    }

    /**
     * The body combines the id, the paging window (start, limit), the initial date, the app
     * version code and the saved user id. The loading message appears only if showLoading is true
     * and a listener is set. reload travels inside args so it comes back with the result.
     */
    public void requestIntervals(String workingHoursId, int start, int limit, int initialYear, String initialMonth, String initialDay, boolean showLoading, boolean reload) {
        String parameters = RequestBodyBuilder.buildCountsBody(workingHoursId, start, limit, initialYear, initialMonth, initialDay, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (listener != null && showLoading) {
            listener.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526509125607646806L)), false);
        }
        Bundle args = new Bundle();
        args.putBoolean(StringDecryptor.decrypt(-6526509159967385174L), reload);
        IntervalsFetcher.loadIntervals(parameters, args, this);
    }

    /**
     * Needs to be called before requestIntervals, or the loading, result and error calls are
     * dropped.
     */
    public void setListener(WorkingHoursDetailCallback listener) {
        this.listener = listener;
    }
}
