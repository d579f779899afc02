/*
 * Lists the screen operations the presenter calls: navigation, error routing and config styling,
 * on top of the shared loading view contract.
 */
package com.valtevel.woworker.ui.login.forgot_password.forgot;

import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface ForgotView extends LoadingView {
    void openVerification();

    void errorService(HappyException e);

    void applyConfig(LoginConfigResponse config);
}
