/*
 * Screen side of the filter flow: on top of LoadingView, it returns the chosen answers, shows the
 * built form and reports service errors.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.customviews.forms.generic_form.GenericContainerView;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface FilterTicketsView extends LoadingView {

    void finishWithFilters(ArrayList<GenericFieldAnswer> answers);
    void addFormView(GenericContainerView genericContainerView);
    void errorService(HappyException happyException);
}
