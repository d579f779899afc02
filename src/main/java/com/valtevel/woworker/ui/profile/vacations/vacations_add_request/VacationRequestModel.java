/*
 * Declares the data side of a vacation request: sending it with draft and progress flags, loading
 * the user session, and attaching the presenter that receives the results.
 */
package com.valtevel.woworker.ui.profile.vacations.vacations_add_request;

import com.valtevel.woworker.beans.VacationRequest;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

interface VacationRequestModel {
    void sendRequest(String sessionId, String additionalInfo, boolean draft, ArrayList<VacationRequest> requests, boolean showProgress);
    UserSession getUserData();
    void setPresenter(VacationRequestPresenter presenter);
}
