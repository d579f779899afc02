/*
 * Coordinates the code entry screen with VerificationInteractorImpl and holds the email and
 * optional config taken from the launch intent. The constructor registers as the interactor's
 * listener, reads the intent and applies the config to the view at once. submitCode rejects an
 * empty code with a dialog and otherwise asks the interactor to check the email and code. On
 * success it closes the progress and opens the change password screen with the returned client
 * record and the stored email.
 */
package com.valtevel.woworker.ui.login.forgot_password.verification_code;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.model.ClientInfo;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

class VerificationPresenter implements VerificationCallback {
    private final VerificationView view;
    private final VerificationInteractorImpl interactor;

    private String email;
    private LoginConfigResponse config;

    protected VerificationPresenter(VerificationView view, Intent intent) {
        this.view = view;
        this.interactor = new VerificationInteractorImpl(view.getContext());
        this.interactor.setListener(this);
        readIntent(intent);
        this.view.applyConfig(this.config);
    }

    /**
     * Expects a non-null code because length() is called directly. An empty string means valid,
     * and only an empty code produces a message.
     */
    private String buildCodeError(String code) {
        StringBuilder errorMessage = new StringBuilder();

        if (code.length() == 0) {
            errorMessage.append(LanguageManager.getString(g.b.a.a_2.a(-6526592615476913750L)));
        }

        return errorMessage.toString();
    }

    private void readIntent(final Intent intent) {
        // getStringExtra returns null when the extra is missing, and that null email is then
        // passed on unchanged.
        this.email = intent.getStringExtra(g.b.a.a_2.a(-6526592426498352726L));
        if (intent.hasExtra(g.b.a.a_2.a(-6526592452268156502L))) {
            this.config = (LoginConfigResponse) intent.getSerializableExtra(g.b.a.a_2.a(-6526592482332927574L));
        }
    }

    @Override
    public void onVerified(ClientInfo clientInfo) {
        this.view.finishLoading();
        this.view.openChangePassword(clientInfo, this.email);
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

    public void submitCode(String code) {
        String message = buildCodeError(code);
        if (TextUtils.isEmpty(message)) {
            this.interactor.requestVerification(this.email, code);
        } else {
            this.view.showMessage(LanguageManager.getString(g.b.a.a_2.a(-6526592512397698646L)) + g.b.a.a_2.a(-6526592576822208086L) + LanguageManager.getString(g.b.a.a_2.a(-6526592589707109974L)), message);
        }
    }
}
