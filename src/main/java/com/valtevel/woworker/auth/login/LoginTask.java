package com.valtevel.woworker.auth.login;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.valtevel.woworker.model.UserSession;

/**
 * Corporate sign-in (login type 2) with MSAL for the app registered as clientApi: "login" signs the
 * work account in and hands its e-mail and access token to the view, which logs in with them;
 * "logout" signs the accounts of the app out.
 */
public class LoginTask implements AuthenticationCallback {

    private static final String[] SCOPES = {"User.Read"};

    private final AuthView view;

    public LoginTask(AuthView view, UserSession session, String clientApi, String action) {
        this.view = view;
        PublicClientApplication application = new PublicClientApplication(view.getContext().getApplicationContext(), clientApi);
        if ("logout".equals(action)) {
            for (IAccount account : application.getAccounts()) {
                application.removeAccount(account);
            }
        } else {
            application.acquireToken(view.getContext(), SCOPES, this);
        }
    }

    @Override
    public void onSuccess(AuthenticationResult result) {
        String email = result.getAccount().getUsername();
        view.loginWithIdentifier(email, result.getAccessToken(), email);
    }

    @Override
    public void onError(MsalException exception) {
        view.hideProgress2();
        view.showError(exception.getMessage());
    }

    @Override
    public void onCancel() {
        view.hideProgress2();
    }
}
