/*
 * Builds an intent for a social profile from a slug taken from the contact value. It targets an
 * app URI when a given package is installed and a fallback URI otherwise.
 */
package com.valtevel.woworker.ui.profile.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valtevel.woworker.beans.UserInfo;

import obfuscation.strings.runtime.StringDecryptor;

public class SocialIntentFactory implements IntentFactory {

    private Context context;

    public SocialIntentFactory(Context context) {
        this.context = context;
    }

    @Override
    public Intent createIntent(UserInfo info) {

        String slug;

        // Three cases: a value containing the marker keeps the text after the last separator, one
        // starting with the prefix drops its first character, and anything else is used whole.
        if (info.getValue().toLowerCase().contains(StringDecryptor.decrypt(-6526463100738102870L))) {
            slug = info.getValue().substring(info.getValue().lastIndexOf(StringDecryptor.decrypt(-6526463135097841238L))+1);
        } else if (info.getValue().startsWith(StringDecryptor.decrypt(-6526463143687775830L))) {
            slug = info.getValue().substring(1);
        } else {
            slug = info.getValue();
        }

        Intent intent;

        try {
            // Used only as an installed check: getPackageInfo throws when the package is missing,
            // and any exception leads to the fallback intent.
            context.getPackageManager().getPackageInfo(StringDecryptor.decrypt(-6526463152277710422L), 0);
            intent = new Intent(StringDecryptor.decrypt(-6526463238177056342L), Uri.parse(StringDecryptor.decrypt(-6526463354141173334L) + slug));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            // The fallback intent is built without FLAG_ACTIVITY_NEW_TASK.
            intent = new Intent(StringDecryptor.decrypt(-6526463474400257622L), Uri.parse(StringDecryptor.decrypt(-6526463590364374614L) + slug));
        }

        return intent;
    }
}
