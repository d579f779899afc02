/*
 * Builds a view intent for a link. It tries a primary URI form and falls back to an alternative
 * form when no installed activity can handle the primary one.
 */
package com.valtevel.woworker.ui.profile.intents;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.valtevel.woworker.beans.UserInfo;

import java.util.List;

import obfuscation.strings.runtime.StringDecryptor;

public class FallbackIntentFactory implements IntentFactory {

    private Context context;

    public FallbackIntentFactory(Context context) {
        this.context = context;
    }


    @Override
    public Intent createIntent(UserInfo info) {

        String value;

        if (info.getValue().toLowerCase().contains(StringDecryptor.decrypt(-6526465093602928214L))) {
            // Keeps only the text after the last separator when the value contains the marker;
            // otherwise the full value is used.
            value = info.getValue().substring(info.getValue().lastIndexOf(StringDecryptor.decrypt(-6526465132257633878L))+1);
        } else {
            value = info.getValue();
        }

        //Primary
        Uri uri = Uri.parse(StringDecryptor.decrypt(-6526465256811685462L) + value);
        Intent httpIntent = new Intent(StringDecryptor.decrypt(-6526465140847568470L), uri);

        // MATCH_DEFAULT_ONLY limits the check to activities that would accept an implicit start of
        // this intent.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(httpIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if(activities.isEmpty()) {
            //nothing handles the primary intent, use the alternative uri
            uri = Uri.parse(StringDecryptor.decrypt(-6526465450085213782L) + value);
            // The alternative intent is returned without checking whether anything can handle it.
            return new Intent(StringDecryptor.decrypt(-6526465334121096790L), uri);
        }
        return httpIntent;
    }
}
