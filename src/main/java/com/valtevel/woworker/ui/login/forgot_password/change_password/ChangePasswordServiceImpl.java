/*
 * Sends the new password to the server and reports the outcome to its callback. sendChangePassword
 * hashes the password with WorkerUtils.hashToHex, builds a body from the token, the hash, the app
 * version code and the saved user id, starts progress, and passes itself to
 * FetchSettings.fetchSettings. The reply arrives in onSettingsLoaded or failureCall. setCallback
 * must be called before sendChangePassword.
 */
package com.valtevel.woworker.ui.login.forgot_password.change_password;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.api.requests2.FetchSettings;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;

class ChangePasswordServiceImpl implements ChangePasswordService, FetchSettings.FetchSettingsCallback
{
    private ChangePasswordCallback presenter;
    private final Context context;

    protected ChangePasswordServiceImpl(Context context) {
        this.context = context;
        DatabaseHelper.getInstance(context);
    }

    @Override
    public void sendChangePassword(String token, String password) {
        // Only the hex hash goes into the request body; the plain password is not placed in it.
        final String passwordHash = WorkerUtils.hashToHex(password);
        final String body = RequestBodyBuilder.buildFourFieldBody8(token,passwordHash, AppUtils.getVersionCode(context),AppUtils.getSavedUserId(context));
        presenter.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526593191002531414L)), false);
        FetchSettings.fetchSettings(body, this);
    }

    @Override
    public void setCallback(ChangePasswordCallback c) {
        this.presenter = c;
    }


    @Override
    public void failureCall(HappyException e) {
        this.presenter.finishLoading();
        if (this.presenter != null) {
            presenter.errorService(e);
        }
    }

    @Override
    public void onSettingsLoaded(ApiResponse response) {
        // Progress is closed on every reply; only a response whose isStatusOk is true leads on to
        // onPasswordChanged.
        this.presenter.finishLoading();
        if (response.isStatusOk()) {
            if (this.presenter != null) {
                presenter.onPasswordChanged();
            }
        }
    }
}
