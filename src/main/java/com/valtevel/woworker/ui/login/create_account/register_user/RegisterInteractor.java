/*
 * Sends the registration request and reports its outcome to the presenter. sendRegister builds a
 * body from the form values, a hex hash of the password, the app version code and a saved user id.
 * It shows a loading message and passes the body to FetchStatus, with this object as the callback.
 * FetchStatus then calls onStatusLoaded or failureCall. setPresenter must run first, because both
 * callbacks and sendRegister dereference presenter.
 */
package com.valtevel.woworker.ui.login.create_account.register_user;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.api.requests2.FetchStatus;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.codec.runtime.StringDecoder;

class RegisterInteractor implements FetchStatus.FetchStatusCallback {

  private final Context context;
  private RegisterPresenter presenter;

  protected RegisterInteractor(Context context) {
    this.context = context;
    DatabaseHelper.getInstance(context);
  }

  @Override public void onStatusLoaded(ApiResponse response) {
    presenter.finishLoading();
    // A response whose status is not OK only dismisses the loading indicator, so neither success
    // nor an error reaches the presenter.
    if (response.isStatusOk()) {
      if (presenter != null) presenter.onRegisterSuccess();
    }
  }

  @Override public void failureCall(HappyException bException) {
    presenter.finishLoading();
    if (presenter != null) presenter.errorService(bException);
  }

  public void setPresenter(RegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public void sendRegister(String token, String name, String lastName, String password, int sex) {
    String body = RequestBodyBuilder.buildSevenFieldBody2(token, name, lastName, WorkerUtils.hashToHex(password), sex, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
    presenter.startLoading(LanguageManager.getString(StringDecoder.decode(-6526599461654783574L)), false);
    FetchStatus.fetchStatus(body, this);
  }
}
