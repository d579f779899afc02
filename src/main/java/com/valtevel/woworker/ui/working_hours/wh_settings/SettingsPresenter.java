/*
 * Connects the working-hours notification settings screen to its repository. The constructor
 * registers itself as the repository's listener and asks for the settings straight away, so
 * results and errors come back through the listener methods. When settings arrive, the area-0
 * entry is searched for its type-15 notification. That notification is kept in a field and handed
 * to the view. Toggles from the view go back to the repository together with the user's session
 * id.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings;

import android.content.Intent;

import com.valtevel.woworker.beans.NotificationSetting;
import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.model.NotificationSettings;
import com.valtevel.woworker.utils.exceptions.HappyException;

class SettingsPresenter implements WorkingHoursSettingsListener {

    private final WorkingHoursSettingsView view;
    private final WorkingHoursSettingsModel model;
    private NotificationType notificationType;

    public SettingsPresenter(WorkingHoursSettingsView view, Intent intent) {
        this.view = view;

        model = new WorkingHoursSettingsRepository(view.getContext());
        model.setListener(this);
        // This runs after setListener so that the load result already has a receiver.
        model.loadSettings(model.getUserData().getSessionId());
    }

    /*
    Method to find in a NotificationSetting the current notification between others
    returns it or null if not exists
     */
    private NotificationType findNotificationType(NotificationSetting settings) {
        NotificationType result = null;

        // The result == null condition ends the loop at the first match, so the earliest type with
        // code 15 wins.
        for (int i = 0; i < settings.getTypes().size() && result == null; i++) {
            NotificationType notification = settings.getTypes().get(i);
            if (notification.getType() == 15) {
                result = notification;
            }
        }

        return result;
    }

    @Override
    public void onNotificationUpdated(NotificationType changed, boolean prevStatus, int idArea, String type) {
        model.updateNotifications(model.getUserData().getSessionId(), changed, prevStatus, idArea, type);
    }

    @Override
    public void onSettingsLoaded(NotificationSettings settings) {
        // Only area 0 is read, and a null result from the search is still passed to the view.
        notificationType = findNotificationType(settings.getSettingByArea(0));
        view.showNotifications(notificationType);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String msg, boolean blockView) {
        view.showLoading(msg);
    }
}
