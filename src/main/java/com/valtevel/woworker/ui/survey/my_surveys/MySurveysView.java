/*
 * View for the my-surveys screen, adding nothing to LoadingView.
 */
package com.valtevel.woworker.ui.survey.my_surveys;

import com.valtevel.woworker.mvp.LoadingView;

interface MySurveysView extends LoadingView {

}
