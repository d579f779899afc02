/*
 * Maps each contact info type to the IntentFactory that builds its intent, so callers get an
 * intent for a UserInfo without knowing which kind it is.
 */
package com.valtevel.woworker.ui.profile.intents;

import android.app.Activity;
import android.content.Intent;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.Constants;

import java.util.HashMap;

public class ContactIntentResolver {

    private HashMap<Integer, IntentFactory> factories = new HashMap<>();

    public ContactIntentResolver(Activity MainActivity) {
        // The factories that need a Context share this activity; the email factory only takes the
        // app name from its resources.
        factories.put(Constants.INFO_TYPE_PHONE, new DialIntentFactory());
        factories.put(Constants.INFO_TYPE_EMAIL, new EmailIntentFactory(MainActivity.getString(R.string.app_name)));
        factories.put(Constants.INFO_TYPE_WHATSAPP, new WhatsAppIntentFactory(MainActivity));
        factories.put(Constants.INFO_TYPE_LINK, new FallbackIntentFactory(MainActivity));
        factories.put(Constants.INFO_TYPE_SOCIAL, new SocialIntentFactory(MainActivity));
        factories.put(Constants.INFO_TYPE_BROWSER, new BrowserIntentFactory(MainActivity));
        factories.put(Constants.INFO_TYPE_NONE, new NullIntentFactory());
    }

    public Intent resolveIntent(UserInfo info) {
        IntentFactory intentFactory = factories.get(info.getType());
        // Returns null for a type with no factory and passes on a null from the factory itself, as
        // from NullIntentFactory or WhatsAppIntentFactory, so callers must check the result before
        // starting it.
        return intentFactory != null ? intentFactory.createIntent(info) : null;
    }
}
