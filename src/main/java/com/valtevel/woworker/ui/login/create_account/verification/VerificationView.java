/*
 * Callbacks the verification presenter makes on its screen on top of LoadingView: apply login
 * styling, move to registration with the verified config and email, and report service errors.
 */
package com.valtevel.woworker.ui.login.create_account.verification;

import com.valtevel.woworker.model.ClientConfig;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface VerificationView extends LoadingView
{
    void showConfig( final LoginConfigResponse registration );

    void goToRegister(final ClientConfig client_config, final String email);

    void errorService( HappyException happyException );
}
