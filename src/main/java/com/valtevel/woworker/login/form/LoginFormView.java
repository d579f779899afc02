/*
 * Contract for a login form presenter: input setup, form visibility, error hiding and configuring
 * the forgot-password link.
 */
package com.valtevel.woworker.login.form;

import android.widget.EditText;
import android.widget.TextView;

import com.valtevel.woworker.customviews.TextViewCF;

public interface LoginFormView
{
    void setupInputs(EditText edit_email, EditText edit_password);

    int getVisibility();

    void hideError(TextViewCF txt_error_access);

    void setupForgotLink(boolean showNewView, TextView txt_forget_pass);

}
