package com.valtevel.woworker.ui.notifications;

import com.valtevel.woworker.beans.Notification;

import java.util.ArrayList;

/**
 * Notificaciones iguales (misma area, accion y destino) que se muestran en una sola fila: la mas
 * reciente y cuantas mas hay.
 */
public class NotificationGroup {

    private final ArrayList<Notification> notifications = new ArrayList<>();

    public NotificationGroup(Notification first) {
        notifications.add(first);
    }

    public void add(Notification notification) {
        notifications.add(notification);
    }

    public Notification getFirst() {
        return notifications.get(0);
    }

    /**
     * @return los ids de todas las notificaciones del grupo
     */
    public String[] getIds() {
        String[] ids = new String[notifications.size()];
        for (int i = 0; i < notifications.size(); i++) {
            ids[i] = notifications.get(i).getId();
        }
        return ids;
    }

    /**
     * @return cuantas notificaciones hay ademas de la primera
     */
    public int getLastIndex() {
        return notifications.size() - 1;
    }
}
