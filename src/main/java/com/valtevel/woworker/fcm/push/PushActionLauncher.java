/*
 * Adds nothing to ActivityHelper; it gives PushHandler a type of its own to build from an activity
 * and a user.
 */
package com.valtevel.woworker.fcm.push;

import android.app.Activity;

import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.dialog.activity.ActivityHelper;

public class PushActionLauncher extends ActivityHelper {

    public PushActionLauncher(Activity activity, UserSession user) {
        super(activity, user);
    }
}
