/*
 * Lists the screen operations the verification presenter drives: opening the password change step
 * with the verified client and email, reporting service errors and applying config styling, on top
 * of the loading view.
 */
package com.valtevel.woworker.ui.login.forgot_password.verification_code;

import com.valtevel.woworker.model.ClientInfo;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface VerificationView extends LoadingView {
    void openChangePassword(ClientInfo clientInfo, String email);

    void errorService(HappyException e);

    void applyConfig(LoginConfigResponse config);
}
