package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.requests.period.PeriodAltFetchLoader;
import com.valtevel.woworker.utils.requests.period.PeriodFetchLoader;

import java.util.ArrayList;

/**
 * Sends a block's answers (/api/evaluations/update_block_responses) or its custom questions
 * (/api/evaluations/update_block_questions); both answer with the updated user period.
 */
class DetailBlockInteractorImpl implements BlockDetailInteractor, PeriodFetchLoader.PeriodFetchListener {

    private static final String EXTRA_END = "end";

    private final Context context;
    private final DatabaseHelper store;
    private BlockDetailView view;

    public DetailBlockInteractorImpl(Context context) {
        this.context = context;
        this.store = DatabaseHelper.getInstance(context);
    }

    @Override
    public void attachView(BlockDetailView view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(store, context);
    }

    @Override
    public void sendAnswers(String sessionId, int idUserPeriod, int idPeriodBlock, ArrayList<BlockQuestion> blockQuestionList,
                            String comment, boolean end) {
        String body = RequestBodyBuilder.buildBlockAnswersBody(sessionId, idUserPeriod, idPeriodBlock, blockQuestionList,
                comment, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (view != null) {
            view.startLoading(LanguageManager.getString("SENDING"), false);
        }
        Bundle data = new Bundle();
        data.putBoolean(EXTRA_END, end);
        PeriodAltFetchLoader.loadPeriodAltFetch(body, data, this);
    }

    @Override
    public void sendChanges(String sessionId, int idUserPeriod, int idPeriodBlock, ArrayList<BlockQuestion> blockQuestionList,
                            boolean end) {
        String body = RequestBodyBuilder.buildCustomQuestionsBody(sessionId, idUserPeriod, idPeriodBlock, blockQuestionList,
                AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (view != null) {
            view.startLoading(LanguageManager.getString("SENDING"), false);
        }
        Bundle data = new Bundle();
        data.putBoolean(EXTRA_END, end);
        PeriodFetchLoader.loadPeriodFetch(body, data, this);
    }

    @Override
    public void onPeriodFetched(UserPeriodComplete period, Bundle data) {
        if (view != null) {
            view.finishLoading();
            view.onUserPeriodUpdated(period, data.getBoolean(EXTRA_END));
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (view != null) {
            view.finishLoading();
            view.errorService(error);
        }
    }
}
