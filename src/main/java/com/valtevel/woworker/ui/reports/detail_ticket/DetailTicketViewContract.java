/*
 * A second view contract on top of LoadingView, covering action forms, document opening, titles,
 * the adapter and toggling interaction. errorService has the same signature as in
 * DetailTicketView, so a class implementing both satisfies it with one method.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface DetailTicketViewContract extends LoadingView {
  void errorService(HappyException exception);

  void showActionForm(ActionTicket item);

  void showTicketNotFound();

  void clearComment();

  void openDocument(DocumentTicket document);

  void openConfidentialDocument(DocumentTicket document, boolean status);

  void openPublicDocument(DocumentTicket document);

  void showDocumentDetail(DocumentTicket document);

  void showTitle(String message);

  void refreshOptions();

  void setAdapter(TicketDetailAdapter adapter);

  void setInteractionEnabled(boolean status);
}
