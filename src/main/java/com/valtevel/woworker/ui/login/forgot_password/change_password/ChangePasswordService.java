/*
 * Contract for sending a new password with its reset token, and for registering the callback that
 * receives the outcome.
 */
package com.valtevel.woworker.ui.login.forgot_password.change_password;

interface ChangePasswordService
{
    void sendChangePassword(String token, String password);

    void setCallback(ChangePasswordCallback c);
}
