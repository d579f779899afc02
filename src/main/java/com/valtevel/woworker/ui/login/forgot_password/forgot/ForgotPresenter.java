/*
 * Sits between the email entry screen and the network interactor. The constructor registers itself
 * as the interactor's listener, reads an optional config from the launch intent and passes it to
 * view.applyConfig straight away, so the view's bound widgets must already exist. submitEmail
 * checks the email locally, then either shows an error dialog or starts the request. Interactor
 * callbacks are forwarded to the view, and success closes the progress and opens verification.
 */
package com.valtevel.woworker.ui.login.forgot_password.forgot;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

class ForgotPresenter implements ForgotCallback {

    private ForgotView view;
    private ForgotInteractor interactor;

    private LoginConfigResponse config;

    protected ForgotPresenter(ForgotView view, Intent intent) {
        this.view = view;
        this.interactor = new ForgotInteractorImpl(view.getContext());

        this.interactor.setListener(this);
        readIntent(intent);
        this.view.applyConfig(this.config);
    }

    /**
     * Returns an empty string when the email is acceptable, which submitEmail treats as valid.
     * Only emptiness is checked, so null or "" fails while any other text, such as "abc", passes.
     */
    private String buildEmailError(String email) {
        StringBuilder errorMessage = new StringBuilder();

        if (TextUtils.isEmpty(email)) {
            errorMessage.append(LanguageManager.getString(g.b.a.a_2.a(-6526593087923316310L)));
            errorMessage.append(g.b.a.a_2.a(-6526593182412596822L));
        }

        return errorMessage.toString();
    }

    private void readIntent(final Intent intent) {
        // The config stays null when the extra is absent, and applyConfig then leaves the
        // defaults.
        if (intent.hasExtra(g.b.a.a_2.a(-6526592924714559062L))) {
            this.config = (LoginConfigResponse) intent.getSerializableExtra(g.b.a.a_2.a(-6526592954779330134L));
        }
    }

    @Override
    public void onSuccess() {
        this.view.finishLoading();
        this.view.openVerification();
    }

    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean blockScreen) {
        this.view.showLoading(message);
    }

    public void submitEmail(String email) {
        String message = buildEmailError(email);
        if (TextUtils.isEmpty(message)) {
            this.interactor.submitEmail(email);
        } else {
            this.view.showMessage(LanguageManager.getString(g.b.a.a_2.a(-6526592984844101206L)) + g.b.a.a_2.a(-6526593049268610646L) + LanguageManager.getString(g.b.a.a_2.a(-6526593062153512534L)),message);
        }
    }

    /**
     * Read by the activity when it launches verification, so the same config travels to the next
     * screen.
     */
    public LoginConfigResponse getConfig() {
        return config;
    }
}
