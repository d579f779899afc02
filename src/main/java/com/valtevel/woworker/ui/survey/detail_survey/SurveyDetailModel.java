/*
 * Declares the storage and network operations the survey detail presenter relies on: the user
 * session, saved answers and elapsed time kept per survey, clearing that data, and sending a
 * finished survey.
 */
package com.valtevel.woworker.ui.survey.detail_survey;

import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

interface SurveyDetailModel {

    void setPresenter(final SurveyDetailPresenter presenter);

    UserSession getUserData();

    String getSurveyKey(final String userId);

    ArrayList<Answer> getSavedAnswers(String surveyId);

    void saveAnswers(final ArrayList<Answer> answers, final String surveyId);

    void clearAnswers(final String surveyId);

    /**
     * The presenter parses the returned string as a long and treats it as a start timestamp in
     * milliseconds, so it must be numeric.
     */
    String getElapsedTime(final String surveyId);

    long updateElapsedTime(final String surveyId, final long newElapsedTime);

    void clearSurveyData(final String surveyId);

    void sendSurvey(
            final String sessionId,
            final String userKey,
            final String surveyId,
            final ArrayList<Answer> answers,
            final long elapsedTime
    );

}
