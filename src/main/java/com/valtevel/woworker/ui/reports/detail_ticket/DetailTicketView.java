/*
 * Screen contract that DetailTicketPresenterImpl drives. A request opens with startLoading, and
 * its outcome arrives through a show method, showNotAssigned, showUnauthorized or errorService,
 * always paired with finishLoading. The getters and boolean checks report screen state such as the
 * mode, whether data is loaded, and which actions are available.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.view.View;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.model.GenericFieldsResponse;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.TicketResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.listeners.Validator;

public interface DetailTicketView {
  void showActionsMenu(View view);

  /**
   * Receives the fields response together with the ActionTicket and flag that TicketFetcher
   * reports; nothing is cached for this result.
   */
  void showTicket(GenericFieldsResponse field, ActionTicket item, boolean status);

  void onCancelRequested();

  void showBundleItem(TicketResponse response);

  void showStringItem(TicketResponse response);

  void showTicketItem(TicketResponse response);

  void showNotAssigned();

  void showDocumentSaved(DocumentTicket document);

  void showUnauthorized(DocumentTicket document);

  void showDownloadedDocument(DocumentTicket document);

  void showShiftTicket(TicketResponse response);

  /**
   * Receives the results of both fetchReport and loadTicketPreview.
   */
  void showTicketData(TicketResponse response);

  void errorService(HappyException exception);

  /**
   * The presenter passes a message from LanguageManager and always false for status, and skips
   * this call when a report or string item fetch has status true.
   */
  void startLoading(String message, boolean status);

  /**
   * Called by every presenter callback that finds a view, so it can run without a matching
   * startLoading.
   */
  void finishLoading();

  void updateDocument(DocumentTicket document, boolean status);

  String getPendingActionId();

  NewsItem getNewsItem(String key);

  int getMode();

  CommentView.CommentListener getCommentListener();

  GenericFieldsResponse getCommentList();

  ShareListener getMediaCallback();

  TicketResponse getTicketResult();

  Validator getMessageListener();

  boolean isLoaded();

  boolean hasCancelAction();

  boolean canShowQr();

  boolean canSubmit();

  boolean isFromGuid();

  boolean hasActions();

  void verifySignature(String message);

  void loadTicketData();
}
