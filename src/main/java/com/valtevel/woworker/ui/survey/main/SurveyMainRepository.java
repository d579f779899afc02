/*
 * Keeps survey data in the DatabaseHelper key-value store and calls the network loaders, reporting
 * back through the attached presenter. Keys are built with TextBuilder from the survey and user
 * ids: joinWithZone for cached survey text, joinWithDelimiter for the submission time, and
 * prefixLink for the answer key. submitSurvey hands the cached copy to StoryDetailLoader, whose
 * result arrives in onStoryDetailLoaded, while sendResponse posts through SilentStoryFetcher.
 * attachPresenter must run before any call that reaches the presenter.
 */
package com.valtevel.woworker.ui.survey.main;

import android.content.Context;
import android.text.TextUtils;

import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.story.SilentStoryFetcher;
import com.valtevel.woworker.utils.api.story.StoryDetailLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

import encoded.strings.runtime.StringDecryptor;

import java.util.Calendar;

public class SurveyMainRepository implements SurveyRepository, StoryDetailLoader.StoryDetailListener, SilentStoryFetcher.SilentFetchListener {

    private final DatabaseHelper database;
    private final Context context;

    private SurveyPresenter presenter;

    public SurveyMainRepository(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance(context);
    }

    @Override
    public void onStoryDetailLoaded(Survey survey, String value, String cachedValue) {
        presenter.finishLoading();
        // Only react when the fetched content differs from the cached copy
        if (!TextUtils.isEmpty(value) && !value.equals(cachedValue)) {
            if (survey != null && survey.getStatus() == 1) {
                presenter.updateSurvey(survey, value);
            } else if (survey != null) {
                presenter.onDocumentClick(survey.getMsg());
            }
        }
    }

    @Override
    public String translate(String userId) {
        // Looks up the stored value whose key ends with the user id.
        return getDataBase().getBySuffix(userId);
    }

    @Override
    public void showInfoDialog(String key, String newsId) {
        database.putValue(TextBuilder.prefixLink(newsId), key);
    }

    @Override
    public void deleteSurvey(String surveyId) {
        database.putValue(TextBuilder.joinWithDelimiter(surveyId, getUserData().getId())
                , String.valueOf(Calendar.getInstance().getTimeInMillis()));
    }

    @Override
    public void sendResponse(UserSession userData, String newsId, String answerKey) {
        String body = RequestBodyBuilder.buildOptionalPairBody(userData.getSessionId(), newsId, answerKey, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        SilentStoryFetcher.fetchSilently(body, this);
    }

    @Override
    public void attachPresenter(SurveyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Survey getSurvey(String newsId, String userId) {
        Survey survey = null;
        try {
            String cachedValue = readEncrypted(newsId, userId);
            survey = ResponseParser.parseSpecialResponse(cachedValue);
        } catch (HappyException ex) {
            presenter.errorService(ex);
        }
        return survey;
    }

    @Override
    public void failureCall(HappyException e) {
        presenter.finishLoading();
        if (presenter != null) {
            presenter.errorService(e);
        }
    }

    @Override
    public void saveSurvey(String cachedValue, String newsId, String userId) {
        database.putValue(TextBuilder.joinWithZone(newsId, userId), cachedValue);
    }

    @Override
    public DatabaseHelper getDataBase() {
        return database;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(database, context);
    }

    @Override
    public void loadSurveys(String surveyId) {
        PostponeSurvey survey = database.getPostponeSurvey();
        boolean isRemoved = survey.removeInfoSurveyById(surveyId);
        if (isRemoved) {
            database.saveSurveys(survey.getList());
        }
    }

    @Override
    public String getPreference(String userId) {
        return database.queryValue(TextBuilder.prefixKey(userId));
    }

    @Override
    public void putPreference(String url, String anchor) {
        database.putValue(anchor, url);
    }

    @Override
    public void submitSurvey(UserSession userData, String newsId, String answerKey, boolean isReporting) {
        String body = RequestBodyBuilder.buildOptionalPairBody(userData.getSessionId(), newsId, answerKey, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        String cachedValue = readEncrypted(newsId, userData.getId());
        if (TextUtils.isEmpty(cachedValue) || isReporting) {
            String title = LanguageManager.getString(StringDecryptor.decrypt(-6526523835870635606L));
            presenter.startLoading(title, false);
        }
        StoryDetailLoader.loadStoryDetail(body, cachedValue, this);
    }

    /**
     * Reads the raw text stored under the joinWithZone key of the survey and user.
     */
    private String readEncrypted(String newsId, String userId) {
        return database.queryValue(TextBuilder.joinWithZone(newsId, userId));
    }
}
