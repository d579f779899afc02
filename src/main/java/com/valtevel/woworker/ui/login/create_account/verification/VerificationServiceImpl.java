/*
 * Sends the email and verification code to the server and turns the reply into presenter calls.
 * sendVerification builds a body from the email, the code, the app version code and the saved user
 * id, starts progress through the presenter, and passes itself to FetchHistory.fetchHistory as the
 * callback. The reply arrives in onHistoryLoaded or failureCall. setPresenter has to be called
 * before sendVerification.
 */
package com.valtevel.woworker.ui.login.create_account.verification;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.ClientConfig;
import com.valtevel.woworker.utils.api.requests2.FetchHistory;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.AppUtils;

class VerificationServiceImpl implements FetchHistory.FetchHistoryCallback
{
    private VerificationPresenter presenter;
    private final Context context;

    @Override
    public void onHistoryLoaded(final ClientConfig response, final String validation_id) {
        presenter.finishLoading();
        if (response != null && response.getStatus() == 1) {
            presenter.onVerified(validation_id, response);
        } else {
            HappyException e = new ConnectionServiceException();
            e.setCode(-1122);
            presenter.errorService(e);
        }
    }


    protected VerificationServiceImpl(Context context) {
        this.context = context;
        // The instance returned by DatabaseHelper.getInstance is not kept here.
        DatabaseHelper.getInstance(context);
    }

    public void setPresenter(final VerificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failureCall(HappyException e) {
        presenter.finishLoading();
        if (this.presenter != null) {
            presenter.errorService(e);
        }
    }

    public void sendVerification(String email, String code) {
        String body = RequestBodyBuilder.buildFourFieldBody5(email,
                code,
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context));

        presenter.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526597696423224918L)), false);
        FetchHistory.fetchHistory(body,this);
    }
}
