/*
 * Declares the screen callbacks a login presenter drives, on top of LoadingView: input styling,
 * client branding, the toolbar title, errors, and the exits to the main screen or back to the
 * caller.
 */
package com.valtevel.woworker.ui.login.login;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface LoginView extends LoadingView {
   void closeKeyboard();

   void applyInputStyles();

   void bindClientConfig(LoginConfigResponse config, int loginMode);

   void refreshTexts();

   void setToolbarTitle(String title);

   void errorService(HappyException exception);

   void openMainScreen(int screenType, boolean flag);

   void finishWithResult();

   void hidePublicLogin();

   /**
    * Delegates with a null message; LoginActivity's showLoading ignores the message anyway.
    */
   default void showLoading() { showLoading(null); }
}
