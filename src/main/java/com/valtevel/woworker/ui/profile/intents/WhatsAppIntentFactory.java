/*
 * Builds an explicit intent for a messaging app when its package is installed; otherwise it opens
 * a store page itself and returns null. The contact value is placed between a fixed URI prefix and
 * a fixed suffix.
 */
package com.valtevel.woworker.ui.profile.intents;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valtevel.woworker.beans.UserInfo;

import obfuscation.strings.runtime.StringDecryptor;

public class WhatsAppIntentFactory implements IntentFactory {

    private Context context;

    public WhatsAppIntentFactory(Context context) {
        this.context = context;
    }

    @Override
    public Intent createIntent(UserInfo info) {

        if(!isPackageInstalled(context)){
            openStorePage(context);
            // The null tells the caller there is nothing left to start, since the store page has
            // already been launched here.
            return null;
        } else {
            Uri uri = Uri.parse(StringDecryptor.decrypt(-6526463817997641302L) + info.getValue() + StringDecryptor.decrypt(-6526463848062412374L));

            Intent intent = new Intent(StringDecryptor.decrypt(-6526463873832216150L), uri);
            // Naming the component makes the intent explicit, so only that app's activity receives
            // it.
            intent.setComponent(new ComponentName(StringDecryptor.decrypt(-6526463989796333142L), StringDecryptor.decrypt(-6526464062810777174L)));
            // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    public void openStorePage(Context context) {
        Uri uri = Uri.parse(StringDecryptor.decrypt(-6526464230314501718L));
        Intent intent = new Intent(StringDecryptor.decrypt(-6526464389228291670L), uri);
        // NEW_TASK is required when starting an activity from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isPackageInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // A NameNotFoundException means the package is absent; the GET_ACTIVITIES flag only
            // affects what the returned info contains.
            pm.getPackageInfo(StringDecryptor.decrypt(-6526464157300057686L), PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }
}
