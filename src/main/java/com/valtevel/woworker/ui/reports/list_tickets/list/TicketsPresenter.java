/*
 * Requests the tickets list screen makes of its presenter. The presenter reports back through
 * TicketListView, so attachView must be called first, because TicketsPresenterImpl ignores replies
 * while no view is attached. buildUrl and buildSignedUrl read stored values rather than assembling
 * addresses.
 */
package com.valtevel.woworker.ui.reports.list_tickets.list;

import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

/**
 * A presenter interface for the tickets list.
 */
interface TicketsPresenter {

    void sendTicketList(String sessionId, ArrayList<Ticket> tickets);

    void sendMessage(UserSession user, String idType, long position, String text);

    void attachView(TicketListView view);

    void sendTicketsPage(UserSession user, ArrayList<Ticket> tickets, int page, String selectedOption,
                         int senderId);

    UserSession getUserData();

    String buildUrl(String type, String options);

    String buildSignedUrl(String type, String options);

    void sendAnswers(String userSession, String groupOptionId, String personOptionId, int page, int numStatus,
                     ArrayList<GenericFieldAnswer> questions, String idType);

    void sendRequest(String userSession, String groupOptionId, String personOptionId, String idType);
}
