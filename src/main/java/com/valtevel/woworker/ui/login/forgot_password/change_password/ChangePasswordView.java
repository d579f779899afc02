/*
 * Screen callbacks the change-password presenter makes on top of LoadingView: show the client
 * logo, finish after success, and report service errors.
 */
package com.valtevel.woworker.ui.login.forgot_password.change_password;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface ChangePasswordView extends LoadingView
{
    void showLogo(String logo);

    void onPasswordChanged();

    void errorService( HappyException happyException );
}
