/*
 * Loads the UserSession through UserSession.loadUser, using the DatabaseHelper instance obtained
 * for the given context. The helper is fetched once in the constructor, while each getUserData
 * call runs loadUser again.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;

class UserDataSourceImpl implements UserDataSource {

    private final DatabaseHelper session;
    private final Context context;

    public UserDataSourceImpl(Context context) {
        this.context = context;
        session = DatabaseHelper.getInstance(context);
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(session, context);
    }
}
