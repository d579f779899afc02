/*
 * Presenter for the ticket detail screen. Each fetch method builds a request body from the
 * session, the ids, the app version code and the saved user id, shows a loading message on the
 * view, and hands the body to a static fetcher with this object as the callback. The callbacks
 * store the returned JSON in DatabaseHelper under keys built from the user id and ticket guid,
 * plus the level id for level items. They then pass the parsed result to the view and end loading.
 * Every callback does nothing, not even caching, while no view is set. The getCached methods read
 * back the same key forms the callbacks write.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.security.strings.StringDecryptor;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.GenericFieldsResponse;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.TicketResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.BundleActionLoader;
import com.valtevel.woworker.utils.api.ticket.BundleItemFetcher;
import com.valtevel.woworker.utils.api.ticket.DocumentDownloader;
import com.valtevel.woworker.utils.api.ticket.ReportFetcher;
import com.valtevel.woworker.utils.api.ticket.ShiftFetcher;
import com.valtevel.woworker.utils.api.ticket.StringItemFetcher;
import com.valtevel.woworker.utils.api.ticket.TicketFetcher;
import com.valtevel.woworker.utils.api.ticket.TicketItemLoader;
import com.valtevel.woworker.utils.api.ticket.TicketPreviewLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

class DetailTicketPresenterImpl implements DetailTicketPresenter,
  TicketFetcher.TicketCallback, ReportFetcher.ReportCallback,
  StringItemFetcher.StringItemCallback, BundleItemFetcher.BundleItemCallback,
  TicketPreviewLoader.TicketPreviewListener, TicketItemLoader.TicketItemListener,
  ShiftFetcher.ShiftCallback, BundleActionLoader.Callback, DocumentDownloader.DocumentListener {

  /**
   * The Activity that AppUtils reads the version code and saved user id from, and that is handed
   * to DocumentDownloader.
   */
  private final Activity activity;
  private final DatabaseHelper databaseHelper;
  /**
   * Raw string from the most recent getCached read, overwritten on every call, and null when
   * nothing is stored under that key.
   */
  private String dataCache;
  /**
   * Null until setView is called; while it is null, loading messages are skipped and every
   * callback discards its result.
   */
  private DetailTicketView view;

  public DetailTicketPresenterImpl(Context context) {
    // The caller must pass an Activity; any other Context makes this cast throw
    // ClassCastException.
    activity = (Activity) context;
    databaseHelper = DatabaseHelper.getInstance(context);
  }

  @Override
  public NewsItem getNewsItem(String key) {
    // Callers pass the bare key; TextBuilder.prefixKey forms the stored key from it.
    String temporal = databaseHelper.queryValue(TextBuilder.prefixKey(key));
    NewsItem item = null;

    try {
      item = ResponseParser.parseNestedData(temporal);
    } catch (HappyException exception) {
      exception.printStackTrace();
    }
    return item;
  }

  @Override
  public void loadTicketPreview(UserSession user, String id, String levelId) {
    String requestBody = RequestBodyBuilder.buildOptionalNoteBody2(user.getSessionId(),
      id,
      levelId,
      AppUtils.getVersionCode(activity),
      AppUtils.getSavedUserId(activity));
    if (view != null) {
      view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526529342018709078L)), false);
    }
    // The result arrives in onTicketPreviewLoaded, which caches it under the user-and-guid key
    // that getCachedTicket reads.
    TicketPreviewLoader.loadTicketPreview(requestBody, this);
  }

  @Override
  public void downloadDocument(String url, DocumentTicket document) {
    if (view != null) {
      view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526529561062041174L)),
        false);
    }
    // Every DocumentListener callback here calls finishLoading, so whichever one the downloader
    // invokes ends this loading state.
    DocumentDownloader.downloadDocument(url, document, activity, this);
  }

  @Override
  public UserSession getUserData() {
    // Rebuilds the session from the database on every call; the callbacks call it each time to get
    // the user id for their cache keys.
    return UserSession.loadUser(databaseHelper, activity);
  }

  @Override
  public void loadTicketItem(UserSession user, String id, String levelId, int position, int typePerspective) {
    // The response is cached in onTicketItemLoaded under the user, guid and level key form that
    // getCachedLevelTicket reads.
    String requestBody = RequestBodyBuilder.buildOptionalIntBody(user.getSessionId(),
      id,
      levelId,
      position,
      typePerspective,
      AppUtils.getVersionCode(activity),
      AppUtils.getSavedUserId(activity));
    if (view != null) {
      view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526529363493545558L)),
        false);
    }
    TicketItemLoader.loadTicketItem(requestBody, this);
  }

  @Override
  public void cacheValue(String value, String key) {
    // The parameters arrive as value, key and are swapped into putValue's key, value order.
    databaseHelper.putValue(key, value);
  }

  @Override
  public void fetchTicket(String sessionId, int levelId, String ticketId, ActionTicket actions, String type, boolean status) {
    // Takes a raw session id rather than a UserSession; actions and status are not put in the body
    // but are passed to TicketFetcher.
    String requestBody = RequestBodyBuilder.buildFiveFieldBody9(sessionId,
      levelId,
      ticketId,
      type,
      AppUtils.getVersionCode(activity),
      AppUtils.getSavedUserId(activity));
    if (view != null) {
      view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526529453687858774L)),
        false);
    }
    // The matching onTicketLoaded passes an ActionTicket and a flag to view.showTicket and, unlike
    // the other result callbacks, caches nothing.
    TicketFetcher.fetchTicket(requestBody, actions, status, this);
  }

  @Override
  public void loadBundle(String url, DocumentTicket document) {
    if (view != null) {
      view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526529488047597142L)),
        false);
    }
    Bundle bundle = new Bundle();
    // putSerializable requires DocumentTicket to be Serializable; onSuccess later casts a
    // serializable entry of the returned bundle back to DocumentTicket.
    bundle.putSerializable(StringDecryptor.decrypt(-6526529522407335510L), document);
    BundleActionLoader.load(url, bundle, this);
  }

  @Override
  public TicketResponse getCachedLevelTicket(UserSession user, String id, int levelId) {
    // Builds the key with TextBuilder.joinWithNumber, the same builder that onTicketItemLoaded,
    // onBundleItemLoaded and onStringItemLoaded use with user id, guid and level id.
    dataCache = databaseHelper.queryValue(TextBuilder.joinWithNumber(user.getId(),
      id,
      levelId));
    // Starts as an empty response, so a cache miss or a parse failure returns this empty
    // TicketResponse rather than null.
    TicketResponse ticket = new TicketResponse();
    try {
      if (dataCache != null) {
        ticket = ResponseParser.parseContentList(dataCache);
      }
    } catch (HappyException exception) {
      exception.printStackTrace();
    }
    return ticket;
  }

  @Override
  public void fetchShifts(
    UserSession user,
    ArrayList<Ticket> tickets,
    int levelId,
    String id,
    int year,
    String type) {
    // Builds the same body shape as performAction, with year in the slot where performAction
    // passes typePerspective; only the fetcher and its callback, onShiftLoaded, differ.
    String requestBody = RequestBodyBuilder.buildTicketsBody2(user.getSessionId(),
      tickets,
      levelId,
      id,
      year,
      type,
      AppUtils.getVersionCode(activity),
      AppUtils.getSavedUserId(activity));
    if (view != null) {
      view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526529384968382038L)),
        false);
    }
    ShiftFetcher.fetchShift(requestBody, null, this);
  }

  @Override
  public void fetchStringItem(UserSession user, String id, int levelId, boolean status) {
    String requestBody =
      RequestBodyBuilder.buildIntFieldBody4(user.getSessionId(),
        id,
        levelId,
        AppUtils.getVersionCode(activity),
        AppUtils.getSavedUserId(activity));
    // A true status skips the loading message, yet onStringItemLoaded still calls finishLoading.
    if (view != null && !status) {
      view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526529307658970710L)),
        false);
    }
    StringItemFetcher.fetchStringItem(requestBody, this);
  }

  @Override
  public TicketResponse getCachedTicket(UserSession user, String id) {
    // The key is user id plus ticket id through concatPairFinal, the form written by
    // onReportLoaded, onTicketPreviewLoaded and onShiftLoaded.
    dataCache = databaseHelper.queryValue(TextBuilder.concatPairFinal(user.getId(),
      id));
    TicketResponse ticket = new TicketResponse();
    try {
      if (dataCache != null) {
        ticket = ResponseParser.parseContentList(dataCache);
      }
    } catch (HappyException exception) {
      exception.printStackTrace();
    }
    return ticket;
  }

  @Override
  public void performAction(UserSession user, ArrayList<Ticket> tickets, int levelId, String id, int typePerspective, String type) {
    String requestBody = RequestBodyBuilder.buildTicketsBody2(user.getSessionId(),
      tickets,
      levelId,
      id,
      typePerspective,
      type,
      AppUtils.getVersionCode(activity),
      AppUtils.getSavedUserId(activity));
    if (view != null) {
      view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526529419328120406L)),
        false);
    }
    // The result arrives in onBundleItemLoaded, which caches it only when the returned guid is
    // non-empty.
    BundleItemFetcher.fetchBundleItem(requestBody, null, this);
  }

  @Override
  public void setView(DetailTicketView view) {
    this.view = view;
  }

  @Override
  public void fetchReport(UserSession user, String id, boolean status) {
    String requestBody = RequestBodyBuilder.buildDeviceBody(user.getSessionId(),
      id,
      AppUtils.getVersionCode(activity),
      AppUtils.getSavedUserId(activity));
    // As in fetchStringItem, a true status means no loading message, but the callback still ends
    // loading.
    if (view != null && !status) {
      view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526529273299232342L)),
        false);
    }
    ReportFetcher.fetchReport(requestBody, this);
  }

  @Override
  public void onReportLoaded(TicketResponse ticket, String json) {
    if (view != null) {
      UserSession user = getUserData();
      // Stores the raw JSON before showing it, so a later getCachedTicket for this user and guid
      // rebuilds the response without a request.
      databaseHelper.putValue(
        TextBuilder.concatPairFinal(user.getId(), ticket.getTicket().getGuid()),
        json);
      view.showTicketData(ticket);
      view.finishLoading();
    }
  }

  @Override
  public void onTicketLoaded(GenericFieldsResponse field, ActionTicket item, boolean status) {
    if (view != null) {
      view.showTicket(field, item, status);
      view.finishLoading();
    }
  }

  @Override
  public void onTicketItemLoaded(TicketResponse ticket, String json) {
    if (view != null) {
      view.showTicketItem(ticket);
      UserSession user = getUserData();
      // The level id in the key comes from the response, not from the request arguments.
      databaseHelper.putValue(
        TextBuilder.joinWithNumber(user.getId(), ticket.getTicket().getGuid(), ticket.getTicket().getLevelId()),
        json);
      view.finishLoading();
    }
  }

  @Override
  public void onBundleItemLoaded(TicketResponse ticket, Bundle data, String json) {
    if (view != null) {
      UserSession user = getUserData();
      // An empty guid only skips the cache write; the item is still shown and loading still ends.
      if (!TextUtils.isEmpty(ticket.getTicket().getGuid())) {
        databaseHelper.putValue(
          TextBuilder.joinWithNumber(user.getId(), ticket.getTicket().getGuid(), ticket.getTicket().getLevelId()),
          json);
      }
      view.showBundleItem(ticket);
      view.finishLoading();
    }
  }

  @Override
  public void onStringItemLoaded(TicketResponse ticket, String json) {
    if (view != null) {
      UserSession user = getUserData();
      databaseHelper.putValue(
        TextBuilder.joinWithNumber(user.getId(), ticket.getTicket().getGuid(), ticket.getTicket().getLevelId()),
        json);
      view.showStringItem(ticket);
      view.finishLoading();
    }
  }

  @Override
  public void onTicketPreviewLoaded(TicketResponse ticket, String json) {
    if (view != null) {
      UserSession user = getUserData();
      databaseHelper.putValue(
        TextBuilder.concatPairFinal(user.getId(), ticket.getTicket().getGuid()),
        json);
      view.showTicketData(ticket);
      view.finishLoading();
    }
  }

  @Override
  public void onShiftLoaded(TicketResponse ticket, Bundle data, String json) {
    if (view != null) {
      UserSession user = getUserData();
      // As in onBundleItemLoaded, caching is skipped for an empty guid while display continues.
      if (!TextUtils.isEmpty(ticket.getTicket().getGuid())) {
        databaseHelper.putValue(
          TextBuilder.concatPairFinal(user.getId(), ticket.getTicket().getGuid()),
          json);
      }
      view.showShiftTicket(ticket);
      view.finishLoading();
    }
  }

  @Override
  public void onNotAssigned(HappyException exception) {
    if (view != null) {
      view.finishLoading();
      // The exception is ignored; the view is only told the ticket is not assigned.
      view.showNotAssigned();
    }
  }

  @Override
  public void onSuccess(Bundle data) {
    if (view != null) {
      view.finishLoading();
      // If the bundle has no entry under this key, getSerializable returns null and the view
      // receives a null document.
      view.showDownloadedDocument((DocumentTicket) data.getSerializable(StringDecryptor.decrypt(-6526529612601648726L)));
    }
  }

  @Override
  public void onDocumentSaved(DocumentTicket document) {
    if (view != null) {
      view.finishLoading();
      view.showDocumentSaved(document);
    }
  }

  @Override
  public void failureCall(HappyException exception) {
    if (view != null) {
      // Shows the error before ending loading, the reverse of the order in the other callbacks.
      view.errorService(exception);
      view.finishLoading();
    }
  }

  @Override
  public void onUnauthorized(DocumentTicket document, HappyException exception) {
    if (view != null) {
      view.finishLoading();
      // The exception is dropped; the view gets only the refused document.
      view.showUnauthorized(document);
    }
  }
}
