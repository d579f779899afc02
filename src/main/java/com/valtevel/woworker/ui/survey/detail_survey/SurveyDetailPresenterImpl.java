/*
 * Drives the survey detail screen by reading the survey from the launching intent, walking its
 * groups, levels and questions, and showing one question at a time through a factory-built view.
 * Three indices mark the current position. shownQuestions keeps the visited questions in order,
 * with the last entry on screen; back navigation pops it and submission collects answers from it.
 * Answers from a saved draft sit in savedAnswers and win when a question is first shown. Forward
 * steps follow a question's decisions if it has any, and the last step either submits a new survey
 * or closes the screen.
 */
package com.valtevel.woworker.ui.survey.detail_survey;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyGroup;
import com.valtevel.woworker.customviews.survey.question_view.QuestionCallback;
import com.valtevel.woworker.customviews.survey.question_view.QuestionView;
import com.valtevel.woworker.customviews.survey.question_view.QuestionViewFactory;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;

class SurveyDetailPresenterImpl implements SurveyDetailPresenter, QuestionCallback {

    /**
     * Visit history used as a stack; its last element is always the question currently displayed,
     * and the back, answer-saving and image methods all rely on it being non-empty.
     */
    private final ArrayList<Question> shownQuestions;
    private final SurveyDetailModel model;
    private final SurveyDetailView view;
    private final UserSession userData;
    private final String userKey;
    private Survey survey;
    private ArrayList<Answer> savedAnswers;
    private boolean isNewSurvey;
    /**
     * Position inside the survey tree: group, then level within the group, then question within
     * the level.
     */
    private int groupIndex = 0;
    private int levelIndex = 0;
    private int questionIndex = 0;
    /**
     * Sum of level counts over all groups; progress counts levels, not questions, as steps.
     */
    private int totalSteps = 0;

    public SurveyDetailPresenterImpl(final SurveyDetailView surveyDetailView, final Intent intent) {
        this.view = surveyDetailView;
        model = new SurveyRepository(surveyDetailView.getContext());
        model.setPresenter(this);
        // Must run before anything touches survey, because the title, step count and first
        // question all read it.
        readIntentExtras(intent);
        userData = model.getUserData();
        userKey = model.getSurveyKey(userData.getId());
        shownQuestions = new ArrayList<>();
        this.view.setSurveyTitle(Html.fromHtml("<font color='" + userData.getCompany().getColor() + "'>" + survey.getTitle() + "</font>"));
        initTotalSteps();

        // The null-entry check runs before indexing so a partially loaded survey shows a load
        // error instead of a blank screen; any other failure while reading the first question
        // lands in the catch.
        if (hasUnloadedQuestions()) {
            view.showLoadError();
        } else {
            try {
                final Question question = survey.getSurveyGroups().get(groupIndex).getLevels().get(levelIndex).getQuestions().get(questionIndex);
                // Saved answers must be loaded before the first question is shown, since
                // showQuestion with isInit true fills the view from them.
                loadSavedAnswers();
                showQuestion(question, true);
            } catch (Exception e) {
                view.showLoadError();
            }
        }
    }

    /**
     * Copies whatever the view currently holds onto the last shown Question object, so the answers
     * travel with that question when the user goes back or submits.
     */
    private void saveCurrentAnswers() {
        final ArrayList<Answer> answers = view.getCurrentAnswers();
        shownQuestions.get(shownQuestions.size() - 1).setAnswers(answers);
    }

    /**
     * Answer ids match question ids. The loop removes every saved answer for the current question,
     * walking backwards so removals do not skip elements, then appends the fresh ones. For
     * example, [q1a, q2a, q2b] with q2 now answered [q2c] becomes [q1a, q2c].
     */
    private void replaceQuestionAnswers() {
        final Question question = shownQuestions.get(shownQuestions.size() - 1);

        for (int i = savedAnswers.size() - 1; i >= 0; i--) {
            if (savedAnswers.get(i).getId().equals(question.getId())) {
                savedAnswers.remove(i);
            }
        }

        if (question.getAnswers() != null && !question.getAnswers().isEmpty()) {
            savedAnswers.addAll(question.getAnswers());
        }
    }

    /**
     * The stored value is the start time, so elapsed = now minus start. The value returned by the
     * model, not the computed one, is what callers use.
     */
    private long persistElapsedTime() {
        final long startTime = Long.parseLong(model.getElapsedTime(survey.getId()));
        final long newElapsedTime = Calendar.getInstance().getTimeInMillis() - startTime;
        return model.updateElapsedTime(survey.getId(), newElapsedTime);
    }

    private void updateProgress() {
        int previousSteps = 0;

        // Groups before the current one add all their levels; null groups are skipped. With groups
        // of 3 and 2 levels, at group 1 and level 1 the step is 3 + 1 + 1 = 5.
        for (int i = 0; i < groupIndex; i++) {
            final SurveyGroup surveyGroup = survey.getSurveyGroups().get(i);
            if (surveyGroup != null) {
                previousSteps += surveyGroup.getLevels().size();
            }
        }

        final int currentStep = previousSteps + levelIndex + 1;
        view.setCurrentStep(currentStep);
    }

    // "-1" ends the survey, "-2" continues with the next question, any other value is a question id
    private void navigateAfterDecisions(final Question question) {
        if (question.getDecisions() == null || question.getDecisions().isEmpty()) {
            showQuestion(findNextQuestion(), true);
        } else {
            final String selectedDecision = view.getSelectedDecision();
            // Last step means the last level of the last group, whatever the question index.
            final boolean isLastStep = survey.getSurveyGroups().size() == groupIndex + 1 &&
                    survey.getLevels2(groupIndex).size() == levelIndex + 1;

            if ("-1".equals(selectedDecision) || ("-2".equals(selectedDecision) && isLastStep)) {
                if (isNewSurvey) {
                    saveSurveyAnswers();
                } else {
                    view.getActivity().finish();
                }
            } else {
                final Question nextQuestion = "-2".equals(selectedDecision) ? findNextQuestion() : findQuestionById(selectedDecision);
                showQuestion(nextQuestion, true);
            }
        }
    }

    private void initTotalSteps() {
        // Adds to the field rather than resetting it, so it relies on being called once, from the
        // constructor.
        for (SurveyGroup surveyGroup : survey.getSurveyGroups()) {
            totalSteps += surveyGroup.getLevels().size();
        }

        view.setTotalSteps(totalSteps);
    }

    private boolean hasProgress() {
        return groupIndex != 0 || levelIndex != 0 || questionIndex != 0;
    }

    /**
     * Viewing an existing survey always allows saving; a new survey needs at least one answer.
     */
    private boolean canSaveAnswers(final ArrayList<Answer> answers) {
        final boolean emptyAnswers = answers == null || answers.size() == 0;
        return !isNewSurvey || !emptyAnswers;
    }

    /**
     * Here a required value of 0 is the case treated as mandatory, matching onAnswerChanged where
     * anything other than 1 shows the required marker.
     */
    private boolean isRequiredUnanswered(final int required, final ArrayList<Answer> answers) {
        final boolean emptyAnswers = answers == null || answers.size() == 0;
        return isNewSurvey && required == 0 && emptyAnswers;
    }

    private boolean hasUnloadedQuestions() {
        boolean hasUnloadedQuestions = false;

        // Scans from the current group to the end and stops at the first null question.
        for (int i = groupIndex; i < survey.getSurveyGroups().size() && !hasUnloadedQuestions; i++) {
            for (int j = 0; j < survey.getLevels2(i).size() && !hasUnloadedQuestions; j++) {
                for (int k = 0; k < survey.getQuestions2(i, j).size() && !hasUnloadedQuestions; k++) {
                    if (survey.getQuestions2(i, j).get(k) == null) {
                        hasUnloadedQuestions = true;
                    }
                }
            }
        }
        return hasUnloadedQuestions;
    }

    private void updateNavigation(final Question question) {
        final String navigationLabel = getNavigationLabel(question);
        final ArrayList<Answer> answers = new ArrayList<>();

        // Draft answers for this question take precedence over the ones held on the Question
        // object.
        if (hasStoredAnswers() && getAnswersFor(question.getId()).size() > 0) {
            answers.addAll(getAnswersFor(question.getId()));
        } else if (question.getAnswers() != null) {
            answers.addAll(question.getAnswers());
        }

        boolean canSaveAnswers = canSaveAnswers(answers);
        boolean hasProgress = hasProgress();
        boolean isRequiredUnanswered = isRequiredUnanswered(question.getRequired(), answers);
        view.updateButtons(navigationLabel, canSaveAnswers, hasProgress, isRequiredUnanswered);
    }

    private void showQuestionView(final Question question, final boolean isInit) {
        final QuestionViewFactory questionViewFactory = new QuestionViewFactory(view.getActivity(), this);
        final QuestionView questionView = questionViewFactory.create(question.getType());

        if (questionView != null) {
            questionView.bind(question, survey.getSurveyGroups().get(groupIndex), isNewSurvey);

            // Draft answers are used only on forward display (isInit). Going back passes false, so
            // the answers saved onto the Question by saveCurrentAnswers are shown instead.
            if (isInit && hasStoredAnswers() && getAnswersFor(question.getId()).size() > 0) {
                questionView.setValueResponse(getAnswersFor(question.getId()));
            } else if (question.getAnswers() != null && question.getAnswers().size() > 0) {
                questionView.setValueResponse(question.getAnswers());
            }

            view.addQuestionView(questionView.getView());
        } else {
            view.showUnsupportedQuestion();
        }
    }

    private String getNavigationLabel(final Question question) {
        final boolean isLastQuestion = survey.getSurveyGroups().size() == groupIndex + 1 &&
                survey.getLevels2(groupIndex).size() == levelIndex + 1;
        // Decisions on the last step can still lead elsewhere, so that step keeps the NEXT label.
        final boolean hasLastQuestionDecisions = isLastQuestion && question.getDecisions() != null && !question.getDecisions().isEmpty();
        final boolean isTheLastQuestion = isLastQuestion && !hasLastQuestionDecisions;

        // FINISH for a new survey and EXIT for an existing one on the true last step, NEXT
        // otherwise.
        return isTheLastQuestion ? isNewSurvey ? LanguageManager.getString("FINISH") : LanguageManager.getString("EXIT") : LanguageManager.getString("NEXT");
    }

    private boolean hasStoredAnswers() {
        return savedAnswers.size() > 0;
    }

    private Question findQuestionById(final String questionId) {
        Question question = null;

        // The search starts at the current group, so earlier groups are only reachable after the
        // indices are reset, as goToPreviousQuestion does. The first match wins, and its position
        // is written into the three indices as a side effect; with no match the indices stay
        // unchanged and null is returned.
        for (int i = groupIndex; i < survey.getSurveyGroups().size() && question == null; i++) {
            for (int j = 0; j < survey.getLevels2(i).size() && question == null; j++) {
                for (int k = 0; k < survey.getQuestions2(i, j).size() && question == null; k++) {
                    final Question currentQuestion = survey.getQuestions2(i, j).get(k);
                    if (currentQuestion.getId().equals(questionId)) {
                        groupIndex = i;
                        levelIndex = j;
                        questionIndex = k;
                        question = currentQuestion;
                    }
                }
            }
        }

        return question;
    }

    private Question findNextQuestion() {
        Question question = null;

        try {
            // Always moves to the first question of the next level, or of the first level of the
            // next group, so only question 0 of each level is reached this way.
            if (levelIndex + 1 < survey.getSurveyGroups().get(groupIndex).getLevels().size()) {
                levelIndex++;
                questionIndex = 0;
                question = survey.getSurveyGroups().get(groupIndex).getLevels().get(levelIndex).getQuestions().get(questionIndex);
            } else {
                groupIndex++;
                levelIndex = 0;
                questionIndex = 0;
                question = survey.getSurveyGroups().get(groupIndex).getLevels().get(levelIndex).getQuestions().get(questionIndex);
            }
        } catch (final IndexOutOfBoundsException e) {
            view.showErrorMessage(LanguageManager.getString("SURVEY_ERROR_LOAD_QUESTION"));
        }

        return question;
    }

    private ArrayList<Answer> getAnswersFor(final String questionId) {
        final ArrayList<Answer> answers = new ArrayList<>();

        for (final Answer answer : savedAnswers) {
            if (answer.getId().equals(questionId)) {
                answers.add(answer);
            }
        }

        return answers;
    }

    private void showQuestion(final Question question, final boolean isInit) {
        if (question != null) {
            // Re-showing a question already in the history does not add it twice.
            if (!shownQuestions.contains(question)) {
                shownQuestions.add(question);
            }

            view.clearQuestions();
            updateProgress();
            updateNavigation(question);
            showQuestionView(question, isInit);
        } else {
            view.showMessage(LanguageManager.getString("WARNING"), LanguageManager.getString("SURVEY_ERROR_LOAD_QUESTION"));
        }
    }

    private void loadSavedAnswers() {
        savedAnswers = new ArrayList<>();
        // A null result from the model leaves an empty list, so hasStoredAnswers never sees null.
        if (model.getSavedAnswers(survey.getId()) != null) {
            savedAnswers.addAll(model.getSavedAnswers(survey.getId()));
        }
    }

    private void readIntentExtras(final Intent intent) {
        survey = (Survey) intent.getSerializableExtra("survey");
        // Defaults to true when the extra is absent, so the screen treats the survey as new.
        isNewSurvey = intent.getBooleanExtra("is_new_survey", true);
    }

    @Override
    public boolean isViewOnly() {
        // Only a mandatory new survey is editable; any other combination is view-only.
        return !survey.isMandatory() || !isNewSurvey;
    }

    public void saveSurveyAnswers() {
        final ArrayList<Answer> answers = new ArrayList<>();

        for (final Question question : shownQuestions) {
            if (question.getAnswers() != null && question.getAnswers().size() > 0) {
                answers.addAll(question.getAnswers());
            }
        }

        // The user key is sent only when the survey's anonymous flag equals 1; otherwise null is
        // passed.
        final String anonymousKey = (survey.getAnonymous() == 1) ? userKey : null;
        // The elapsed time is persisted before sending, and the stored total is what goes out with
        // the answers.
        final long elapsedTime = persistElapsedTime();
        model.sendSurvey(userData.getSessionId(), anonymousKey, survey.getId(), answers, elapsedTime);
    }

    @Override
    public void discardSurvey() {
        // Both the survey data and the draft answers are cleared before the screen closes.
        model.clearSurveyData(survey.getId());
        model.clearAnswers(survey.getId());
        view.closeSurvey();
    }

    @Override
    public Survey getSurvey() {
        return survey;
    }

    @Override
    public void goToPreviousQuestion() {
        // The current answers are stored on the question before it is popped, so they are kept if
        // the user returns to it.
        saveCurrentAnswers();
        // Needs at least two entries in the history, otherwise the following get fails.
        shownQuestions.remove(shownQuestions.size() - 1);
        final Question question = shownQuestions.get(shownQuestions.size() - 1);
        // The indices are reset so findQuestionById searches the whole survey; its return value is
        // ignored because the call only restores the indices for the previous question.
        groupIndex = 0;
        levelIndex = 0;
        questionIndex = 0;
        findQuestionById(question.getId());

        showQuestion(question, false);
    }

    @Override
    public void saveDraft() {
        // The elapsed time is still persisted when nothing has been shown yet.
        if (shownQuestions.size() > 0) {
            saveCurrentAnswers();

            final ArrayList<Answer> answers = new ArrayList<>();

            for (final Question question : shownQuestions) {
                if (question.getAnswers() != null && question.getAnswers().size() > 0) {
                    answers.addAll(question.getAnswers());
                }
            }

            model.saveAnswers(answers, survey.getId());
        }

        persistElapsedTime();
    }

    @Override
    public void goToNextQuestion() {
        saveCurrentAnswers();
        // The draft list is updated before branching, so the last answers are included whether the
        // survey is submitted, closed or continued.
        replaceQuestionAnswers();
        final Question question = shownQuestions.get(shownQuestions.size() - 1);
        final boolean isLastQuestion = (survey.getSurveyGroups().size() == groupIndex + 1) &&
                (survey.getLevels2(groupIndex).size() == levelIndex + 1) &&
                (question.getDecisions() == null || question.getDecisions().isEmpty());

        if (isLastQuestion) {
            if (isNewSurvey) {
                saveSurveyAnswers();
            } else {
                view.getActivity().finish();
            }
        } else {
            navigateAfterDecisions(question);
        }
    }

    @Override
    public void errorService(final HappyException e) {
        view.errorService(e);
    }

    @Override
    public boolean canSubmit() {
        // True only for a non-mandatory survey that has not been answered yet.
        return !survey.isMandatory() && isNewSurvey;
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public ArrayList<MultimediaFile> getMultimediaFiles() {
        final ArrayList<MultimediaFile> multimediaFiles = new ArrayList<>();
        // Uses the current question; options without an image are skipped.
        final Question question = shownQuestions.get(shownQuestions.size() - 1);

        for (int i=0 ; i < question.getOptions().size() ; i++) {
            final String urlImage = question.getOptions().get(i).getImage();

            if (!TextUtils.isEmpty(urlImage)) {
                multimediaFiles.add(new MultimediaFile(urlImage, WorkerUtils.substringAfterLast(urlImage), true));
            }
        }

        return multimediaFiles;
    }

    @Override
    public void startLoading(String message, boolean isBlocking) {
        view.showLoading(message);
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public void showSurvey(boolean show) {
        view.showSurvey(survey, show);
    }

    @Override
    public void onAnswerChanged(Question question, int show) {
        view.showQuestionStatus(show);

        // The marker shows when the status value is non-zero and the question's required value is
        // anything but 1.
        if (show != 0 && question.getRequired() != 1) {
            view.setRequiredVisibility(View.VISIBLE);
        } else {
            view.setRequiredVisibility(View.INVISIBLE);
        }
    }

}
