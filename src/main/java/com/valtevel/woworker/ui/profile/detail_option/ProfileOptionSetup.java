/*
 * Its constructor only fetches the DatabaseHelper instance for the given context and keeps no
 * reference to it.
 */
package com.valtevel.woworker.ui.profile.detail_option;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;

public class ProfileOptionSetup {

    public ProfileOptionSetup(Context context) {
        DatabaseHelper.getInstance(context);
    }
}
