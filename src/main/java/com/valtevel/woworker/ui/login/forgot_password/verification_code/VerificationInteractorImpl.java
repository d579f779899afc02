/*
 * Sends the entered code, together with the email, the app version code and the saved user id,
 * through FetchStatistics, and turns the reply into a VerificationCallback event. A reply counts
 * as verified only when a ClientInfo comes back with status 1. Anything else, null included,
 * becomes a ConnectionServiceException with code -1125 reported through errorService.
 */
package com.valtevel.woworker.ui.login.forgot_password.verification_code;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.ClientInfo;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.FetchStatistics;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

class VerificationInteractorImpl implements FetchStatistics.FetchStatisticsCallback {

    private final Context context;

    private VerificationCallback listener;

    protected VerificationInteractorImpl(Context context) {
        this.context = context;
        DatabaseHelper.getInstance(this.context);
    }

    @Override
    public void onStatisticsLoaded(ClientInfo clientInfo) {
        // Loading always ends before either outcome is reported.
        this.listener.finishLoading();
        if (clientInfo != null && clientInfo.getStatus() == 1) {
            this.listener.onVerified(clientInfo);
        } else {
            HappyException e = new ConnectionServiceException();
            // The code -1125 marks a rejected reply, as opposed to the transport failures passed
            // through failureCall.
            e.setCode(-1125);
            this.listener.errorService(e);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        this.listener.finishLoading();
        if (this.listener != null) {
            this.listener.errorService(e);
        }
    }

    public void requestVerification(String email, String code) {
        String params = RequestBodyBuilder.buildFourFieldBody9(email, code, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        this.listener.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526592718556128854L)), false);
        FetchStatistics.fetchStatistics(params, this);
    }

    /**
     * Must be called before requestVerification, which uses the listener without a check. The
     * presenter calls it in its constructor.
     */
    public void setListener(VerificationCallback listener) {
        this.listener = listener;
    }
}
