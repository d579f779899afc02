/*
 * Subclass of ActivityRouter that adds no behaviour of its own; its constructor passes the context
 * and mode straight to the superclass.
 */
package com.valtevel.woworker.fcm;

import android.content.Context;

import com.valtevel.woworker.routing.ActivityRouter;

public class ChannelNotificationBuilder extends ActivityRouter {

    public ChannelNotificationBuilder(Context context, int mode) {
        super(context, mode);
    }
}
