/*
 * Constructor and handle method accept their arguments and perform no action with them.
 */
package com.valtevel.woworker.dialog.activity;

import android.app.Activity;

import com.valtevel.woworker.model.UserSession;

public class ActivityHelper {

    public ActivityHelper(Activity activity, UserSession user) {
    }



    public void handle(String actionUrl, String label) {
    }

}
