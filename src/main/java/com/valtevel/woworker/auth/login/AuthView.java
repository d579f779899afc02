package com.valtevel.woworker.auth.login;

import android.app.Activity;

/**
 * Receives the result of the corporate sign-in ({@link LoginTask}): the login screen, the log-out
 * and the main screen (re-authentication at start-up) implement it.
 */
public interface AuthView {

    /**
     * The corporate account was signed in: the identifier and the token to log in with, and the
     * user's e-mail.
     */
    void loginWithIdentifier(String identifier, String token, String email);

    /** The sign-in ended without a result. */
    void hideProgress2();

    void showError(String message);

    /** The screen the sign-in runs on. */
    Activity getContext();
}
