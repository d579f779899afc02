package com.valtevel.woworker.ui.working_hours.wh_settings;

import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.model.NotificationSettings;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface WorkingHoursSettingsListener {

    void onNotificationUpdated(NotificationType changed, boolean enabled, int idArea, String expirationDate);

    void onSettingsLoaded(NotificationSettings settings);

    void errorService(HappyException e);

    void finishLoading();

    void startLoading(String msg, boolean blockView);
}
