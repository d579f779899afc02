package com.valtevel.woworker.notify;

import android.text.TextUtils;

/**
 * Comprueba los datos de un aviso push antes de mostrarlo: el tipo (key) es un numero distinto de
 * 0 (el 0 no abre nada) y el modo es 0 (normal) o 1 (chat). El id puede ser cualquiera: si no es
 * numerico, el aviso usa el tipo como codigo.
 */
public class NotificationFilter {

    private NotificationFilter() {
    }

    public static boolean validateAll(String id, String key, int notificationType) {
        return isValidKey(key) && isValidType(notificationType);
    }

    private static boolean isValidKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            return Integer.parseInt(key.trim()) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isValidType(int notificationType) {
        return notificationType == 0 || notificationType == 1;
    }
}
