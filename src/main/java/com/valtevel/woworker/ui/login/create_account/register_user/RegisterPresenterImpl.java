/*
 * Validates the registration form, starts the request through RegisterInteractor and forwards
 * loading, error and success events to the view. The constructor reads a ClientConfig and a token
 * from the launching Intent. When the config is present, it fills the view with the config's logo,
 * color, names and description. register gathers every problem into one message. The request is
 * sent with the stored token and sex only when that message is empty.
 */
package com.valtevel.woworker.ui.login.create_account.register_user;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.model.ClientConfig;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.codec.runtime.StringDecoder;

class RegisterPresenterImpl implements RegisterPresenter{

  private final RegisterView view;
  private final RegisterInteractor interactor;
  private ClientConfig user;
  private String token;
  /**
   * -1 means no sex has been chosen yet; the activity's radio buttons call setSex with 0 or 1, and
   * validation rejects -1.
   */
  int sex = -1;

  protected RegisterPresenterImpl(RegisterView view, Intent intent) {
    this.view = view;
    this.interactor = new RegisterInteractor(view.getContext());
    // The interactor calls back into this presenter, so the link must be set before any request
    // can be sent.
    this.interactor.setPresenter(this);
    this.user = (ClientConfig) intent.getSerializableExtra(StringDecoder.decode(-6526598448042501718L));
    this.token = intent.getStringExtra(StringDecoder.decode(-6526598538236814934L));

    if (user != null) {
      this.view.showUserData(user.getClientLogo(), user.getClientColor(), user.getName(),
          user.getLastName(), user.getDescription());
    }
  }

  @Override public void startLoading(String message, boolean cancelable) {
    view.showLoading(message);
  }

  @Override public void finishLoading() {
    view.finishLoading();
  }

  @Override public void errorService(HappyException bException) {
    view.errorService(bException);
  }

  /**
   * Loading is dismissed here too, even though the interactor already calls finishLoading before
   * reporting success.
   */
  @Override public void onRegisterSuccess() {
    view.finishLoading();
    view.onRegisterSuccess();
  }

  @Override public void register(String name, String lastName, String password, String rePassword) {
    String errorMessage = buildValidationError(name, lastName, password, rePassword);

    if (TextUtils.isEmpty(errorMessage)) {
      interactor.sendRegister(token, name, lastName, password, sex);
    } else {
      // The dialog title is two translated strings joined by a decoded literal, and the body is
      // the accumulated list of errors.
      view.showMessage(LanguageManager.getString(StringDecoder.decode(-6526598564006618710L)) + StringDecoder.decode(-6526598628431128150L) + LanguageManager.getString(StringDecoder.decode(-6526598641316030038L)), errorMessage);
    }
  }

  @Override public void setSex(int sex) {
    this.sex = sex;
  }

  /**
   * Returns an empty string when the form is valid. Otherwise each failing check appends a
   * translated message followed by a decoded suffix, so several problems appear together in check
   * order. For example, a blank name with no sex selected yields two entries, name first.
   */
  private String buildValidationError(String name, String lastName, String password, String rePassword) {
    StringBuilder errorMessageBuilder = new StringBuilder();

    if (TextUtils.isEmpty(name)) {
      errorMessageBuilder.append(LanguageManager.getString(StringDecoder.decode(-6526598667085833814L)));
      errorMessageBuilder.append(StringDecoder.decode(-6526598774460016214L));
    }

    if (TextUtils.isEmpty(lastName)) {
      errorMessageBuilder.append(LanguageManager.getString(StringDecoder.decode(-6526598783049950806L)));
      errorMessageBuilder.append(StringDecoder.decode(-6526598907604002390L));
    }

    if (TextUtils.isEmpty(password)) {
      errorMessageBuilder.append(LanguageManager.getString(StringDecoder.decode(-6526598916193936982L)));
      errorMessageBuilder.append(StringDecoder.decode(-6526599040747988566L));
    }

    if (TextUtils.isEmpty(rePassword)) {
      errorMessageBuilder.append(LanguageManager.getString(StringDecoder.decode(-6526599049337923158L)));
      errorMessageBuilder.append(StringDecoder.decode(-6526599165302040150L));
    }

    if (sex == -1) {
      errorMessageBuilder.append(LanguageManager.getString(StringDecoder.decode(-6526599173891974742L)));
      errorMessageBuilder.append(StringDecoder.decode(-6526599276971189846L));
    }

    if (errorMessageBuilder.length() == 0) { // No hay campos vacios
      // A password that reaches this line has passed the TextUtils.isEmpty check, so it is
      // non-null and equals cannot throw.
      if (!password.equals(rePassword)) {
        errorMessageBuilder.append(LanguageManager.getString(StringDecoder.decode(-6526599285561124438L)));
        errorMessageBuilder.append(StringDecoder.decode(-6526599414410143318L));
      }
    }

    return errorMessageBuilder.toString();
  }
}
