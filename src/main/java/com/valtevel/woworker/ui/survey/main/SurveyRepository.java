/*
 * Data side of the survey screen: database and user session access; loading, reading, saving and
 * deleting surveys; and sending and submitting answers with a session and access token. It also
 * covers string translation, preferences and an info dialog, and attachPresenter links a
 * SurveyPresenter.
 */
package com.valtevel.woworker.ui.survey.main;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.model.UserSession;

interface SurveyRepository {

    DatabaseHelper getDataBase();

    UserSession getUserData();

    void saveSurvey(String surveyId, String idUser, String response);

    void loadSurveys(String id);

    Survey getSurvey(String id, String idUser);

    void showInfoDialog(String title, String subtitle);

    void attachPresenter(SurveyPresenter presenter);

    void deleteSurvey(String answerId);

    String translate(String url);

    void sendResponse(UserSession session, String accessToken, String idAnswer);

    void submitSurvey(UserSession session, String accessToken, String idAnswer, boolean isAnonymous);

    void putPreference(String type, String value);

    String getPreference(String type);
}
