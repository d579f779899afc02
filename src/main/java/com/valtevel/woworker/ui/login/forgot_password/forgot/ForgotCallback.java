/*
 * Lets the interactor report loading, success and failure back to the presenter that registered
 * itself.
 */
package com.valtevel.woworker.ui.login.forgot_password.forgot;

import com.valtevel.woworker.utils.exceptions.HappyException;

interface ForgotCallback {
    void onSuccess();

    void errorService(HappyException e);

    void finishLoading();

    void startLoading(String message, boolean blockScreen);
}
