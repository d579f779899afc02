package com.valtevel.woworker.ui.profile.awards.awards_list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.AwardsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callbacks.response.AddSurveyRequest;

/**
 * Awards of a user: the last answer of /api/awards/get_awards is kept in the local database
 * (one entry a user) and shown first; a fresh answer replaces it when it differs.
 */
class AwardsListModelImpl implements AwardsListModel, AddSurveyRequest.AddSurveyListener {

    private static final String CACHE_PREFIX = "awards_list_";
    private static final String EXTRA_CACHE = "cache";
    private static final String EXTRA_USER_ID = "user_id";

    private final Context context;
    private final DatabaseHelper store;
    private AwardsListCallback callback;

    public AwardsListModelImpl(Context context) {
        this.context = context;
        this.store = DatabaseHelper.getInstance(context);
    }

    @Override
    public void setCallback(AwardsListCallback callback) {
        this.callback = callback;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(store, context);
    }

    @Override
    public AwardsResponse getAwardsResponse(String userId) {
        String json = store.queryValue(CACHE_PREFIX + userId);
        AwardsResponse response = new AwardsResponse();
        if (!TextUtils.isEmpty(json)) {
            try {
                response = ResponseParser.parseMessageResponse(json);
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    @Override
    public void fetchAwards(String sessionId, String userId, boolean isRefresh) {
        String body = RequestBodyBuilder.buildThreeFieldBody9(sessionId, userId,
                AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        String cache = store.queryValue(CACHE_PREFIX + userId);

        if (callback != null && !isRefresh && TextUtils.isEmpty(cache)) {
            callback.startLoading(LanguageManager.getString("LOADING"), false);
        }

        Bundle params = new Bundle();
        params.putString(EXTRA_CACHE, cache);
        params.putString(EXTRA_USER_ID, userId);
        AddSurveyRequest.loadAddSurvey(body, params, this);
    }

    @Override
    public void onAddSurveyLoaded(AwardsResponse awardsResponse, Bundle params, String jsonResponse) {
        if (callback != null) {
            if (jsonResponse != null && !jsonResponse.equals(params.getString(EXTRA_CACHE))) {
                store.putValue(CACHE_PREFIX + params.getString(EXTRA_USER_ID), jsonResponse);
                callback.onResponse(awardsResponse);
            }
            callback.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (callback != null) {
            callback.errorService(error);
            callback.finishLoading();
        }
    }
}
