package com.valtevel.woworker.ui.working_hours.wh_settings;

import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.model.UserSession;

interface WorkingHoursSettingsModel {

    void setListener(WorkingHoursSettingsListener listener);

    UserSession getUserData();

    void loadSettings(String sessionId);

    void updateNotifications(String sessionId, NotificationType changed, boolean enabled, int idArea, String expirationDate);
}
