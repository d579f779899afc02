/*
 * Screen contract for the ticket QR code: prepare to show, then display the ticket and the payload
 * text to encode.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.qr_code_ticket;

import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.mvp.LoadingView;

public interface TicketCodeView extends LoadingView {
    void onReadyToShow();
    void showTicketCode(Ticket ticket, String ticketInformation);
}
