/*
 * Drives the login screen: the constructor reads the launching intent and stored settings to
 * decide whether to hide the public login and whether to fetch the client configuration. User
 * input is turned into request bodies, most of which go to the repository through
 * requestPasswordReset. The repository answers through onClientConfigLoaded, applyThemeConfig,
 * errorService or a second showDialog. onClientConfigLoaded uses the request code and the config's
 * login type to choose between a client-code task, a Google sign-in and a downgrade to plain
 * login. The fields email, password, loginData, pendingAction, requestCode and isSignUp are shared
 * by all these callbacks. Any method that reads loginData.getClientId() needs a config stored
 * first, either by setClientConfig or by a config load.
 */
package com.valtevel.woworker.ui.login.login;

import android.app.Activity;
import android.content.Intent;

import com.clubdecampo.k7.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.valtevel.woworker.app.login.LoginSettingsPresenter;
import com.valtevel.woworker.auth.login.AuthView;
import com.valtevel.woworker.auth.login.LoginTask;
import com.valtevel.woworker.app.login.google.GoogleSignInPresenter;
import com.valtevel.woworker.app.login.google.GoogleSignInView;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.login.form.LoginFormView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import decoder.strings.core.StringDecryptor;

public class LoginPresenter2 implements LoginPresenter, AuthView, GoogleSignInView {

    private final LoginView view;
    private final LoginModel repository;
    private final LoginSettingsPresenter loginManager;
    private final String[] languageAbbreviations;

    private GoogleSignInPresenter socialTask;
    private LoginConfigResponse loginData;

    private boolean finishAfterLogin = false;
    private boolean clearSession = false;
    private int pendingAction = 0;
    /**
     * These start from fixed constants and are overwritten by validateCredentials,
     * onEmailFocusLost, onGoogleSignIn, loginWithIdentifier or handleIntent before a request uses
     * them.
     */
    private String email = StringDecryptor.decrypt(-6526595879652058710L);
    private String password = StringDecryptor.decrypt(-6526595883947026006L);
    private String title = StringDecryptor.decrypt(-6526595888241993302L);
    // 101 loads the configuration by client id, 100 looks it up by e-mail domain
    private int requestCode = 101;

    /**
     * Passed to handleLoginSuccess as the register flag. requestRegistration sets it to true and
     * showDialog resets it to false; submitCredentials leaves it unchanged.
     */
    private boolean isSignUp = false;

    /**
     * Nothing is done on denial. On a grant the view restyles its inputs.
     */
    com.gun0912.tedpermission.PermissionListener permissionListener = new com.gun0912.tedpermission.PermissionListener() {
        @Override
        public void onPermissionGranted() {
            view.applyInputStyles();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }
    };

    /**
     * The order here matters. handleIntent runs before loginManager exists and does not touch it.
     * checkExistingSession needs loginManager, so it must come after that assignment.
     * changeLanguage reads languageAbbreviations, which is filled last.
     */
    public LoginPresenter2(LoginView view, Intent intent) {
        this.view = view;
        this.repository = new LoginRepositoryImpl(view.getContext());
        repository.setPresenter(this);
        handleIntent(intent);
        ServerExperiments.getInstace(view.getContext());
        view.setToolbarTitle(title);
        this.loginManager = new LoginSettingsPresenter((LoginActivity) view.getActivity());
        checkExistingSession();
        this.languageAbbreviations = view.getContext().getResources().getStringArray(R.array.abbreviation_language_option);
    }

    /**
     * The password is hashed here. No extras are passed, so a failure of this request reaches
     * failureCall and not the retry path in onErrorWithBundle.
     */
    private void submitCredentials() {
        String body = RequestBodyBuilder.buildFourFieldBody18(null, email, WorkerUtils.hashToHex(password), AppUtils.getVersionCode(view.getContext()), AppUtils.getSavedUserId(view.getContext()));
        repository.requestPasswordReset(body, null, null);
    }

    /**
     * This is skipped entirely in public mode, which keeps any config stored by handleIntent.
     * Otherwise loginData is replaced by the settings presenter's config. The config is then
     * fetched by client id only when one exists and the screen will not just finish after login.
     */
    private void checkExistingSession() {
        if (!clearSession) {
            loginData = loginManager.buildLoginStyle(null);
            if (loginData == null || finishAfterLogin || clearSession) {
                view.hidePublicLogin();
            } else {
                loadContent();
            }
        }
    }

    /**
     * Both arguments must be non-null because length() is called on them. An empty field is
     * replaced by a fixed value and adds a localized message. The returned text is empty exactly
     * when both fields were filled, and login() uses that as its validity test.
     */
    private String validateCredentials(String cachedUsername, String cachedPassword) {
        email = cachedUsername;
        password = cachedPassword;
        StringBuilder errorMsg = new StringBuilder();

        if (email.length() == 0) {
            email = StringDecryptor.decrypt(-6526597155257345622L);
            errorMsg.append(LanguageManager.getString(StringDecryptor.decrypt(-6526597159552312918L)));
            errorMsg.append(StringDecryptor.decrypt(-6526597254041593430L));
        }
        if (password.length() == 0) {
            password = StringDecryptor.decrypt(-6526597262631528022L);
            errorMsg.append(LanguageManager.getString(StringDecryptor.decrypt(-6526597266926495318L)));
        }

        return errorMsg.toString();
    }

    /**
     * The arguments arrive in the order (email, password, client id), so the user's password
     * becomes the second field of the body. Because the e-mail and password are passed as extras,
     * a failed registration makes onErrorWithBundle retry as a plain login through showDialog with
     * tab 0.
     */
    private void requestRegistration(String clientId, String socialId, int typeLogin) {
        String body = RequestBodyBuilder.buildVersionBody(null, clientId, socialId, typeLogin, AppUtils.getVersionCode(view.getContext()), AppUtils.getSavedUserId(view.getContext()));
        isSignUp = true;
        repository.requestPasswordReset(body, clientId, socialId);
    }

    /**
     * Two mutually exclusive extras are handled. One sets finishAfterLogin and the title. The
     * other restores the config saved at the last login by parsing repository.getServerUrl(), sets
     * clearSession and the title, and downgrades login type 2 to plain login. A parse failure is
     * only logged, leaving loginData unset.
     */
    private void handleIntent(Intent intent) {
        if (intent.getExtras() != null) {
            if (intent.hasExtra(StringDecryptor.decrypt(-6526595892536960598L))) {
                finishAfterLogin = intent.getExtras().getBoolean(StringDecryptor.decrypt(-6526595944076568150L), false);
                title = LanguageManager.getString(StringDecryptor.decrypt(-6526595995616175702L));
                view.hidePublicLogin();
            } else if (intent.hasExtra(StringDecryptor.decrypt(-6526596047155783254L))) {
                try {
                    LoginConfigResponse ClientConfig = ResponseParser.parseWrapperResponse(repository.getServerUrl());
                    setClientConfig(ClientConfig);
                    if (ClientConfig.getTypeLogin() == 2) {
                        ClientConfig.setTypeLogin(0);
                        setLoginMode(0);
                    }
                    clearSession = intent.getExtras().getBoolean(StringDecryptor.decrypt(-6526596137350096470L), false);
                    title = LanguageManager.getString(StringDecryptor.decrypt(-6526596227544409686L));
                    view.hidePublicLogin();
                } catch (HappyException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * pendingAction picks the route. Mode 0 submits the hashed credentials. Mode 3 logs in with
     * the hashed password and the client id. Mode 4 registers using the raw password. Any other
     * value is handed to the settings presenter together with the database.
     */
    private void dispatchPendingAction() {
        if (pendingAction == 0) {
            submitCredentials();
        } else if (pendingAction == 3) {
            showDialog(email, WorkerUtils.hashToHex(password), loginData.getClientId());
        } else if (pendingAction == 4) {
            requestRegistration(email, password, loginData.getClientId());
        } else {
            loginManager.handleResult(email, password, repository.getDataBase());
        }
    }

    @Override
    public void onTokenReceived(String linkedID, String accessToken) {
        showDialog(linkedID, accessToken, loginData.getClientId());
    }

    /**
     * Example: a lookup by e-mail domain (100) that returns type 2 starts a client-code task, and
     * one that returns type 5 starts Google sign-in. A load by client id (101) that still has type
     * 2 falls back to plain login (mode 0). The repository has already replaced types 2 and 5 on
     * 101 loads with the styler's visibility, so that branch runs only when the visibility is
     * itself 2. All other combinations just bind the config.
     */
    @Override
    public void onClientConfigLoaded(LoginConfigResponse ClientConfig, int requestCode) {
        view.bindClientConfig(ClientConfig, requestCode);
        loginData = ClientConfig;
        if (requestCode == 100 && ClientConfig.getTypeLogin() == 2) {
            view.showLoading();
            selectClientCode(ClientConfig.getClientApi());
        } else if (requestCode == 101 && ClientConfig.getTypeLogin() == 2) {
            ClientConfig.setTypeLogin(0);
            setLoginMode(0);
        } else if (requestCode == 100 && ClientConfig.getTypeLogin() == 5) {
            view.showLoading();
            requestSsoLogin(ClientConfig.getClientApi());
        }
    }

    @Override
    public Intent buildForgotPasswordIntent(LoginConfigResponse ClientConfig) {
        return loginManager.createForgotIntent(ClientConfig);
    }

    @Override
    public void selectClientCode(String clientCode) {
        new LoginTask(this, null, clientCode, StringDecryptor.decrypt(-6526596287673951830L));
        view.showLoading(StringDecryptor.decrypt(-6526596313443755606L));
    }

    @Override
    public Intent buildRegisterIntent(LoginConfigResponse ClientConfig) {
        return loginManager.createRegisterIntent(ClientConfig);
    }

    /**
     * selectedIndex indexes the abbreviation resource array directly, so an out-of-range index
     * throws.
     */
    @Override
    public void changeLanguage(int selectedIndex) {
        LanguageManager.setLanguage(languageAbbreviations[selectedIndex]);
        view.refreshTexts();
    }

    @Override
    public void login(String username, String password) {
        String errorMsg = validateCredentials(username, password);
        boolean isValid = errorMsg.length() == 0;
        if (isValid) {
            dispatchPendingAction();
        } else {
            view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526596347803493974L)) + StringDecryptor.decrypt(-6526596412228003414L) + LanguageManager.getString(StringDecryptor.decrypt(-6526596425112905302L)), errorMsg);
        }
    }

    /**
     * This reports clearSession, the flag read from the launching intent.
     */
    @Override
    public boolean isPublicMode() {
        return clearSession;
    }

    @Override
    public void requestSsoLogin(String clientApi) {
        socialTask = new GoogleSignInPresenter(this, clientApi, StringDecryptor.decrypt(-6526596317738722902L));
        view.showLoading(StringDecryptor.decrypt(-6526596343508526678L));
    }

    @Override
    public Intent buildManageAccountIntent() {
        return loginManager.createEmptyIntent();
    }

    /**
     * This fires only when the text matches the pattern. The domain is everything after the first
     * separator. If the separator is absent, indexOf gives -1 and substring(0) sends the whole
     * text. A non-empty second argument makes the repository build the lookup body from that
     * domain, and code 100 routes the answer to the domain branches of onClientConfigLoaded.
     */
    @Override
    public void onEmailFocusLost(String oldEmail) {
        email = oldEmail;
        if (WorkerUtils.matchesInsensitivePattern(email)) {
            requestCode = 100;
            String domain = email.substring(email.indexOf(StringDecryptor.decrypt(-6526596450882709078L)) + 1);
            repository.fetchUserData(StringDecryptor.decrypt(-6526596459472643670L), domain, 100, loginManager);
        }
    }

    /**
     * Public mode wipes the previously stored session before the new one is saved. If the company
     * does not offer the current language, a fallback language is chosen. The raw password is
     * passed on, and the repository hashes it unless a type-4 registration keeps it as is.
     */
    @Override
    public void applyThemeConfig(UserSession UserSession, String editEmail) {
        if (clearSession) {
            repository.clearSession();
        }

        if (!UserSession.getCompany().existInLanguages(LanguageManager.getLanguage())) {
            LanguageManager.setLanguage(LanguageManager.getLanguageFor(LanguageManager.getLanguage(), UserSession.getCompany()));
        }

        repository.handleLoginSuccess(UserSession, email, password, editEmail, loginData, isSignUp);
        view.showLoading();
        if (finishAfterLogin) {
            view.finishWithResult();
        } else {
            view.openMainScreen(UserSession.getConfig().getMenuType(), true);
        }
    }

    @Override
    public void setLoginMode(int logMode) {
        this.pendingAction = logMode;
    }

    @Override
    public void hideProgress2() {
        view.finishLoading();
    }

    /**
     * On success the account e-mail replaces the typed one, and the server auth code goes to the
     * task created by requestSsoLogin. Play services status codes are handled as follows: 4
     * (SIGN_IN_REQUIRED) and 12501 (SIGN_IN_CANCELLED) start sign-in again, 12500 (SIGN_IN_FAILED)
     * shows a message and starts again, and 7 (NETWORK_ERROR) only shows a message. Any other code
     * just hides the loading indicator.
     */
    @Override
    public void onGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            email = account.getEmail();
            socialTask.submitLogin(String.valueOf(loginData.getClientId()), account.getServerAuthCode());
        } catch (ApiException e) {
            view.finishLoading();
            // Retry the sign-in or report the problem depending on the status code
            if (e.getStatusCode() == 4) {
                new GoogleSignInPresenter(this, loginData.getClientApi(), StringDecryptor.decrypt(-6526596747235452502L));
            } else if (e.getStatusCode() == 12500) {
                view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526596777300223574L)), LanguageManager.getString(StringDecryptor.decrypt(-6526596863199569494L)));
                new GoogleSignInPresenter(this, loginData.getClientApi(), StringDecryptor.decrypt(-6526596996343555670L));
            } else if (e.getStatusCode() == 12501) {
                new GoogleSignInPresenter(this, loginData.getClientApi(), StringDecryptor.decrypt(-6526597026408326742L));
            } else if (e.getStatusCode() == 7) {
                view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526597056473097814L)), LanguageManager.getString(StringDecryptor.decrypt(-6526597082242901590L)));
            }
        }
    }

    /**
     * This returns requestCode (the last config request kind), not the pendingAction written by
     * setLoginMode.
     */
    @Override
    public int getLoginMode() {
        return requestCode;
    }

    @Override
    public LoginFormView getStyler() {
        return loginManager;
    }

    @Override
    public void setClientConfig(LoginConfigResponse loginData) {
        this.loginData = loginData;
    }

    @Override
    public void onPublicLoginClicked() {
        repository.loadClientCode(String.valueOf(loginData.getClientId()));
    }

    /**
     * Asks for a single permission at runtime. Only a grant has an effect, through
     * permissionListener.
     */
    @Override
    public void start() {
        com.gun0912.tedpermission.TedPermission request = new com.gun0912.tedpermission.TedPermission(view.getContext());
        request.setPermissionListener(permissionListener);
        request.setDeniedMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526596502422316630L)));
        request.setPermissions(StringDecryptor.decrypt(-6526596566846826070L));
        request.check();
    }

    @Override
    public int getLanguageVisibility() {
        return loginManager.getVisibility();
    }

    @Override
    public LoginConfigResponse getClientConfig() {
        return loginData;
    }

    @Override
    public void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        onGoogleSignIn(completedTask);
    }

    /**
     * The repository calls this before each request it sends, so it acts as the loading indicator,
     * not as a lifecycle hook.
     */
    @Override
    public void onResume() {
        view.showLoading(StringDecryptor.decrypt(-6526596463767610966L));
    }

    @Override
    public void showError(String msg) {
        view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526597378595645014L)), msg);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    /**
     * tab is written into the body as the login type. isSignUp is cleared so that
     * handleLoginSuccess treats the result as a normal login. No extras are passed, so a failure
     * here goes to failureCall and does not loop back into showDialog.
     */
    @Override
    public void showDialog(String bookingId, String hashedOp, int tab) {
        String body = RequestBodyBuilder.buildVersionBody(null, bookingId, hashedOp, tab, AppUtils.getVersionCode(view.getContext()), AppUtils.getSavedUserId(view.getContext()));
        isSignUp = false;
        repository.requestPasswordReset(body, null, null);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public Activity getContext() {
        return view.getActivity();
    }

    /**
     * An empty second argument selects the client-id body in the repository, so whether that
     * branch is used depends on this constant.
     */
    public void loadContent() {
        requestCode = 101;
        repository.fetchUserData(String.valueOf(loginData.getClientId()), StringDecryptor.decrypt(-6526596498127349334L), 101, loginManager);
    }

    @Override
    public void hideProgress() {
        view.finishLoading();
    }

    /**
     * bookingId is stored as the e-mail that handleLoginSuccess will save, while identifier and
     * code make up the login request.
     */
    @Override
    public void loginWithIdentifier(String identifier, String code, String bookingId) {
        email = bookingId;
        showDialog(identifier, code, loginData.getClientId());
    }
}
