/*
 * The calls the model and the activity make on the presenter: field results, errors and loading
 * state from the model, and the form listener from the activity.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import com.valtevel.woworker.customviews.forms.generic_form.GenericFormListener;
import com.valtevel.woworker.model.GenericFieldsResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface FilterTicketsPresenterView {

    void onFieldsLoaded(GenericFieldsResponse response);
    GenericFormListener getFormListener();
    void errorService(HappyException exception);
    void finishLoading();
    void startLoading(String message, boolean cancelable);
}
