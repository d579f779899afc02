/*
 * Lets the verification interactor report loading, a verified client record or a service failure
 * back to its presenter.
 */
package com.valtevel.woworker.ui.login.forgot_password.verification_code;

import com.valtevel.woworker.model.ClientInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface VerificationCallback {
    void onVerified(ClientInfo clientInfo);

    void errorService(HappyException e);

    void finishLoading();

    void startLoading(String message, boolean blockScreen);
}
