/*
 * Sends the recovery email request. setListener must be called first.
 */
package com.valtevel.woworker.ui.login.forgot_password.forgot;

interface ForgotInteractor {
    void submitEmail(String email);

    void setListener(ForgotCallback listener);
}
