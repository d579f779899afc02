/*
 * Sends vacation requests to the service and passes the outcome to the presenter. sendRequest
 * builds the body from the session id, draft flag, text, periods, app version code and saved user
 * id. It then tells the presenter to start loading and hands the body to BooleanDataRequest, with
 * this object as the listener. Each listener callback forwards to the presenter and then ends
 * loading. The presenter must be attached through setPresenter first; until then, the loading
 * notice and all callbacks are skipped.
 */
package com.valtevel.woworker.ui.profile.vacations.vacations_add_request;

import android.content.Context;

import com.valtevel.woworker.beans.VacationRequest;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.RequestedDaysResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.requests.bundle.BooleanDataRequest;

import encoded.strings.runtime.StringDecryptor;

import java.util.ArrayList;

class VacationRequestModelImpl implements VacationRequestModel, BooleanDataRequest.Listener {
    private final Context context;
    /**
     * Singleton helper from which getUserData loads the stored user session.
     */
    private final DatabaseHelper networkManager;
    private VacationRequestPresenter presenter;

    public VacationRequestModelImpl(Context context) {
        this.context = context;
        networkManager = DatabaseHelper.getInstance(context);
    }

    /*
     * VacationRequestModel interface methods
     */
    @Override
    public void setPresenter(VacationRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void sendRequest(String sessionId, String additionalInfo, boolean draft, ArrayList<VacationRequest> periods, boolean showProgress) {
        String requestBody = RequestBodyBuilder.buildVacationBody(
                sessionId,
                draft,
                additionalInfo,
                periods,
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context)
        );

        if (presenter != null) {
            presenter.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526485236999546454L)), false);
        }

        // showProgress is passed straight through to the request layer; submitRequest passes true
        // and sendRequest passes false.
        BooleanDataRequest.requestBooleanData(requestBody, showProgress, this);
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(networkManager, context);
    }
    /* End interface methods */

    /*
     * BooleanDataRequest.Listener interface functions
     */
    @Override
    public void onDataLoaded(RequestedDaysResponse data) {
        if (presenter != null) {
            presenter.onSuccess();
            presenter.finishLoading();
        }
    }

    @Override
    public void onDataReturned(RequestedDaysResponse data) {
        if (presenter != null) {
            // Only data.getRequested() is passed on; the presenter uses that value to choose
            // between a confirmation dialog, a message dialog or nothing.
            presenter.onDaysLoaded(data.getRequested());
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException he) {
        if (presenter != null) {
            // The error reaches the presenter before loading ends.
            presenter.errorService(he);
            presenter.finishLoading();
        }
    }
    /* End interface functions */
}
