/*
 * Links the vacation screen to its model: validates and submits or sends requests, passes on
 * loading state, success, returned day counts and service errors, and exposes the active years
 * taken from the launching intent.
 */
package com.valtevel.woworker.ui.profile.vacations.vacations_add_request;

import com.valtevel.woworker.beans.VacationRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface VacationRequestPresenter {
    void startLoading(String message, boolean modal);
    void finishLoading();
    void sendRequest(String session, ArrayList<VacationRequest> requests);
    void submitRequest(String session, ArrayList<VacationRequest> requests);
    void onSuccess();
    void onDaysLoaded(double days);
    void errorService(HappyException he);
    ArrayList<String> getActiveYears();
}
