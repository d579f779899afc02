/*
 * Calls the presenter makes on the survey list screen beyond LoadingView: set the adapter, toggle
 * the empty view, ask for a PIN, report errors, and open a survey or a wall.
 */
package com.valtevel.woworker.ui.survey.my_surveys.content;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.ui.wall.content.adapters.StoriesAdapterRecycler;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface SurveyContentView extends LoadingView {

    void setStoriesAdapter(StoriesAdapterRecycler adapter);

    void showPinDialog();

    void errorService(HappyException error);

    void showEmptyState(boolean hasData);

    void openSurvey(Story item);

    Fragment getFragment();

    void openWall(CompanyArea area);
}
