/*
 * Loads the user session and requests a ticket's filter fields, reporting results to the set
 * presenter.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import com.valtevel.woworker.model.UserSession;

interface FilterTicketsModel {

    void setPresenter(FilterTicketsPresenterView presenter);
    void requestFields(String token, int id);
    UserSession getUserData();

}
