/*
 * Fetches evaluations for the current user through DocumentSubmitLoader and caches the raw
 * response text in DatabaseHelper under a session-prefixed user id. fetchEvaluations shows a
 * loading message only when nothing is cached yet. It then starts the load with a Bundle holding
 * the user id and the cached text, and registers itself as listener. onDocumentSubmitted and
 * failureCall forward results to the callback, so setCallback must come first, or results are
 * dropped and nothing is written to the cache.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.EvaluationsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.requests.period.DocumentSubmitLoader;

import obfuscation.strings.runtime.StringDecryptor;

class EvaluationsRepository implements EvaluationsDataSource, DocumentSubmitLoader.DocumentSubmitListener {

    private final DatabaseHelper repository;
    private final Context context;
    private EvaluationsListCallback callback;


    public EvaluationsRepository(Context context) {
        this.context = context;
        repository = DatabaseHelper.getInstance(context);

    }


    @Override
    public void setCallback(EvaluationsListCallback callback) {
        this.callback = callback;
    }
    @Override
    public void failureCall(HappyException happyException) {
        if (callback != null) {
            callback.errorService(happyException);
            callback.finishLoading();
        }
    }

    @Override
    public void onDocumentSubmitted(EvaluationsResponse evaluationsResponse, Bundle data, String response) {
        if (callback != null) {
            // Save in on database
            if (!response.equals(data.getString(StringDecryptor.decrypt(-6526468662720751190L)))) {
                String id = data.getString(StringDecryptor.decrypt(-6526468688490554966L));
                repository.putValue(TextBuilder.prefixSession(id), response);
                callback.onEvaluationsLoaded(evaluationsResponse);
            }
            callback.finishLoading();
        }
    }

    @Override
    public String getPreference(String key) {
        // Uses the same prefixSession key form as the write in onDocumentSubmitted, so a read
        // finds what was stored.
        return repository.queryValue(TextBuilder.prefixSession(key));
    }

    @Override
    public void fetchEvaluations(String sessionId, String evaluationId, String evaluatorId) {
        UserSession user = getUserData();

        String allByUser = RequestBodyBuilder.buildOptionalPairBody2(sessionId, evaluationId, evaluatorId, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));

        String allByUserResponse = getPreference(user.getId());

        // If a cached response exists, the presenter is already showing it, so no loading message
        // is raised.
        if (callback != null && TextUtils.isEmpty(allByUserResponse)) {
            callback.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526468568231470678L)), false);
        }

        Bundle dataSetBundleP = new Bundle();
        dataSetBundleP.putString(StringDecryptor.decrypt(-6526468602591209046L), user.getId());
        dataSetBundleP.putString(StringDecryptor.decrypt(-6526468636950947414L), allByUserResponse);
        DocumentSubmitLoader.loadDocumentSubmit(allByUser, dataSetBundleP, this);

    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(repository, context);
    }
}
