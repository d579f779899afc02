/*
 * Builds an intent whose data is a fixed URI prefix followed by the contact value.
 */
package com.valtevel.woworker.ui.profile.intents;

import android.content.Intent;
import android.net.Uri;

import com.valtevel.woworker.beans.UserInfo;

import obfuscation.strings.runtime.StringDecryptor;

public class DialIntentFactory implements IntentFactory {

    public DialIntentFactory() {}

    @Override
    public Intent createIntent(UserInfo info) {

        Intent intent = new Intent(StringDecryptor.decrypt(-6526463680558687830L));
        // The value is appended as it is, with no encoding or trimming, so any spaces or other
        // characters in it go straight into the parsed URI.
        intent.setData(Uri.parse(StringDecryptor.decrypt(-6526463796522804822L) + info.getValue()));

        return intent;
    }
}
