/*
 * Data-side contract the comparison presenter drives: it registers a callback, reads the user
 * session, fetches filters and comparatives, and reads cached comparative responses.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import com.valtevel.woworker.model.UserSession;

interface CompareVacationsModel {
    void setCallback(CompareVacationsView callback);
    UserSession getUserData();
    /**
     * The last argument passes on whatever cached response the caller already read with
     * getCachedComparative, which may be empty.
     */
    void requestComparative(String sessionId, String ticketGuid, String query, String cachedResponse);
    void requestFilters(String sessionId, String ticketGuid);
    String getCachedComparative(String userId, String ticketGuid, String query);
}
