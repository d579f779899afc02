package com.valtevel.woworker.ui.notifications;

import com.valtevel.woworker.beans.ExcludeType;
import com.valtevel.woworker.beans.Notification;

import java.util.ArrayList;

/**
 * Notificaciones de un area (o de "otros"): las agrupa por accion y destino, salvo las que el
 * usuario ha pedido ver aparte (excludes).
 */
public class NotificationBucket {

    private final String name;
    private final String category;
    private final ArrayList<ExcludeType> excludes;
    private final ArrayList<NotificationGroup> groups = new ArrayList<>();

    public NotificationBucket(String name, String category, ArrayList<ExcludeType> excludes) {
        this.name = name;
        this.category = category;
        this.excludes = excludes != null ? excludes : new ArrayList<ExcludeType>();
    }

    /**
     * Anade la notificacion al grupo de las iguales (misma area, accion y destino, y mismo estado
     * de lectura), o a un grupo nuevo si no lo hay o si esta entre las que se ven aparte.
     */
    public void groupNotification(Notification notification) {
        if (!isExcluded(notification)) {
            for (NotificationGroup group : groups) {
                Notification first = group.getFirst();
                if (first.equals(notification) && first.isRead() == notification.isRead()) {
                    group.add(notification);
                    return;
                }
            }
        }
        groups.add(new NotificationGroup(notification));
    }

    private boolean isExcluded(Notification notification) {
        for (ExcludeType exclude : excludes) {
            if (same(exclude.getAreaId(), notification.getAreaId())
                    && String.valueOf(notification.getAction()).equals(exclude.getAction())
                    && same(exclude.getDestinationId(), notification.getDestinationId())) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(String a, String b) {
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }

    public ArrayList<NotificationGroup> getGroups() {
        return groups;
    }

    public String getName() {
        return name;
    }

    /**
     * @return la imagen del area ("" para el grupo "otros")
     */
    public String getCategory() {
        return category;
    }
}
