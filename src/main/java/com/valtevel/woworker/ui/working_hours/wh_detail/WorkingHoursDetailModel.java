/*
 * Data source for the working-hours detail screen. It stores and reads a WorkingHoursConfig as
 * Gson JSON in DatabaseHelper under a key derived from the current session user's id. It also
 * fetches working-hours info from the server through ProfileDetailFetcher, with itself as both the
 * success and the failure callback. Results and errors go to the view when one is set and are
 * dropped while it is null.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.workinghours.ProfileDetailFetcher;

public class WorkingHoursDetailModel implements ProfileDetailFetcher.ProfileDetailCallback, FailureCallback
{
    private final Context context;
    private final DatabaseHelper database;
    private WorkingHoursDetailView view;

    @Override
    public void onProfileDetailFailed(HappyException exception)
    {
        // Fetch failures share failureCall, so both error paths report the error and stop the
        // loading indicator in the same way.
        this.failureCall(exception);
    }

    public WorkingHoursDetailModel(Context context)
    {
        this.context = context;
        database = DatabaseHelper.getInstance(context);
    }

    /**
     * Reads back what saveWorkingHoursConfig wrote under the same user-specific key and parses it
     * with Gson.
     */
    public WorkingHoursConfig getWorkingHoursConfig()
    {
        String workingHoursJson = database.queryValue(TextBuilder.prefixWarning(getCurrentWorkingHours().getId()));
        return new Gson().fromJson(workingHoursJson, WorkingHoursConfig.class);
    }

    public UserSession getCurrentWorkingHours()
    {
        // Loads the session user from the database on each call; its id forms the storage key.
        return UserSession.loadUser(database, context);
    }

    public void loadWorkingHours(String notificationId)
    {
        // The request body carries the notification id, the app version code and the saved user
        // id; the first argument is null.
        String refBody = RequestBodyBuilder.buildOptionalRefBody(null, notificationId, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        // The loading indicator is shown before the request starts, without the seconds counter,
        // and only if a view is attached.
        if (view != null)
        {
            view.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526507167102559830L)), false);
        }
        ProfileDetailFetcher.loadProfileDetail(refBody, null, this);
    }

    public void saveWorkingHoursConfig(WorkingHoursConfig workingHoursConfig)
    {
        database.putValue(TextBuilder.prefixWarning(getCurrentWorkingHours().getId()), new Gson().toJson(workingHoursConfig));
    }

    public void setView(WorkingHoursDetailView view)
    {
        this.view = view;
    }

    @Override
    public void failureCall(HappyException exception)
    {
        if (view != null)
        {
            // Error is reported before loading ends, so the indicator is dismissed after the error
            // handling runs.
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public void onProfileDetailLoaded(WorkingHoursInfo registerResponse, Bundle options)
    {
        if (view != null)
        {
            view.onWorkingHoursLoaded2(registerResponse);
            view.finishLoading();
        }
    }
}
