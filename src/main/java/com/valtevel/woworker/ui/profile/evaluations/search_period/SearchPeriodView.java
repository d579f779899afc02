package com.valtevel.woworker.ui.profile.evaluations.search_period;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface SearchPeriodView extends LoadingView {

    void setTitle(String title);

    void showContent();

    void showEmptyView();

    void setAdapter(SearchPeriodAdapter adapter);

    boolean isActiveFilterSelected();

    ClearableEditText getSearchEditText();

    SwipeRefreshLayout getRefresher();

    void errorService(HappyException exception);
}
