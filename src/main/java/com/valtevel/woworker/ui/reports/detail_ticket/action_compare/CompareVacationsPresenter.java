package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.ComparativeResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.ticket.TicketFileLoader;
import com.valtevel.woworker.utils.api.ticket.TicketHistoryLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Data of the vacation comparison (the CompareVacationsModel of CompareVacationsPresenter2):
 * the groups to compare with (/api/ticket/get_comparative_groups) and, for a group, the
 * requester's and coworkers' absences (/api/ticket/get_comparative), the last answer kept per
 * user, ticket and group.
 */
class CompareVacationsPresenter implements CompareVacationsModel,
        TicketFileLoader.TicketFileListener, TicketHistoryLoader.TicketHistoryListener {

    private static final String CACHE_PREFIX = "comparative_";
    private static final String EXTRA_KEY = "key";
    private static final String EXTRA_CACHE = "cache";

    private final Context context;
    private final DatabaseHelper store;
    private CompareVacationsView callback;

    public CompareVacationsPresenter(Context context) {
        this.context = context;
        this.store = DatabaseHelper.getInstance(context);
    }

    private String buildKey(String userId, String ticketGuid, String query) {
        return CACHE_PREFIX + userId + "_" + ticketGuid + "_" + query;
    }

    @Override
    public void setCallback(CompareVacationsView callback) {
        this.callback = callback;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(store, context);
    }

    @Override
    public void requestComparative(String sessionId, String ticketGuid, String query, String cachedResponse) {
        String body = RequestBodyBuilder.buildOptionalPairBody(sessionId, ticketGuid, query,
                AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (callback != null && TextUtils.isEmpty(cachedResponse)) {
            callback.startLoading(LanguageManager.getString("LOADING"), false);
        }
        Bundle config = new Bundle();
        config.putString(EXTRA_KEY, buildKey(getUserData().getId(), ticketGuid, query));
        config.putString(EXTRA_CACHE, cachedResponse);
        TicketFileLoader.loadTicketFile(body, config, this);
    }

    @Override
    public void requestFilters(String sessionId, String ticketGuid) {
        String body = RequestBodyBuilder.buildOptionalPairBody(sessionId, ticketGuid, null,
                AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (callback != null) {
            callback.startLoading(LanguageManager.getString("LOADING"), false);
        }
        TicketHistoryLoader.loadTicketHistory(body, this);
    }

    @Override
    public String getCachedComparative(String userId, String ticketGuid, String query) {
        return store.queryValue(buildKey(userId, ticketGuid, query));
    }

    @Override
    public void onTicketFileLoaded(ComparativeResponse response, Bundle config, String responseBody) {
        if (callback != null) {
            callback.finishLoading();
            if (responseBody != null && !responseBody.equals(config.getString(EXTRA_CACHE))) {
                store.putValue(config.getString(EXTRA_KEY), responseBody);
                callback.onComparativeLoaded(response);
            }
        }
    }

    @Override
    public void onTicketHistoryLoaded(ArrayList<Object> data) {
        if (callback != null) {
            callback.finishLoading();
            callback.showItems(data);
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (callback != null) {
            callback.finishLoading();
            callback.errorService(error);
        }
    }
}
