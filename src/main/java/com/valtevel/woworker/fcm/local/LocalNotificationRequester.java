/*
 * Fetches working-hours info for the stored user and passes it to a ResultListener. request loads
 * the session and builds a body from its session id, the app version code and the saved user id.
 * It then calls ProfileDetailFetcher, which answers through the three callbacks here. A missing
 * user and both failure callbacks report null; a loaded profile reports its WorkingHoursInfo.
 */
package com.valtevel.woworker.fcm.local;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callback.workinghours.ProfileDetailFetcher;

public class LocalNotificationRequester implements ProfileDetailFetcher.ProfileDetailCallback {

    private final Context context;
    private final DatabaseHelper database;

    /**
     * Replaced on each request, so callbacks still pending from an earlier request report to the
     * newest listener.
     */
    private ResultListener listener;

    public LocalNotificationRequester(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance(context);
    }

    public void request(ResultListener listener) {
        this.listener = listener;

        UserSession user = loadUser();
        if (user == null) {
            listener.onResult(null);
            return;
        }
        String reference = user.getSessionId();

        String versionCode = AppUtils.getVersionCode(context);
        String userId = AppUtils.getSavedUserId(context);

        String body = RequestBodyBuilder.buildOptionalRefBody(null, reference, versionCode, userId);
        ProfileDetailFetcher.loadProfileDetail(body, null, this);
    }

    public UserSession loadUser() {
        return UserSession.loadUser(database, context);
    }

    @Override
    public void onProfileDetailLoaded(WorkingHoursInfo workingHour, Bundle params) {
        listener.onResult(workingHour);
    }

    @Override
    public void onProfileDetailFailed(HappyException exception) {
        listener.onResult(null);
    }

    @Override
    public void failureCall(HappyException exception) {
        listener.onResult(null);
    }
}
