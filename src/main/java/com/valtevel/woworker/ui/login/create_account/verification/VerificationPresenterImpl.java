/*
 * Sits between the verification screen and VerificationServiceImpl. The constructor wires the
 * service back to itself, reads the email and an optional login configuration from the launching
 * Intent, and pushes that configuration to the view at once. submitCode checks the code locally
 * and then either sends it with the stored email or shows a validation message. Service callbacks
 * are relayed to the view, and a successful check ends in goToRegister.
 */
package com.valtevel.woworker.ui.login.create_account.verification;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.model.ClientConfig;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.LanguageManager;

class VerificationPresenterImpl implements VerificationPresenter {

    private final VerificationView view;
    private final VerificationServiceImpl service;
    private LoginConfigResponse registration;
    private String email;

    /**
     * Returns an empty string when the code is acceptable; only an empty or null code adds a
     * message, so a code of two spaces passes and is sent.
     */
    private String buildValidationError( final String code ) {
        StringBuilder validation = new StringBuilder();
        if (TextUtils.isEmpty(code)) validation.append(LanguageManager.getString(g.b.a.a_2.a(-6526597593344009814L)));

        return validation.toString();
    }

    /**
     * email is null if its extra is absent; registration stays null unless the Intent has that
     * extra, and showConfig handles null.
     */
    private void readIntent( final Intent data ) {
        email = data.getStringExtra(g.b.a.a_2.a(-6526597404365448790L));
        if (data.hasExtra(g.b.a.a_2.a(-6526597430135252566L)))
            registration = (LoginConfigResponse) data.getSerializableExtra(g.b.a.a_2.a(-6526597460200023638L));

    }

    protected VerificationPresenterImpl(VerificationView view, Intent data) {
        this.view = view;
        this.service = new VerificationServiceImpl(view.getContext());
        // setPresenter runs before any request, because sendVerification and the reply callbacks
        // call the presenter.
        this.service.setPresenter(this);
        readIntent(data);
        this.view.showConfig(registration);
    }


    @Override
    public void startLoading(final String message, boolean clear) {
        this.view.showLoading(message);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }


    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public void onVerified(String regisration, ClientConfig clientConfig) {
        view.finishLoading();
        view.goToRegister(clientConfig,email);
    }

    public void submitCode(String verification_code) {
        final String validation = buildValidationError(verification_code);
        // A non-empty validation result blocks the request; the dialog title joins two localized
        // strings with a separator, and the body is the validation text.
        if (TextUtils.isEmpty(validation)) {
            service.sendVerification(email,verification_code);
        } else {
            view.showMessage(LanguageManager.getString(g.b.a.a_2.a(-6526597490264794710L)) + g.b.a.a_2.a(-6526597554689304150L) + LanguageManager.getString(g.b.a.a_2.a(-6526597567574206038L)), validation);
        }
    }
}
