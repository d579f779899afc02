/*
 * View side of registration, adding service errors, success and client branding to the loading
 * view contract it extends.
 */
package com.valtevel.woworker.ui.login.create_account.register_user;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface RegisterView extends LoadingView {
  void errorService(HappyException bException);
  void onRegisterSuccess();
  void showUserData(String logo, String color, String name, String lastName, String description);
}
