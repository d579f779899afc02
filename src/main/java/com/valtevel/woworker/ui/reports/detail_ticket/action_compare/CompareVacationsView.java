/*
 * Callbacks reported into CompareVacationsPresenter2, which turns filters, loaded comparatives,
 * errors and loading state into calls on CompareVacationsScreen.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import com.valtevel.woworker.model.ComparativeResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface CompareVacationsView {
    void startLoading(String message, boolean cancelable);
    void onComparativeLoaded(ComparativeResponse comparativeResponse);
    void showItems(ArrayList<Object> items);
    void refresh(String query);
    ComparativeResponse getComparativeResponse();
    void errorService(HappyException e);
    void finishLoading();
}
