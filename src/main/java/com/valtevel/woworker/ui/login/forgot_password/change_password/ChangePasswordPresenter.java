/*
 * Sits between the change-password screen and ChangePasswordServiceImpl. The constructor wires the
 * service to call back here, reads client info and a token from the launching Intent, and shows
 * the client logo when that info is present. submitPasswords validates the pair locally and then
 * either sends the token with the new password or shows the collected messages. Service callbacks
 * are passed on to the view unchanged.
 */
package com.valtevel.woworker.ui.login.forgot_password.change_password;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.model.ClientInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.LanguageManager;

class ChangePasswordPresenter implements ChangePasswordCallback
{
    private ChangePasswordService service;
    private ClientInfo resetInfo;
    private ChangePasswordView view;
    private String token;

    /**
     * Returns an empty string when both values are filled and equal. Each empty field adds its own
     * message, and the mismatch check runs only when both are filled, which also keeps
     * password.equals from running on null. For example, "abc" with "" gives only the second-field
     * message, and "abc" with "abd" gives only the mismatch message.
     */
    private String validatePasswords(final String password, final String yesPassword ) {
        StringBuilder validation = new StringBuilder();
        if (TextUtils.isEmpty(password)) validation.append(LanguageManager.getString(g.b.a.a_2.a(-6526593500240176726L)));
        if (TextUtils.isEmpty(yesPassword)) validation.append(LanguageManager.getString(g.b.a.a_2.a(-6526593611909326422L)));
        if (TextUtils.isEmpty(validation) && !password.equals(yesPassword)) validation.append(LanguageManager.getString(g.b.a.a_2.a(-6526593727873443414L)));
        return validation.toString();
    }

    /**
     * Either extra may be absent; token and resetInfo are then null, and the constructor skips the
     * logo.
     */
    private void readIntent( final Intent data ) {
        resetInfo = (ClientInfo) data.getSerializableExtra(g.b.a.a_2.a(-6526593281196844630L));
        token = data.getStringExtra(g.b.a.a_2.a(-6526593371391157846L));
    }

    protected ChangePasswordPresenter(ChangePasswordView view, Intent data) {
        this.view = view;
        this.service = new ChangePasswordServiceImpl(view.getContext());
        // setCallback runs before any request, so sendChangePassword and the reply callbacks have
        // a presenter to call.
        this.service.setCallback(this);
        readIntent(data);
        if (resetInfo != null) {
            this.view.showLogo(resetInfo.getClientLogo());
        }
    }

    public void submitPasswords(String password, String yesPassword) {
        final String validation = validatePasswords(password,yesPassword);
        if (TextUtils.isEmpty(validation)) {
            service.sendChangePassword(token,password);
        } else {
            // The title joins two localized strings with a separator; the body is the concatenated
            // validation messages.
            view.showMessage(LanguageManager.getString(g.b.a.a_2.a(-6526593397160961622L)) + g.b.a.a_2.a(-6526593461585471062L) + LanguageManager.getString(g.b.a.a_2.a(-6526593474470372950L)), validation);
        }
    }

    @Override
    public void onPasswordChanged() {
        view.onPasswordChanged();
    }

    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public void startLoading(final String message, boolean clear) {
        this.view.showLoading(message);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }


}
