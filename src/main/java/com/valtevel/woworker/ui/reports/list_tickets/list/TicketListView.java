/*
 * Callbacks the ticket list screen implements so TicketsPresenterImpl can drive it. Each request
 * is bracketed by startLoading and finishLoading, failures arrive through errorService, and each
 * kind of reply has its own result method. The presenter reaches this view only while it is
 * attached.
 */
package com.valtevel.woworker.ui.reports.list_tickets.list;

import android.view.View;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.model.TicketResponse;
import com.valtevel.woworker.model.TicketsPage;
import com.valtevel.woworker.model.TicketsResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface TicketListView {

    void showView(View view);

    void clearTickets();

    TypeTicket getTicketType();

    void showToast(String message);

    void errorService(HappyException exception);

    int getTabPosition();

    void startLoading(String message, boolean isBlocking);

    void finishLoading();

    void onAnswerReceived(TicketsResponse response);

    ArrayList<GenericFieldAnswer> getAnswers();

    void setAnswers(ArrayList<GenericFieldAnswer> answers);

    void showActions(ArrayList<ActionTicket> actions);

    /**
     * position, text and encodedId are read from the Bundle that comes back with the reply.
     */
    void onMessageSent(TicketResponse response, long position, String text, String encodedId);

    void onTicketUpdated(TicketResponse response);

    void onStatusChanged(TicketsPage page);

    void onActionSent(TicketResponse response);
}
