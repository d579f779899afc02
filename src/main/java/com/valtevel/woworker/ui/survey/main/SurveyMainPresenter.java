/*
 * Drives one survey screen. The constructor reads the survey id and postpone flag from the launch
 * extras, loads the user session and a stored answer key, and shows any survey cached for this
 * survey and user. It then asks the repository to fetch fresh content. The repository reports back
 * through updateSurvey, startLoading, finishLoading and errorService, which replace the shared
 * survey field and drive the view. Answering records a submission timestamp, and syncSubmissions
 * sends the response only when no saved answers are cached.
 */
package com.valtevel.woworker.ui.survey.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyResponse;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.fcm.local.LocalNotifier;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import encoded.strings.runtime.StringDecryptor;

import java.util.List;

public class SurveyMainPresenter implements SurveyPresenter {

    private final SurveyMainView view;
    private final SurveyRepository repository;
    private final UserSession userData;

    /**
     * Null until the first setAdapter call. Later calls only hand the existing adapter the newest
     * survey.
     */
    private SurveyAdapter adapter;
    private Survey survey;
    /**
     * Read from the extras with a default of false. It only matters in updateSurvey when the
     * survey status is not 1.
     */
    private boolean isPostponable;
    private String surveyId;
    /**
     * Cleared once a tip check passes the URL and unfinished tests, so each presenter counts the
     * tip at most once.
     */
    private boolean firstVisit = true;
    /**
     * Starts as the value the repository looks up for the user id. It is replaced by a stored hash
     * in handleRequiredFields or by a fresh hash in sendComment.
     */
    private String answerKey;

    /**
     * The order matters. The presenter is attached before getSurvey can call errorService, and
     * extractExtras runs before loadSurvey needs surveyId. The final submitSurvey passes
     * isReporting as false, so a loading message appears only when nothing is cached.
     */
    public SurveyMainPresenter(SurveyMainView view, Bundle extras) {
        this.view = view;
        this.repository = new SurveyMainRepository(view.getContext());
        repository.attachPresenter(this);
        extractExtras(extras);
        userData = repository.getUserData();
        answerKey = repository.translate(userData.getId());
        loadSurvey();
        repository.submitSurvey(userData, surveyId, answerKey, false);
    }

    /**
     * hasSavedAnswers is read only when the adapter is first created.
     */
    private void setAdapter() {
        showTipIfNeeded();
        handleRequiredFields();
        if (adapter == null) {
            adapter = new SurveyAdapter(this, view.getActivity(), survey, hasSavedAnswers());
            view.setAdapter(adapter);
        } else {
            adapter.setSurvey(survey);
        }
    }

    /**
     * Copies the current survey and, for each question in every group and level, takes the answers
     * of the response question with the same id. If several response questions share an id, the
     * last one wins. For example, survey questions a and b with a response holding only b leaves a
     * unchanged. Returns null if cloning throws.
     */
    private Survey mergeSurveys(SurveyResponse response) {
        Survey mergedSurvey = null;
        try {
            mergedSurvey = (Survey) survey.clone();
            for (int i = 0; i < mergedSurvey.getSurveyGroups().size(); ++i) {
                for (int j = 0; j < mergedSurvey.getLevels2(i).size(); ++j) {
                    for (int k = 0; k < mergedSurvey.getQuestions2(i, j).size(); ++k) {
                        Question surveyQuestion = (Question) mergedSurvey.getQuestions2(i, j).get(k);
                        List<Question> responseQuestions = response.getQuestions();
                        for (Question item : responseQuestions) {
                            if (surveyQuestion.getId().equals(item.getId())) {
                                surveyQuestion.setAnswers(item.getAnswers());
                            }
                        }
                    }
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return mergedSurvey;
    }

    /**
     * Sends the response only when no saved answers are cached for this survey and user.
     */
    private void syncSubmissions() {
        if (!hasSavedAnswers()) {
            repository.sendResponse(userData, surveyId, answerKey);
        }
    }

    private boolean hasSavedAnswers() {
        DatabaseHelper db = repository.getDataBase();
        // The key joins the survey id with a user id re-read from the repository, not the userData
        // field. Any non-null stored value counts as saved.
        String cacheKey = TextBuilder.joinWithAnchor(survey.getId(), repository.getUserData().getId());
        String cachedValue = db.queryValue(cacheKey);
        boolean saved = cachedValue != null;
        return saved;
    }

    private void loadSurvey() {
        survey = repository.getSurvey(surveyId, userData.getId());
        // A null survey, or a status other than 1, leaves the screen untouched.
        if (survey != null) {
            if (survey.getStatus() == 1) {
                view.setButtonsState(survey.isMandatory(), survey.isVoted() || survey.isFinished());
                setAdapter();
            }
        }
    }

    private void extractExtras(Bundle extras) {
        // Throws NullPointerException if the activity was started without extras.
        surveyId = extras.getString(StringDecryptor.decrypt(-6526523543812859478L));
        isPostponable = extras.getBoolean(StringDecryptor.decrypt(-6526523586762532438L), false);
    }

    /**
     * Acts only for an anonymous survey with no answer key yet. Because the outer check already
     * requires an anonymous survey, the inner test passes only when the stored hash is non-empty.
     * Otherwise the empty state is shown.
     */
    private void handleRequiredFields() {
        if (survey.isAnonymous() && TextUtils.isEmpty(answerKey)) {
            answerKey = AppUtils.getStoredHash(view.getActivity(), userData.getId());
            if (!survey.isAnonymous() || !TextUtils.isEmpty(answerKey)) {
                repository.showInfoDialog(answerKey, userData.getId());
                view.showSurvey(survey, true);
                recordSubmission();
                syncSubmissions();
            } else {
                view.showEmptyState();
            }

        }
    }

    private void recordSubmission() {
        repository.deleteSurvey(surveyId);
    }

    /**
     * The tip appears at most twice across launches, counted in SharedPrefs: a count of 0 shows it
     * and stores 1, 1 shows it and stores 2, and 2 skips it. Surveys that are finished or have
     * neither a URL nor a document are skipped.
     */
    private void showTipIfNeeded() {
        if (firstVisit) {
            boolean hasUrl = !TextUtils.isEmpty(survey.getUrl());
            boolean hasDocument = !TextUtils.isEmpty(survey.getDocumentUrl());
            if (hasUrl || hasDocument) {
                if (!survey.isFinished()) {
                    firstVisit = false;
                    int numberOfTimesShown = SharedPrefs.getIntValue(view.getActivity(), StringDecryptor.decrypt(-6526523642597107286L));
                    if (numberOfTimesShown < 2) {
                        view.showTip();
                        numberOfTimesShown++;
                        SharedPrefs.putIntValue(view.getActivity(), StringDecryptor.decrypt(-6526523737086387798L), numberOfTimesShown);
                    }
                }
            }
        }
    }

    @Override
    public void sendComment(String hash) {
        // The new key is the hex hash of the user id followed by the given hash, for example the
        // hash of "42x" for id 42 and hash x. It is stored and then sent with a fresh submit.
        String text = userData.getId() + hash;
        answerKey = WorkerUtils.hashToHex(text);
        repository.showInfoDialog(answerKey, userData.getId());
        repository.submitSurvey(userData, surveyId, answerKey, false);
    }

    @Override
    public NewsItem getAttachment(String url) {
        NewsItem item = null;
        String cachedValue = repository.getPreference(url);
        try {
            item = ResponseParser.parseNestedData(cachedValue);
        } catch (HappyException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public UserSession getUserData() {
        return userData;
    }

    @Override
    public void openLink(String anchor, String url) {
        repository.putPreference(anchor, url);
    }

    @Override
    public void shareUrl(String url) {
        view.showShareUrl(url);
    }

    @Override
    public void onSurveySaved() {
        LocalNotifier notifier = new LocalNotifier(view.getActivity());
        notifier.cancel(Integer.parseInt(surveyId), Integer.parseInt(surveyId));
        repository.loadSurveys(surveyId);
    }

    @Override
    public void onImageClick(String url) {
        view.showImage(url);
    }

    @Override
    public void onDocumentClick(String url) {
        view.showMessage(StringDecryptor.decrypt(-6526523831575668310L), url);
    }

    @Override
    public void onResponseClick(SurveyResponse response) {
        Survey mergedSurvey = null;
        if (survey.getResponses().size() > 0) {
            mergedSurvey = mergeSurveys(response);
        }
        if (mergedSurvey != null) {
            view.showSurvey(mergedSurvey, false);
        }
    }

    @Override
    public String getResultId() {
        return survey.getMessageEndSurvey();
    }

    @Override
    public void updateSurvey(Survey survey, String value) {
        this.survey = survey;
        if (survey != null) {
            if (survey.getStatus() == 1) {
                repository.saveSurvey(value, surveyId, userData.getId());
                setAdapter();
            } else if (isPostponable) {
                view.setLoading(true);
            }
            view.setButtonsState(this.survey.isMandatory(), survey.isVoted() || survey.isFinished());
        } else {
            view.setLoading(false);
        }
    }

    @Override
    public void onAnonymousClick() {
        if (survey.isAnonymous() && TextUtils.isEmpty(answerKey)) {
            handleRequiredFields();
        } else {
            view.showSurvey(survey, true);
            recordSubmission();
            syncSubmissions();
        }
    }

    @Override
    public void startLoading(String s, boolean b) {
        view.showLoading(s);
    }
}
