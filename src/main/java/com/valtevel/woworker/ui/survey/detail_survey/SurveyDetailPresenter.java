/*
 * Declares what the survey detail screen asks of its presenter: question navigation, saving a
 * draft, discarding, submit and view-only checks, loading state, and the images of the current
 * question's options.
 */
package com.valtevel.woworker.ui.survey.detail_survey;

import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface SurveyDetailPresenter {

    boolean isViewOnly();

    void discardSurvey();

    Survey getSurvey();

    void goToPreviousQuestion();

    void saveDraft();

    void goToNextQuestion();

    void errorService(final HappyException exception);

    boolean canSubmit();

    void finishLoading();

    ArrayList<MultimediaFile> getMultimediaFiles();

    void startLoading(String message, boolean isBlocking);

}
