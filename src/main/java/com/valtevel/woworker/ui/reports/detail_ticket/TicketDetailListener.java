/*
 * Receives the DocumentTicket or LevelTicket chosen in the ticket detail screen.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.LevelTicket;

public interface TicketDetailListener {
  void onDocumentSelected(DocumentTicket documentTicket);

  void onLevelSelected(LevelTicket levelTicket);
}
