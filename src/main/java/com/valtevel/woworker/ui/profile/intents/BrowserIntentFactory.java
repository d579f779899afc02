/*
 * Builds a view intent for a contact's link, choosing between two URL forms based on whether a
 * specific app is installed and on its version. createIntent normalizes the value into url and
 * rawValue, and resolveUrl then reads those fields, so it must run after they are set. The chosen
 * string is lowercased and set as the intent data.
 */
package com.valtevel.woworker.ui.profile.intents;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valtevel.woworker.beans.UserInfo;

import obfuscation.strings.runtime.StringDecryptor;

public class BrowserIntentFactory implements IntentFactory {

    /**
     * Public and rewritten by every createIntent call; these starting values apply only until the
     * first call.
     */
    public String rawValue = StringDecryptor.decrypt(-6526464509487375958L);
    public String url = StringDecryptor.decrypt(-6526464505192408662L);
    private Context context;

    public BrowserIntentFactory(Context context) {
        this.context = context;
    }

    @Override
    public Intent createIntent(UserInfo info) {

        if (info.getValue().toLowerCase().contains(StringDecryptor.decrypt(-6526464513782343254L))) {
            url = info.getValue();
            // Keeps the part after the last separator; if the separator is absent, lastIndexOf
            // gives -1 and the whole value is kept.
            rawValue = info.getValue().substring(info.getValue().lastIndexOf(StringDecryptor.decrypt(-6526464552437048918L))+1);
        } else {
            url = StringDecryptor.decrypt(-6526464561026983510L) + info.getValue();
            rawValue = info.getValue();
        }

        // Adds a fixed prefix when the url does not already start with it, compared
        // case-insensitively.
        if (!url.toLowerCase().startsWith(StringDecryptor.decrypt(-6526464672696133206L))) {
            url = StringDecryptor.decrypt(-6526464694170969686L) + url;
        }

        Intent intent = new Intent(StringDecryptor.decrypt(-6526464732825675350L));
        intent.setData(Uri.parse(resolveUrl(context).toLowerCase()));

        return intent;
    }

    public String resolveUrl(Context context) {

        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(StringDecryptor.decrypt(-6526464848789792342L), 0);
            // Installed versions below 3002850 get a URL built from rawValue and newer ones a URL
            // built from the full url; without the package, the plain url is used.
            if (packageInfo.versionCode < 3002850) {
                return StringDecryptor.decrypt(-6526465046358287958L) + rawValue;
            }
            return StringDecryptor.decrypt(-6526464934689138262L) + url;

        } catch (PackageManager.NameNotFoundException e) {
            return url;
        }
    }
}
