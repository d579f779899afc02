/*
 * Screen callbacks the presenter uses beyond LoadingView: day-count confirmation, successful
 * finish and service errors.
 */
package com.valtevel.woworker.ui.profile.vacations.vacations_add_request;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface VacationRequestView extends LoadingView {
    void showDaysConfirmation(double days);
    void finishWithSuccess();
    void errorService(HappyException he);
}
