/*
 * Loads the blocked-users list in two steps. loadUsers returns whatever is cached for the user at
 * once, then starts a network fetch whose result arrives in onBundledCategoryLoaded or
 * failureCall. The cached JSON travels with the request in a Bundle, so the callback can tell
 * whether the server's answer changed. Only then is the cache rewritten and the presenter given
 * the new list. setPresenter must be called before loadUsers for progress or results to reach the
 * screen.
 */
package com.valtevel.woworker.ui.settings.block_user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.CoworkersResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests2.BundledCategoryFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

class BlockUserModelImpl implements BlockUserModel, BundledCategoryFetcher.BundledCategoryCallback {

    private final DatabaseHelper cache;
    private final Context context;
    /**
     * Set after construction. Each callback checks it for null and does nothing while it is unset.
     */
    private BlockUserPresenter presenter;

    public BlockUserModelImpl(Context context) {
        this.context = context;
        this.cache = DatabaseHelper.getInstance(context);
    }

    @Override
    public void setPresenter(BlockUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(this.cache, this.context);
    }

    @Override
    public void onBundledCategoryLoaded(CoworkersResponse result, Bundle data, String finalJson) {
        if (this.presenter != null) {
            // Both values were stored by loadUsers: the user id names the cache entry, and cache
            // is the JSON that was cached when the request started, which may be null or empty.
            String userId = data.getString("user_id");
            String finalJson2 = data.getString("cache");
            // The new list is stored and delivered only if parsing gave a result and the fresh
            // JSON differs from the cached copy. An identical answer keeps the list already shown
            // from the cache.
            if (result != null && !finalJson.equals(finalJson2)) {
                this.cache.putValue(TextBuilder.prefixDetail(userId), finalJson);
                this.presenter.onDataLoaded(result);
            }
            // Progress is dismissed in both cases, whether or not new data was delivered.
            this.presenter.finishLoading();
        }
    }

    @Override
    public CoworkersResponse loadUsers(String sessionId, String userId) {
        // The cache key is built from the user id, so each user has a separate entry.
        String cacheVal = this.cache.queryValue(TextBuilder.prefixDetail(userId));
        CoworkersResponse result = new CoworkersResponse();
        try {
            // If the cached string cannot be parsed, the empty response made on the line above is
            // what gets returned.
            result = ResponseParser.parseStatusResult(cacheVal);
        } catch (HappyException e) {
            e.printStackTrace();
        }
        // The request body carries the session id, the app version code and the saved user id. The
        // userId argument is used only for the cache key and the Bundle.
        String params = RequestBodyBuilder.buildTwoFieldBody14(sessionId,
                AppUtils.getVersionCode(this.context), AppUtils.getSavedUserId(this.context));
        if (this.presenter != null) {
            // Progress is shown only when nothing is cached, that is, on a first load. Later loads
            // show the cached list while the fetch runs without a progress view.
            if (TextUtils.isEmpty(cacheVal)) this.presenter.startLoading(LanguageManager.getString("LOADING"), false);

        }
        Bundle data = new Bundle();
        data.putString("user_id", userId);
        data.putString("cache", cacheVal);
        // This fetch runs asynchronously, so the value returned below is the cached list, not this
        // fetch's result.
        BundledCategoryFetcher.fetchBundledCategory(params, data, this);
        return result;
    }

    @Override
    public void failureCall(HappyException e) {
        if (this.presenter != null) {
            this.presenter.errorService(e);
            this.presenter.finishLoading();
        }
    }
}
