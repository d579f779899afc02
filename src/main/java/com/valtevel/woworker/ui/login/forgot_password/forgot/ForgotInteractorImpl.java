/*
 * Sends the password recovery request for an email and reports the outcome to a ForgotCallback.
 * submitEmail builds a request body from the email, the app version code and the saved user id,
 * announces loading, then hands the body to FetchProfile, which calls back either failureCall or
 * onProfileLoaded. Both callbacks end loading first. Only a response whose status is OK goes on to
 * onSuccess; any other response just closes the progress.
 */
package com.valtevel.woworker.ui.login.forgot_password.forgot;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.FetchProfile;
import com.valtevel.woworker.utils.exceptions.HappyException;

class ForgotInteractorImpl implements ForgotInteractor, FetchProfile.FetchProfileCallback {

    private final Context context;

    private ForgotCallback listener;

    protected ForgotInteractorImpl(Context context) {
        this.context = context;
        DatabaseHelper.getInstance(this.context);
    }

    @Override
    public void submitEmail(String email) {
        String params = RequestBodyBuilder.buildThreeFieldBody11(email, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        // Requires setListener to have run first, which the presenter does in its constructor.
        this.listener.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526592890354820694L)), false);
        FetchProfile.fetchProfile(params, this);
    }

    @Override
    public void setListener(ForgotCallback listener) {
        this.listener = listener;
    }

    @Override
    public void failureCall(HappyException e) {
        this.listener.finishLoading();
        if (this.listener != null) {
            this.listener.errorService(e);
        }
    }

    @Override
    public void onProfileLoaded(ApiResponse response) {
        this.listener.finishLoading();
        if (response.isStatusOk()) {
            if (this.listener != null) {
                this.listener.onSuccess();
            }
        }
    }
}
