/*
 * Builds an intent carrying the contact value and a localized text followed by the app name, with
 * a fixed MIME type.
 */
package com.valtevel.woworker.ui.profile.intents;

import android.content.Intent;

import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.LanguageManager;

import obfuscation.strings.runtime.StringDecryptor;

public class EmailIntentFactory implements IntentFactory {

    private String appName;

    public EmailIntentFactory(String appName) {
        this.appName = appName;
    }

    @Override
    public Intent createIntent(UserInfo info) {
        Intent intent = new Intent(StringDecryptor.decrypt(-6526465626178872918L));
        // The value is wrapped in a one-element String array, the form in which this extra is
        // stored.
        intent.putExtra(StringDecryptor.decrypt(-6526465742142989910L), new String[]{info.getValue()});
        // The localized text from LanguageManager comes first, then the app name passed to the
        // constructor.
        intent.putExtra(StringDecryptor.decrypt(-6526465858107106902L), LanguageManager.getString(StringDecryptor.decrypt(-6526465982661158486L)) + appName);
        intent.setType(StringDecryptor.decrypt(-6526466038495733334L));

        return intent;
    }
}
