package com.valtevel.woworker.ui.reports.detail_ticket;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface DetailTicketViewContract extends LoadingView {
  void errorService(HappyException exception);

  void onActionTicket(ActionTicket item);

  void onBackPressed();

  void onCommentSent();

  void onDocumentDownloaded(DocumentTicket document);

  void onDocumentLoaded(DocumentTicket document, boolean status);

  void onDocumentOpened(DocumentTicket document);

  void onDocumentShared(DocumentTicket document);

  void onMessageSent(String message);

  void onRefresh();

  void setAdapter(TicketDetailAdapter adapter);

  void setSwipeEnabled(boolean status);
}
