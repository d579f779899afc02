/*
 * Declares the data side of the login flow, wired to its presenter through setPresenter. It reads
 * the server URL, requests password resets, loads a client code and fetches user data for a login
 * mode. It also stores a successful login, clears the session and exposes the local database.
 */
package com.valtevel.woworker.ui.login.login;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.login.form.LoginFormView;

public interface LoginModel {
   void setPresenter(LoginPresenter presenter);

   String getServerUrl();

   void requestPasswordReset(String email, String clientApi, String language);

   void clearSession();

   void loadClientCode(String code);

   void handleLoginSuccess(UserSession session, String email, String password, String token, LoginConfigResponse config, boolean remember);

   void fetchUserData(String email, String password, int loginMode, LoginFormView styler);

   DatabaseHelper getDataBase();
}
