/*
 * Callbacks for the tab screen hosting the ticket lists; by extending LoadingView it also takes
 * the loading calls, and its members let a presenter show data, counts, the empty state, tab
 * selection, filter and button state, and ticket types with their reveal-menu items.
 */
package com.valtevel.woworker.ui.reports.list_tickets.list;

import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.ui.reports.list_tickets.TabsTicketsActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface TicketsTabView extends LoadingView {
    void showData(Object data);

    void showPosition(int position);

    void setLoadingEnabled(boolean isEnabled);

    TabsTicketsActivity getTabsActivity();

    void setButtonsEnabled(boolean isEnabled);

    void setFilterVisible(boolean isVisible);

    void selectTab(int position);

    void showTypes(ArrayList<TypeTicket> types, ArrayList<com.hlab.fabrevealmenu.model.FABMenuItem> fabMenuItems);

    void showEmptyState();

    void showTabCount(int opened);

    void errorService(HappyException exception);

    void showTicketCount(int total);

    void setRefreshing(boolean show);

    void showTicket(Ticket ticket);
}
