/*
 * The operations a ticket detail screen asks of its presenter. Fetch methods start requests whose
 * results come back only through the view given to setView. The getCached methods read ticket JSON
 * stored per user, and cacheValue stores an arbitrary value.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.TicketResponse;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

interface DetailTicketPresenter {
  /**
   * The value comes first and the key second, which is the reverse of the order in the database
   * put it wraps.
   */
  void cacheValue(String data, String key);

  void performAction(UserSession user, ArrayList<Ticket> tickets, int levelId, String id, int typePerspective, String type);

  void fetchReport(UserSession user, String id, boolean status);

  void fetchShifts(UserSession user, ArrayList<Ticket> tickets, int levelId, String id, int year, String type);

  void fetchStringItem(UserSession user, String id, int levelId, boolean status);

  void fetchTicket(String sessionId, int levelId, String ticketId, ActionTicket actions, String type, boolean status);

  TicketResponse getCachedLevelTicket(UserSession user, String id, int levelId);

  TicketResponse getCachedTicket(UserSession user, String id);

  NewsItem getNewsItem(String key);

  UserSession getUserData();

  void loadBundle(String url, DocumentTicket document);

  void downloadDocument(String url, DocumentTicket document);

  void loadTicketItem(UserSession user, String id, String levelId, int position, int typePerspective);

  void loadTicketPreview(UserSession user, String id, String type);

  /**
   * Call this before any fetch: while no view is set, the implementation drops results instead of
   * showing or caching them.
   */
  void setView(DetailTicketView view);
}
