/*
 * Fetches a vacation day balance for a user, a year and an optional guid, serving a cached copy at
 * once and refreshing it from the network. loadVacations reads and parses the cached JSON, starts
 * the request with a Bundle holding the key parts, and returns the cached result. The request
 * later calls onBundleLoaded or failureCall on this object, and these forward to the listener set
 * with setListener.
 */
package com.valtevel.woworker.ui.profile.vacations;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.requests.bundle.BundleDataRequest;
import com.valtevel.woworker.utils.api.ticket.RecordFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.crypto.runtime.StringDecryptor;

class VacationsTicketsLoader implements BundleDataRequest.Listener {

  private final Context context;
  private final DatabaseHelper dataService;

  private VacationsTicketsListener listener;

  public VacationsTicketsLoader(Context context) {
    this.context = context;
    this.dataService = DatabaseHelper.getInstance(context);
  }

  public DaysBalance loadVacations(UserSession user, int year, String guid, boolean showLoading) {

    String requestBody = RequestBodyBuilder.buildIntFieldBody(
        user.getSessionId(), year, guid,
        AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));

    // The cache key joins year, user id and guid, so each year and each ticket guid has its own
    // cached JSON.
    String cachedJson = dataService.queryValue(TextBuilder.concatTripleParts(String.valueOf(year), user.getId(), guid));
    DaysBalance cached = new DaysBalance();

    // If parsing throws, the exception is printed and the empty DaysBalance created above is
    // returned.
    try {
      cached = ResponseParser.parseDaysBalance(cachedJson);
    } catch (HappyException e) {
      e.printStackTrace();
    }

    // The loading indicator is shown only when it was asked for and nothing is cached; with a
    // cached copy the screen already has content.
    if (listener != null && showLoading && TextUtils.isEmpty(cachedJson)) {
      listener.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526484682948765270L)), false);
    }

    // The bundle carries the key parts and the cached JSON through the request, so the callback
    // compares against, and writes back to, the same cache entry this call read.
    final Bundle bundle = new Bundle();
    bundle.putString(StringDecryptor.decrypt(-6526484717308503638L), user.getId());
    bundle.putString(StringDecryptor.decrypt(-6526484751668242006L), String.valueOf(year));
    bundle.putString(StringDecryptor.decrypt(-6526484773143078486L), guid);
    bundle.putString(StringDecryptor.decrypt(-6526484794617914966L), cachedJson);

    // An empty guid goes through BundleDataRequest and a ticket guid through RecordFetcher; both
    // report back to this loader.
    if (TextUtils.isEmpty(guid)) {
      BundleDataRequest.requestBundleData(requestBody, bundle, this);
    } else {
      RecordFetcher.fetchRecord(requestBody, bundle, this);
    }

    return cached;
  }

  public UserSession getCurrentUser() {
    return UserSession.loadUser(dataService, context);
  }

  public void setListener(VacationsTicketsListener listener) {
    this.listener = listener;
  }

  @Override public void failureCall(HappyException exception) {
    if (listener != null) {
      listener.errorService(exception);
      listener.finishLoading();
    }
  }

  @Override public void onBundleLoaded(DaysBalance data, Bundle savedData, String json) {
    if (listener != null) {
      // The listener and the cache are touched only when the JSON differs from the cached copy, so
      // an unchanged response does not rebuild the view; finishLoading runs either way.
      if (!json.equals(savedData.getString(StringDecryptor.decrypt(-6526484820387718742L)))) {
        listener.onDataLoaded(data);
        dataService.putValue(
            TextBuilder.concatTripleParts(
                savedData.getString(StringDecryptor.decrypt(-6526484846157522518L)),
                savedData.getString(StringDecryptor.decrypt(-6526484867632358998L)),
                savedData.getString(StringDecryptor.decrypt(-6526484901992097366L))),
            json);
      }

      listener.finishLoading();
    }
  }
}
