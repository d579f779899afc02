package com.valtevel.woworker.ui.working_hours.wh_settings;

import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface WorkingHoursSettingsView extends LoadingView {

    /**
     * Muestra la notificacion de recordatorio de fichaje (tipo 15), o nada si no existe.
     */
    void showNotifications(NotificationType notificationType);

    void errorService(HappyException e);
}
