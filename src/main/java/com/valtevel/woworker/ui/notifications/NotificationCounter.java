package com.valtevel.woworker.ui.notifications;

import android.text.TextUtils;

import com.valtevel.woworker.model.NotificationList;

/**
 * Decide si el icono de alertas se marca: hay mas notificaciones sin leer que las que habia la
 * ultima vez que el usuario vio la lista de no leidas (NotificationListFragment guarda ese numero).
 */
public class NotificationCounter {

    /**
     * @param notifications las notificaciones guardadas (DatabaseHelper.getConfig)
     * @param seenCount     el numero de no leidas ya vistas (TextBuilder.prefixOption), o null
     */
    public boolean hasNewNotificationsFor(NotificationList notifications, String seenCount) {
        if (notifications == null) {
            return false;
        }

        int seen = 0;
        if (!TextUtils.isEmpty(seenCount)) {
            try {
                seen = Integer.parseInt(seenCount.trim());
            } catch (NumberFormatException e) {
                seen = 0;
            }
        }

        return notifications.getTotalUnread() > seen;
    }

    public boolean hasUnread(NotificationList notifications, String seenCount) {
        return hasNewNotificationsFor(notifications, seenCount);
    }
}
