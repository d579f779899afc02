/*
 * Declares the data operations the evaluations list needs: a fetch by session and ids, cached
 * lookups, the current user, and callback registration.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import com.valtevel.woworker.model.UserSession;

interface EvaluationsDataSource {

    void fetchEvaluations(String sessionId, String evaluationId, String evaluatorId);

    String getPreference(String key);

    UserSession getUserData();

    void setCallback(EvaluationsListCallback callback);
}
