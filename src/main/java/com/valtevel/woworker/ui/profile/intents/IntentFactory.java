/*
 * Contract for turning one UserInfo into an Intent; implementations may return null.
 */
package com.valtevel.woworker.ui.profile.intents;

import android.content.Intent;

import com.valtevel.woworker.beans.UserInfo;

public interface IntentFactory {
    Intent createIntent(UserInfo info);
}
