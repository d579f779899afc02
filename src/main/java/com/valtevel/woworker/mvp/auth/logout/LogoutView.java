package com.valtevel.woworker.mvp.auth.logout;

import com.valtevel.woworker.model.UserSession;

/**
 * Lets the hosting activity react to an account switch or a finished logout.
 */
public interface LogoutView {
    void onUserSwitched(UserSession userData);

    void onLogoutFinished();
}
