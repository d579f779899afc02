/*
 * Calls the presenter makes to colour the toolbar, attach the list adapter and show or hide the
 * add button, besides those inherited from LoadingView.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import com.valtevel.woworker.mvp.LoadingView;

interface ListVacationsRequestView extends LoadingView {

    void setToolbarColor(int colorId);

    void setRecyclerAdapter(VacationsRequestAdapter adapter);

    void setAddButtonVisible(boolean visible);
}
