/*
 * Registration screen contract covering loading state, service errors, success, form submission
 * and the sex choice that register later validates.
 */
package com.valtevel.woworker.ui.login.create_account.register_user;

import com.valtevel.woworker.utils.exceptions.HappyException;

interface RegisterPresenter {
  void startLoading(String message, boolean cancelable);
  void finishLoading();
  void errorService(final HappyException bException);
  void onRegisterSuccess();
  void register(String name, String lastName, String password, String rePassword);
  void setSex(int sex);
}
