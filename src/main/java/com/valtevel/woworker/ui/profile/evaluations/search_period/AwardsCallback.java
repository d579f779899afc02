package com.valtevel.woworker.ui.profile.evaluations.search_period;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserPeriodsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.requests.period.ExpenseLoader;

/**
 * User periods of an evaluation period (/api/evaluations/period), kept in the local database
 * under the period and user ids; the callback hears of an answer only when it changed.
 */
class AwardsCallback implements AwardsRepository, ExpenseLoader.ExpenseListener {

    private static final String CACHE_PREFIX = "search_period_";
    private static final String EXTRA_KEY = "key";
    private static final String EXTRA_CACHE = "cache";

    private final Context context;
    private final DatabaseHelper store;
    private SearchPeriodContract callback;

    public AwardsCallback(Context context) {
        this.context = context;
        this.store = DatabaseHelper.getInstance(context);
    }

    @Override
    public void setCallback(SearchPeriodContract callback) {
        this.callback = callback;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(store, context);
    }

    @Override
    public String buildCacheKey(String key) {
        return store.queryValue(CACHE_PREFIX + key);
    }

    @Override
    public void requestPeriods(String sessionId, int periodId) {
        String body = RequestBodyBuilder.buildNumberedBody(sessionId, periodId,
                AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        String key = periodId + getUserData().getId();
        String cache = buildCacheKey(key);

        if (callback != null && TextUtils.isEmpty(cache)) {
            callback.startLoading(LanguageManager.getString("LOADING"), false);
        }

        Bundle data = new Bundle();
        data.putString(EXTRA_KEY, key);
        data.putString(EXTRA_CACHE, cache);
        ExpenseLoader.loadExpense(body, data, this);
    }

    @Override
    public void onExpenseLoaded(UserPeriodsResponse response, Bundle data, String json) {
        if (callback != null) {
            if (json != null && !json.equals(data.getString(EXTRA_CACHE))) {
                store.putValue(CACHE_PREFIX + data.getString(EXTRA_KEY), json);
                callback.onPeriodsLoaded(response);
            }
            callback.stopRefreshing();
            callback.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (callback != null) {
            callback.errorService(error);
            callback.stopRefreshing();
            callback.finishLoading();
        }
    }
}
