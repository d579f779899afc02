/*
 * Connects the group settings screen to local storage and the network. It reads and writes cached
 * entries through a shared DatabaseHelper, builds request bodies with RequestBodyBuilder, and
 * sends them through CachedFetcher, CompanyAreaFetcher or ActionRequest. Each result is then
 * passed back to the presenter registered with setPresenter, which is the only mutable state here.
 * onActionDone, failureCall and onCompanyAreaLoaded skip the presenter while it is null. The
 * loading indicator is started in updateGroup and exitGroup and is closed by the matching
 * completion or failure callback.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests2.ActionRequest;
import com.valtevel.woworker.utils.api.requests2.CachedFetcher;
import com.valtevel.woworker.utils.api.requests2.CompanyAreaFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

import obfuscation.strings.runtime.StringDecryptor;

class GroupSettingsInteractor implements GroupSettingsRepository,
    CachedFetcher.CachedCallback, ActionRequest.Listener,
    CompanyAreaFetcher.CompanyAreaCallback {

  /**
   * Singleton storage for this context, used both to read the cached group profile and to write
   * the user journal entry.
   */
  private final DatabaseHelper storage;
  /**
   * Receives every callback result; it stays null until setPresenter is called.
   */
  private PersonalGroupSettingsView presenter;
  private final Context context;

  public GroupSettingsInteractor(Context context) {
    this.context = context;
    storage = DatabaseHelper.getInstance(context);
  }

  /**
   * Completion of the exit request sent by exitGroup: the screen goes back to the group details
   * and the loading indicator opened there is closed.
   */
  @Override public void onActionDone(Bundle data) {
    if (presenter != null) {
      presenter.clearAreaSelection();
      presenter.finishLoading();
    }
  }

  /**
   * The whole session is serialized with Gson and wrapped between two fixed strings before being
   * stored under a key derived from the user id.
   */
  @Override public void sendUserMessage(UserSession user) {
    Gson gson = new Gson();
    storage.putValue(TextBuilder.prefixJournal(user.getId()),
        StringDecryptor.decrypt(-6526455133573768790L) + gson.toJson(user) + StringDecryptor.decrypt(-6526455236652983894L));
  }

  /**
   * Returns the cached profile at once and also starts a network refresh, whose result arrives
   * later in onCachedLoaded. If parsing fails, the default profile is kept and goes through the
   * same id check below.
   */
  @Override public UserProfile fetchGroup(String userId, String sessionId) {
    String data = storage.queryValue(TextBuilder.prefixTitle(userId));
    UserProfile settings = new UserProfile();
    try {
      settings = ResponseParser.parseReactionResponse(data);
    } catch (HappyException e) {
      e.printStackTrace();
    }

    // A missing profile or one without an id is reported as null, so callers only need a null
    // check.
    if (settings == null || TextUtils.isEmpty(settings.getId())) {
      settings = null;
    }
    String body = RequestBodyBuilder.buildReverseBody(userId,
        sessionId,
        AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));

    // The fetch does not block; the cached value below is returned before the refresh completes.
    CachedFetcher.fetch(body, this);
    return settings;
  }

    /**
     * Every field goes into one request body. The presenter sets only one argument per call and
     * passes null for the other strings and -1 for the other ints. The resulting area comes back
     * in onCompanyAreaLoaded.
     */
    @Override
    public void updateGroup(String sessionId, String id, String body,
                            String name, String headerUrl,
                            String showMessage, int createRestriction,
                            int showChat, int showMessageRes) {
        String data = RequestBodyBuilder.buildFilteredSearchBody(sessionId,
                body,
                name,
                showMessage,
                headerUrl,
                createRestriction,
                showChat,
                showMessageRes,
                id,
                AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        // The loading indicator opened here is closed by onCompanyAreaLoaded or failureCall.
        if (presenter != null) {
            presenter.startLoading(LanguageManager
                    .getString(StringDecryptor.decrypt(-6526455245242918486L)), false);
        }
        CompanyAreaFetcher.fetchCompanyArea(data, this);
    }

  /**
   * Builds the leave request from the user, group and session ids; completion is delivered to
   * onActionDone.
   */
  @Override public void exitGroup(String userId, String sessionId, String groupId) {
    String data = RequestBodyBuilder.buildFourFieldBody(userId,
        groupId,
        sessionId, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
    if (presenter != null) {
      presenter.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526455279602656854L)), false);
    }
    ActionRequest.requestAction(data, null, this);
  }


  @Override public void setPresenter(PersonalGroupSettingsView presenter) {
    this.presenter = presenter;
  }

  /**
   * Besides reporting the error, this closes the loading indicator so the screen is not left
   * blocked.
   */
  @Override public void failureCall(HappyException ex) {
    if (presenter != null) {
      presenter.errorService(ex);
      presenter.finishLoading();
    }
  }

  @Override public UserSession getUserData() {
    return UserSession.loadUser(storage, context);
  }

  /**
   * Hands the area returned by updateGroup to the presenter, which replaces its group and redraws
   * the screen.
   */
  @Override public void onCompanyAreaLoaded(CompanyArea companyArea) {
    if (presenter != null) {
      presenter.setCompanyArea(companyArea);
      presenter.finishLoading();
    }
  }

  /**
   * Result of the refresh started in fetchGroup. It is applied only when it has an id, the same
   * rule as for the cached copy, so a usable profile is never replaced by an empty one.
   */
  @Override public void onCachedLoaded(UserProfile res, String path) {
    if (res != null && !TextUtils.isEmpty(res.getId())) {
      presenter.showMembers(res);
    }
  }
}
