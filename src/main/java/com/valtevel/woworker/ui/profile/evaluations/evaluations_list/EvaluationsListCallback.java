/*
 * Lets the repository report back: it calls onEvaluationsLoaded, errorService, finishLoading and
 * startLoading on this interface, which EvaluationsListPresenter implements.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import com.valtevel.woworker.model.EvaluationsResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface EvaluationsListCallback {

    void onEvaluationsLoaded(EvaluationsResponse evaluationsResponse);

    void requestEvaluations();

    int getMode();

    boolean hasEvaluationId();

    void errorService(HappyException e);

    void finishLoading();

    void startLoading(String message, boolean b);
}
