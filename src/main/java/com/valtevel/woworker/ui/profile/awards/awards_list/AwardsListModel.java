/*
 * Awards data source: it takes the listener for results, returns the user session and a cached
 * awards response for a user id, and starts a fetch.
 */
package com.valtevel.woworker.ui.profile.awards.awards_list;

import com.valtevel.woworker.model.AwardsResponse;
import com.valtevel.woworker.model.UserSession;

interface AwardsListModel {

    void setCallback(AwardsListCallback callback);

    UserSession getUserData();

    AwardsResponse getAwardsResponse(String userId);

    void fetchAwards(String sessionId, String userId, boolean isRefresh);
}
