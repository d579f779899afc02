/*
 * Declares what LoginActivity asks of its presenter and what the model can call back on it. That
 * covers user actions such as login, SSO, client-code selection and language change, and builders
 * for the register, forgot-password and manage-account intents. It also gives access to the
 * current client config, the login mode and the input styler.
 */
package com.valtevel.woworker.ui.login.login;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.login.form.LoginFormView;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface LoginPresenter {
   void onClientConfigLoaded(LoginConfigResponse config, int loginMode);

   /**
    * LoginActivity treats a null result as nothing to open, and buildRegisterIntent is handled the
    * same way.
    */
   Intent buildForgotPasswordIntent(LoginConfigResponse config);

   void selectClientCode(String clientApi);

   Intent buildRegisterIntent(LoginConfigResponse config);

   /**
    * LoginActivity passes 1, 0 or 2 from its Es, En and Va links.
    */
   void changeLanguage(int language);

   void login(String email, String password);

   boolean isPublicMode();

   void requestSsoLogin(String clientApi);

   Intent buildManageAccountIntent();

   void onEmailFocusLost(String email);

   void applyThemeConfig(UserSession session, String value);

   /**
    * LoginActivity sets 0 for email/password login and otherwise the config's login type, such as
    * 2 or 5.
    */
   void setLoginMode(int loginMode);

   int getLoginMode();

   LoginFormView getStyler();

   /**
    * LoginActivity passes null to drop the client config when it restores the default branding.
    */
   void setClientConfig(LoginConfigResponse config);

   void onPublicLoginClicked();

   void start();

   int getLanguageVisibility();

   LoginConfigResponse getClientConfig();

   void handleSignInResult(Task<GoogleSignInAccount> signInTask);

   void onResume();

   void showDialog(String title, String message, int color);

   void errorService(HappyException exception);

   void finishLoading();
}
