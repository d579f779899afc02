/*
 * Factory for contact types with no action; it always returns null, which ContactIntentResolver
 * passes on.
 */
package com.valtevel.woworker.ui.profile.intents;

import android.content.Intent;

import com.valtevel.woworker.beans.UserInfo;

public class NullIntentFactory implements IntentFactory {

    @Override
    public Intent createIntent(UserInfo info) {
        return null;
    }

}
