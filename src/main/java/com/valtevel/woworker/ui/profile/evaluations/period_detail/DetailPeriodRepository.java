/*
 * Implements the data source. For each server call it builds a request body, starts the matching
 * loader with this object as the listener, and turns the loader's callbacks into presenter calls.
 * Period results from close, summary, reject, approval and detail requests all go through
 * onPeriodClosed, which stores the raw JSON in the database under a key made from the period id
 * whenever it differs from the cached copy, then passes the period to the presenter. The period id
 * travels with each request in a Bundle, so the callback knows which cache entry to write. If no
 * presenter is attached, each callback does nothing, including the cache write.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.requests.period.PeriodApprovalLoader;
import com.valtevel.woworker.utils.requests.period.PeriodCloseLoader;
import com.valtevel.woworker.utils.requests.period.PeriodDetailLoader;
import com.valtevel.woworker.utils.requests.period.PeriodRejectLoader;
import com.valtevel.woworker.utils.requests.period.PeriodSummaryLoader;
import com.valtevel.woworker.utils.requests.period.StringValueLoader;

class DetailPeriodRepository implements DetailPeriodDataSource, PeriodCloseLoader.PeriodCloseListener,
    PeriodRejectLoader.PeriodRejectListener, PeriodApprovalLoader.PeriodApprovalListener,
    PeriodSummaryLoader.PeriodSummaryListener, PeriodDetailLoader.PeriodDetailListener,
    StringValueLoader.StringValueListener {
  private final Context context;
  private final DatabaseHelper database;
  /**
   * Set by attachPresenter. Until then it is null, and every loading call and callback skips its
   * presenter work.
   */
  private PeriodDetailPresenter presenter;

  public DetailPeriodRepository(Context context) {
    this.context = context;
    database = DatabaseHelper.getInstance(context);
  }

  @Override
  public void loadDetail(String sessionId, int periodId, String comment) {
    // Every request body holds the session id and period id, plus the app version code and the
    // saved user id. Only the builder used and the extra argument differ between calls.
    String body = RequestBodyBuilder.buildFiveFieldBody8(sessionId, periodId, comment,
        AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
    if (presenter != null) {
      presenter.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526477291310048854L)), false);
    }

    Bundle extras = new Bundle();
    // The period id goes into the extras so that onPeriodClosed can rebuild the cache key for the
    // response.
    extras.putInt(g.b.a.a_2.a(-6526477325669787222L), periodId);
    PeriodDetailLoader.loadPeriodDetail(body, extras, this);
  }

  @Override
  public void loadSummary(String sessionId, int periodId, String reason, int promotionCode) {
    String body = RequestBodyBuilder.buildStatusCodeBody(sessionId, periodId, reason, promotionCode,
        AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
    if (presenter != null) {
      presenter.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526477192525801046L)), false);
    }

    Bundle extras = new Bundle();
    extras.putInt(g.b.a.a_2.a(-6526477226885539414L), periodId);
    PeriodSummaryLoader.loadPeriodSummary(body, extras, this);
  }

  @Override
  public void closePeriod(String sessionId, int periodId, int filterType, int filterValue) {
    String body = RequestBodyBuilder.buildConditionalBody(sessionId, periodId, filterType, filterValue,
        AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
    // The cached JSON for this period is sent along in the extras, so onPeriodClosed can compare
    // the response against it.
    String cached = database.queryValue(TextBuilder.prefixToken(String.valueOf(periodId)));
    // Only show the loading indicator when nothing is cached yet
    if (presenter != null && TextUtils.isEmpty(cached)) {
      // When a cached copy exists, the refresh runs with no loading indicator, but finishLoading
      // is still called when the result arrives.
      presenter.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526477424454035030L)), false);
    }

    Bundle extras = new Bundle();
    extras.putInt(g.b.a.a_2.a(-6526477458813773398L), periodId);
    extras.putString(g.b.a.a_2.a(-6526477523238282838L), cached);
    PeriodCloseLoader.loadPeriodClose(body, extras, this);
  }

  @Override
  public void approvePeriod(String sessionId, int periodId, String comment) {
    String body = RequestBodyBuilder.buildFiveFieldBody2(sessionId, periodId, comment,
        AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
    // The indicator is shown before the request starts. The matching callback or failureCall ends
    // it.
    if (presenter != null) {
      presenter.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526477093741553238L)), false);
    }

    Bundle extras = new Bundle();
    extras.putInt(g.b.a.a_2.a(-6526477128101291606L), periodId);
    PeriodApprovalLoader.loadPeriodApproval(body, extras, this);
  }

  @Override
  public void rejectPeriod(String sessionId, int periodId, String comment) {
    String body = RequestBodyBuilder.buildFiveFieldBody4(sessionId, periodId, comment,
        AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
    if (presenter != null) {
      presenter.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526476994957305430L)), false);
    }

    Bundle extras = new Bundle();
    extras.putInt(g.b.a.a_2.a(-6526477029317043798L), periodId);
    PeriodRejectLoader.loadPeriodReject(body, extras, this);
  }

  @Override
  public void fetchStringValue(String sessionId, int periodId) {
    // Nothing is cached for this request and no extras are sent. onStringValueLoaded hands the
    // value straight to showLink.
    String body = RequestBodyBuilder.buildNumberedBody2(sessionId, periodId,
        AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
    if (presenter != null) {
      presenter.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526477390094296662L)), false);
    }
    StringValueLoader.loadStringValue(body, this);
  }

  @Override
  public String getStoredValue(String key) {
    // Uses the same TextBuilder.prefixToken key as closePeriod and onPeriodClosed, so the
    // presenter reads exactly what those write.
    return database.queryValue(TextBuilder.prefixToken(key));
  }

  @Override
  public UserSession getUserData() {
    return UserSession.loadUser(database, context);
  }

  @Override
  public void attachPresenter(PeriodDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onPeriodClosed(UserPeriodComplete period, Bundle extras, String rawJson) {
    if (presenter != null) {
      // Store and refresh only when the response differs from the cached copy
      String cached = extras.getString(g.b.a.a_2.a(-6526477549008086614L));
      // Example: if the server returns the cached JSON unchanged, nothing is written and
      // updatePeriod is skipped, yet finishLoading below still runs.
      if (!rawJson.equals(cached)) {
        // The key is rebuilt from the period id sent in the request extras, not from the parsed
        // period.
        String key = TextBuilder.prefixToken(String.valueOf(extras.getInt(g.b.a.a_2.a(-6526477574777890390L))));
        database.putValue(key, rawJson);
        presenter.updatePeriod(period);
      }
      presenter.finishLoading();
    }
  }

  @Override
  public void onPeriodSummaryLoaded(UserPeriodComplete period, Bundle extras, String rawJson) {
    // Summary results are handled exactly like close results, and so are reject, approval and
    // detail results below.
    onPeriodClosed(period, extras, rawJson);
  }

  @Override
  public void onPeriodRejected(UserPeriodComplete period, Bundle extras, String rawJson) {
    onPeriodClosed(period, extras, rawJson);
  }

  @Override
  public void onStringValueLoaded(String value) {
    if (presenter != null) {
      // The value goes to the presenter as a link and is not stored.
      presenter.showLink(value);
      presenter.finishLoading();
    }
  }

  @Override
  public void onPeriodApproved(UserPeriodComplete period, Bundle extras, String rawJson) {
    onPeriodClosed(period, extras, rawJson);
  }

  @Override
  public void onPeriodDetailLoaded(UserPeriodComplete period, Bundle extras, String rawJson) {
    onPeriodClosed(period, extras, rawJson);
  }

  @Override
  public void failureCall(HappyException exception) {
    if (presenter != null) {
      presenter.errorService(exception);
      presenter.finishLoading();
    }
  }
}
