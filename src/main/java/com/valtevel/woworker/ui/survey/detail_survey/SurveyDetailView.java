/*
 * Declares what the survey detail presenter asks of its screen: title and step indicator, question
 * container, current answers and decision, navigation buttons, required and status markers, and
 * error display, in addition to loading from LoadingView.
 */
package com.valtevel.woworker.ui.survey.detail_survey;

import android.text.Spanned;
import android.view.View;

import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface SurveyDetailView extends LoadingView {

    void closeSurvey();

    void setSurveyTitle(final Spanned title);

    void addQuestionView(final View questionView);

    /**
     * The presenter stores these on the last shown question, so they must belong to the question
     * currently displayed.
     */
    ArrayList<Answer> getCurrentAnswers();

    /**
     * Read only when the current question has decisions; the value is "-1", "-2" or a question id.
     */
    String getSelectedDecision();

    void showErrorMessage(String errorMessage);

    void errorService(HappyException exception);

    void clearQuestions();

    void setCurrentStep(final int currentStep);

    void setTotalSteps(final int totalSteps);

    void showLoadError();

    /**
     * canSaveAnswers is false only for a new survey with no answers; isRequiredUnanswered is true
     * only for a new survey whose question has required value 0 and no answers.
     */
    void updateButtons(
            String navigationLabel,
            boolean canSaveAnswers,
            boolean hasProgress,
            boolean isRequiredUnanswered
    );

    void showUnsupportedQuestion();

    void setRequiredVisibility(int requiredVisibility);

    void showQuestionStatus(int show);

    void showSurvey(Survey survey, boolean show);
}
