/*
 * Actions the survey screen hands over. The adapter uses it for attachment previews, the user
 * session, and link, share, image, anonymity and response taps. The fragment uses it to send
 * comments, read the result id and report a saved survey. Loading, error and update methods cover
 * the rest.
 */
package com.valtevel.woworker.ui.survey.main;

import com.valtevel.woworker.beans.SurveyResponse;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface SurveyPresenter {

    void errorService(HappyException ex);


    NewsItem getAttachment(String s);

    void startLoading(String message, boolean showProgress);

    void finishLoading();

    UserSession getUserData();

    void onResponseClick(SurveyResponse objSurveyResponse);

    String getResultId();

    void openLink(String url, String text);

    void sendComment(String pin);

    void shareUrl(String url);

    void onImageClick(String image);

    void onDocumentClick(String document);

    void updateSurvey(Survey survey, String idAnswer);

    void onSurveySaved();

    void onAnonymousClick();
}
