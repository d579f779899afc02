package com.valtevel.woworker.ui.profile.evaluations.search_period;

import com.valtevel.woworker.model.UserSession;

// Source of the user periods (the evaluatees) of one evaluation period
interface AwardsRepository {

    void setCallback(SearchPeriodContract callback);

    UserSession getUserData();

    // The stored answer of the last request under this key (empty when none)
    String buildCacheKey(String key);

    void requestPeriods(String sessionId, int periodId);
}
