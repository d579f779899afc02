/*
 * Screen operations the survey presenter drives, on top of the loading, message and context calls
 * it inherits from LoadingView.
 */
package com.valtevel.woworker.ui.survey.main;

import com.valtevel.woworker.model.Survey;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface SurveyMainView extends LoadingView {

    void setAdapter(SurveyAdapter adapter);

    void showSurvey(Survey survey, boolean isShare);

    void showTip();

    void showImage(String url);

    void showEmptyState();

    /**
     * The presenter passes true for isReporting when the survey is voted or finished.
     */
    void setButtonsState(boolean isMandatory, boolean isReporting);

    void showShareUrl(String url);

    void errorService(HappyException e);

    void setLoading(boolean isLoading);
}
