/*
 * Holds a RegisterActivity constructor and a message method, both with empty bodies.
 */
package com.valtevel.woworker.login.form;

import com.valtevel.woworker.ui.login.create_account.register.RegisterActivity;

public class RegisterLauncher
{
    public RegisterLauncher(RegisterActivity registerActivity) {}

    public void onRegisterMessage(String message) {}

}
