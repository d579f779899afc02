/*
 * Validates the form, drives the model and turns the model's results into view calls.
 * submitRequest validates first and sends with draft false and progress shown, but only when
 * validation returns no text. sendRequest sends with draft true and no progress; the view calls it
 * after the user confirms a day count. Active years come from the launching intent and the session
 * from the model, and both are read once in the constructor.
 */
package com.valtevel.woworker.ui.profile.vacations.vacations_add_request;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.beans.VacationRequest;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import encoded.strings.runtime.StringDecryptor;

import java.util.ArrayList;

class VacationRequestPresenterImpl implements VacationRequestPresenter {
    private final VacationRequestView view;
    private final VacationRequestModel model;
    private final UserSession userData;

    private ArrayList<String> activeYears;

    public VacationRequestPresenterImpl(VacationRequestView view, Intent intent) {
        this.view = view;
        model = new VacationRequestModelImpl(view.getContext());
        // Set before anything can trigger a model callback, because the model skips its callbacks
        // while it has no presenter.
        model.setPresenter(this);
        // activeYears must be filled here, because the activity calls getActiveYears right after
        // construction.
        readIntent(intent);
        userData = model.getUserData();
    }

    /**
     * Returns every problem joined into one string, and an empty result means the request is
     * valid. Example: blank additional info and no periods append two messages, each followed by a
     * separator, and submitRequest then shows them instead of sending.
     */
    private String validateRequest(String additionalInfo, ArrayList<VacationRequest> requests) {
        StringBuffer errorMessage = new StringBuffer();

        if (TextUtils.isEmpty(additionalInfo)) {
            errorMessage.append(LanguageManager.getString(StringDecryptor.decrypt(-6526486405230650966L)));
            errorMessage.append(StringDecryptor.decrypt(-6526486512604833366L));
        }

        boolean invalidAdded = false;
        // A single null entry marks the whole list as invalid.
        for (VacationRequest req : requests) {
            if (req == null) {
                invalidAdded = true;
            }
        }

        // If there is error with no request added or any added request is invalid (incomplete or malformed)
        if (requests.size() == 0 || invalidAdded) {
            errorMessage.append(LanguageManager.getString(StringDecryptor.decrypt(-6526486521194767958L)));
            errorMessage.append(StringDecryptor.decrypt(-6526486641453852246L));
        } else {
            // Validate dates
            // Reading all dates, adding an error for inactive years

            String wrongYears = StringDecryptor.decrypt(-6526486650043786838L);
            for (VacationRequest req : requests) {
                // The inactive-year message is set only while wrongYears is empty, so several
                // periods in inactive years still add it once.
                if (req.isInactiveYear(activeYears) && TextUtils.isEmpty(wrongYears)) {
                    wrongYears = LanguageManager.getString(StringDecryptor.decrypt(-6526486654338754134L));
                }
            }

            if (!wrongYears.isEmpty()) {
                errorMessage.append(wrongYears);
                errorMessage.append(StringDecryptor.decrypt(-6526486787482740310L));
            }
        }

        return errorMessage.toString();
    }

    private void readIntent(Intent intent) {
        // getSerializableExtra returns null when the extra is absent, which leaves activeYears
        // null.
        activeYears = (ArrayList<String>) intent.getSerializableExtra(StringDecryptor.decrypt(-6526486246316861014L));
    }

    /*
     * VacationRequestPresenter interface methods
     */
    @Override
    public void sendRequest(String additionalInfo, ArrayList<VacationRequest> requests) {
        model.sendRequest(userData.getSessionId(), additionalInfo, true, requests, false);
    }

    @Override
    public ArrayList<String> getActiveYears() {
        return activeYears;
    }

    @Override
    public void submitRequest(String additionalInfo, ArrayList<VacationRequest> requests) {
        String requestErrors = validateRequest(additionalInfo, requests);
        if (requestErrors.length() == 0) {
            model.sendRequest(userData.getSessionId(), additionalInfo, false, requests, true);
        } else {
            view.showMessage(
                    LanguageManager.getString(StringDecryptor.decrypt(-6526486302151435862L)) + StringDecryptor.decrypt(-6526486366575945302L) + LanguageManager.getString(StringDecryptor.decrypt(-6526486379460847190L)),
                    requestErrors
            );
        }
    }

    @Override
    public void startLoading(String message, boolean modal) {
        view.showLoading(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onSuccess() {
        view.finishWithSuccess();
    }

    @Override
    public void onDaysLoaded(double days) {
        // Loading ends before any dialog. A count of -1 shows nothing, 2.5 shows the confirmation,
        // and 0 reaches the view's branch that shows a message.
        view.finishLoading();

        if (days != -1) {
            view.showDaysConfirmation(days);
        }
    }

    @Override
    public void errorService(HappyException he) {
        view.errorService(he);
    }
    /* End interface methods */
}
