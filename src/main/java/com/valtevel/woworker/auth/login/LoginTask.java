// Stand-in for the corporate (Microsoft) sign-in done with MSAL (com.microsoft.identity.client:msal), which no registry serves.
package com.valtevel.woworker.auth.login;

import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;

/**
 * Corporate sign-in (login type 2) of the account given by clientApi. Without the sign-in library
 * the service is not available: a sign-in is answered with that error and ends without a result;
 * a log-out has no corporate session to close.
 */
public class LoginTask {

    public LoginTask(AuthView view, UserSession session, String clientApi, String action) {
        if (!"logout".equals(action)) {
            view.showError(LanguageManager.getString("SSO_NOT_AVAILABLE"));
            view.hideProgress2();
        }
    }
}
