package com.valtevel.woworker.ui.working_hours.wh_settings;

import android.content.Context;

import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.NotificationSettings;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.ProfileRequest;
import com.valtevel.woworker.utils.api.requests2.RecordFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Ajustes de notificaciones del usuario (/api/notification_settings) y su cambio
 * (/api/add_notification_settings), que devuelve los ajustes ya cambiados.
 */
class WorkingHoursSettingsRepository implements WorkingHoursSettingsModel, RecordFetcher.RecordCallback, ProfileRequest.ProfileCallback {

    private final Context context;
    private final DatabaseHelper database;
    private WorkingHoursSettingsListener listener;

    WorkingHoursSettingsRepository(Context context) {
        this.context = context;
        this.database = DatabaseHelper.getInstance(context);
    }

    @Override
    public void setListener(WorkingHoursSettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(database, context);
    }

    @Override
    public void loadSettings(String sessionId) {
        String body = RequestBodyBuilder.buildTwoFieldBody9(sessionId, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (listener != null) {
            listener.startLoading(LanguageManager.getString("LOADING"), false);
        }
        RecordFetcher.fetchRecord(body, this);
    }

    @Override
    public void updateNotifications(String sessionId, NotificationType changed, boolean enabled, int idArea, String expirationDate) {
        String body = RequestBodyBuilder.buildConditionalFlagBody(sessionId, String.valueOf(idArea), changed.getType(),
                enabled, changed.getMuted(), expirationDate, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (listener != null) {
            listener.startLoading(LanguageManager.getString("SENDING"), false);
        }
        ProfileRequest.fetchProfile(body, this);
    }

    @Override
    public void onRecordLoaded(NotificationSettings response) {
        if (listener != null) {
            listener.finishLoading();
            listener.onSettingsLoaded(response);
        }
    }

    @Override
    public void onProfileLoaded(NotificationSettings settings) {
        if (listener != null) {
            listener.finishLoading();
            listener.onSettingsLoaded(settings);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (listener != null) {
            listener.finishLoading();
            listener.errorService(exception);
        }
    }
}
