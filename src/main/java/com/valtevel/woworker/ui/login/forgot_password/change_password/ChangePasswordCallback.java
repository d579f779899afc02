/*
 * Calls that ChangePasswordServiceImpl makes on its presenter to report progress, success and
 * errors.
 */
package com.valtevel.woworker.ui.login.forgot_password.change_password;

import com.valtevel.woworker.utils.exceptions.HappyException;

interface ChangePasswordCallback
{
    void errorService( HappyException happyException );

    void finishLoading();

    void onPasswordChanged();

    void startLoading(final String message, final boolean clearList);
}
