/*
 * Presenter contract for the verification screen: the activity calls submitCode, and the service
 * reports back through startLoading, finishLoading, onVerified and errorService.
 */
package com.valtevel.woworker.ui.login.create_account.verification;

import com.valtevel.woworker.model.ClientConfig;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface VerificationPresenter
{
    void errorService(final HappyException happyException);

    void finishLoading();

    void onVerified(final String validation_code, final ClientConfig registration);

    void startLoading(final String message, final boolean clearList);


    void submitCode(String code);
}
