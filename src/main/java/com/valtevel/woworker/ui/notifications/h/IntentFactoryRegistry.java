package com.valtevel.woworker.ui.notifications.h;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Notification;
import com.valtevel.woworker.fcm.ChannelNotificationBuilder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.routing.ActivityRouter;

/**
 * Crea el Intent de la pantalla a la que lleva una notificacion de la lista de alertas. La accion
 * de la notificacion es el mismo tipo que el de los push, asi que se usan sus rutas y sus extras
 * (como PushHandler).
 */
public class IntentFactoryRegistry {

    private final UserSession session;

    public IntentFactoryRegistry(UserSession session) {
        this.session = session;
    }

    /**
     * @return el Intent de la pantalla, o null si la accion no lleva a ninguna
     */
    public Intent createIntent(Notification notification, Activity activity) {
        int action = notification.getAction();
        if (action == 0) {
            return null;
        }

        ActivityRouter router = new ChannelNotificationBuilder(activity, ActivityRouter.MODE_COMPACT);
        Intent fallback = router.resolve(String.valueOf(0));
        Intent destination = router.resolve(String.valueOf(action));
        if (destination == null || destination == fallback) {
            return null;
        }

        destination.putExtra("element_id", notification.getDestinationId());
        destination.putExtra("type", String.valueOf(action));
        destination.putExtra("user_id", session.getId());

        if (!TextUtils.isEmpty(notification.getOption())) {
            destination.putExtra("extra_param", notification.getOption());
        }

        if (action == 8) {
            destination.putExtra("category", 1);
        }

        return destination;
    }
}
