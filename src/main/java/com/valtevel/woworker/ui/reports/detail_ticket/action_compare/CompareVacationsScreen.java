/*
 * UI contract the comparison presenter pushes results into: period label, filter items, list
 * adapter, header-card container, list or empty state, errors, and a filter button it may disable.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.widget.LinearLayout;

import com.valtevel.woworker.customviews.button_filter.ButtonFilter;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface CompareVacationsScreen extends LoadingView{
    void setPeriodText(String text);
    void onLoadFinished();
    void setFilterItems(ArrayList<Object> items);
    void setAdapter(CompareVacationsAdapter adapter);
    LinearLayout getContainer();
    void showComparisonList();
    void showEmptyView();
    void errorService(HappyException e);
    ButtonFilter getButtonFilter();
}
