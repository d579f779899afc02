/*
 * Loads a profile card through CachedFetcher and reports the result to a ProfileCardLoadView.
 * loadCard builds the request from the card key, the session id, the app version code and the
 * saved user id. Status 1 counts as success; any other status or a null response becomes a
 * ConnectionServiceException. setView must be called before a result arrives, because both
 * callbacks call view.finishLoading first.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_card;

import android.content.Context;
import android.text.TextUtils;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.CachedFetcher;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ProfileCardPresenter implements CachedFetcher.CachedCallback {

  private final Context context;
  private final DatabaseHelper session;

  private ProfileCardLoadView view;

  public ProfileCardPresenter(Context context) {
    this.context = context;
    session = DatabaseHelper.getInstance(context);
  }

  public DatabaseHelper getSession() {
    return session;
  }

  /**
   * Returns null when the database holds no value under the TextBuilder.defaultTextEight() key.
   * Otherwise it rebuilds the session through UserSession.loadUser.
   */
  public UserSession getUser() {
    UserSession user = null;

    String loadedUser = session.queryValue(TextBuilder.defaultTextEight());
    if (!TextUtils.isEmpty(loadedUser)) {
      user = UserSession.loadUser(session, context);
    }

    return user;
  }

  /**
   * Requires a stored user, since it reads getUser().getSessionId() without a null check. The
   * presenter itself receives the result as the callback.
   */
  public void loadCard(String cardKey) {
    CachedFetcher.fetch(RequestBodyBuilder.buildReverseBody(cardKey, getUser().getSessionId(),
        AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context)), this);
  }

  //
  // ACTIONS
  //
  public void setView(ProfileCardLoadView view) {
    this.view = view;
  }

  //
  // SERVICE
  //
  @Override public void failureCall(HappyException exception) {
    // Loading ends before the error is passed on, so the view is never left in its loading state.
    view.finishLoading();

    if (view != null) {
      view.errorService(exception);
    }
  }

  @Override public void onCachedLoaded(UserProfile response, String jsonResponse) {
    view.finishLoading();

    // Only a non-null response with status 1 reaches onCardLoaded; every other outcome is reported
    // as an error carrying code -1127.
    if (response != null && response.getStatus() == 1) {
      view.onCardLoaded(response, jsonResponse);
    } else {
      HappyException exception = new ConnectionServiceException();
      exception.setCode(-1127);

      view.errorService(exception);
    }
  }
}
