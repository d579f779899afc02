/*
 * Signs the current stored user out, then moves to the next stored account or back to the login
 * screen. logout picks a path from the user's state and stored login config, then sends a profile
 * request. When that request was sent with progress and succeeds, the reply removes the account
 * through switchUser. Stored account ids live in one comma-joined preference value that
 * removeAccount edits. When no ids remain, preferences are wiped and LoginActivity opens;
 * otherwise the first remaining id becomes current and its session is reloaded. Activity casts
 * assume a BaseActivity, and LogoutView hosts are told about switches and finished logouts.
 */
package com.valtevel.woworker.mvp.auth.logout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.app.login.google.GoogleSignInPresenter;
import com.valtevel.woworker.app.login.google.GoogleSignInView;
import com.valtevel.woworker.auth.login.AuthView;
import com.valtevel.woworker.auth.login.LoginTask;
import com.valtevel.woworker.ui.biometric.BiometricActivity;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.utils.AppLifecycleListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.ShortcutHelper;
import com.valtevel.woworker.utils.api.requests2.ProfileRequest2;
import com.valtevel.woworker.utils.cache.CacheCleaner;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class LogoutPresenter implements AuthView, GoogleSignInView, ProfileRequest2.ProfileCallback {

    private Activity activity;
    private UserSession userData;
    /**
     * Never null after construction, because the constructor falls back to
     * DatabaseHelper.getInstance.
     */
    private DatabaseHelper preferences;

    /**
     * preferences is resolved first because the session fallback loads the user from
     * this.preferences.
     */
    public LogoutPresenter(Activity activity, UserSession userSession, DatabaseHelper preferences) {
        this.activity = activity;
        if (preferences != null) {
            this.preferences = preferences;
        } else {
            this.preferences = DatabaseHelper.getInstance(activity);
        }
        if (userSession != null) {
            this.userData = userSession;
        } else {
            userData = UserSession.loadUser(this.preferences, activity);
        }
    }

    /**
     * Used when the user state is 1: removes the two account keys and the login client entry,
     * blanks the saved mail and password, and goes to login without any server call.
     */
    private void clearCredentials() {
        preferences.deleteValue(TextBuilder.defaultTextThree());
        preferences.deleteValue(TextBuilder.defaultTextEight());
        UserSession.clearCurrent();
        preferences.deleteValue("newLoginClient");

        SharedPrefs.putStringValue(activity, "mail_client", "");
        SharedPrefs.putStringValue(activity, "pass_client", "");
        goToLogin();
    }

    // Stored account ids are joined with ","; drops the given one and saves the rest
    private String removeAccount(String userId) {
        // Example: stored "a,b,c" with userId "b" becomes "a,c", while "a" alone becomes "", which
        // switchUser treats as no accounts left. Every copy of userId is dropped, and a missing or
        // empty value yields an empty list.
        String accountIds = preferences.queryValue(TextBuilder.defaultTextThree());
        String[] ids = new String[0];
        if (!TextUtils.isEmpty(accountIds)) {
            ids = accountIds.split(",");
        }

        String newAccountIds = "";
        for (String id : ids) {
            if (!id.equals(userId)) {
                // A comma is added only once the result is non-empty, so kept ids are not led by a
                // comma.
                if (TextUtils.isEmpty(newAccountIds)) {
                    newAccountIds += id;
                } else {
                    newAccountIds += "," + id;
                }
            }
        }
        preferences.putValue(TextBuilder.defaultTextThree(), newAccountIds);
        return newAccountIds;
    }

    private void clearCache() {
        ShortcutHelper shortcutHelper = new ShortcutHelper(activity);
        shortcutHelper.removeAllShortcuts();
    }

    private void openBiometric() {
        // The result returns to the activity's onActivityResult under request code 419.
        Intent intent = new Intent(activity, BiometricActivity.class);
        activity.startActivityForResult(intent, 419);
    }

    /**
     * Opens the biometric screen only when this user's per-user flag is on, isCached is false and
     * no biometric screen is already showing.
     */
    public void promptBiometric(boolean isCached) {
        if (SharedPrefs.getBooleanValue(this.activity, "USE_FINGERPRINT_" + userData.getId())) {
            if (!isCached && !BiometricActivity.isShowing) {
                openBiometric();
            }
        }
    }

    /**
     * If that account cannot be reloaded it is removed as well; each recursion shortens the list,
     * so it ends at a loadable account or at the login screen. Example: "b,c" where b fails to
     * load recurses with "b", leaving "c".
     */
    public void switchUser(String userId) {
        String accountIds = removeAccount(userId);
        if (TextUtils.isEmpty(accountIds)) {
            preferences.clearAll();
            LanguageManager.reset(activity.getApplicationContext());
            SharedPrefs.putStringValue(activity, "mail_client", "");
            SharedPrefs.putStringValue(activity, "pass_client", "");
            goToLogin();
        } else {
            // Removes only the entries stored under this user id; other accounts keep their data.
            preferences.deleteByKey(userId);
            String[] ids = accountIds.split(",");

            // The first remaining id is stored before the session is reloaded from the same
            // preferences.
            preferences.putValue(TextBuilder.defaultTextEight(), ids[0]);

            userData = UserSession.reload(preferences, activity);
            if (userData != null) {
                if (activity instanceof LogoutView) {
                    ((LogoutView) activity).onUserSwitched(userData);
                } else {
                    goToMain();
                }
            } else {
                switchUser(ids[0]);
            }
        }
    }

    /**
     * showProgress is echoed back to onProfileLoaded and onProfileFailed, which act only when it
     * is true. Does nothing when the user or activity is null.
     */
    public void notifyLogout(boolean showProgress) {
        if (userData != null && activity != null) {
            if (showProgress) {
                ((BaseActivity) activity).setProgressMessage(LanguageManager.getString("LOGIN_OUT"));
                ((BaseActivity) activity).showProgress();
            }

            ProfileRequest2.request(RequestBodyBuilder.buildNullableBody(userData.getSessionId(), preferences.queryValue(TextBuilder.prefixIndex(userData.getId())), AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity)), showProgress, this);
        }
    }

    @Override
    public void onTokenReceived(String token, String typeLogin) {

    }

    @Override
    public void loginWithIdentifier(String token, String userId, String password) {

    }

    /**
     * Login-flow failures go to the activity's exception handler through showError.
     */
    @Override
    public void failureCall(HappyException exception) {
        showError(exception);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void hideProgress2() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Requires the activity to be a BaseActivity; the cast throws otherwise.
     */
    public void showError(HappyException exception) {
        ((BaseActivity) activity).handleException(exception);
    }

    @Override
    public void onGoogleSignIn(Task<GoogleSignInAccount> completedTask) {

    }

    /**
     * Starts LoginActivity as the root of a new task, finishes this activity, notifies a
     * LogoutView host, and cleans the cache once navigation has started.
     */
    public void goToLogin() {
        AppLifecycleListener.reset();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; the pair drops every activity already in
        // the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();

        if (activity instanceof LogoutView) {
            ((LogoutView) activity).onLogoutFinished();
        }
        new CacheCleaner(activity).clean();
    }

    @Override
    public Activity getContext() {
        return activity;
    }

    /**
     * The server notice is sent without progress, so its callbacks ignore the reply. The account
     * is switched here at once rather than after the response.
     */
    public void handleLogoutError(String errorMessage) {
        notifyLogout(false);
        AndroidApplication.initCount = 1;

        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }

        if (userData != null) {
            clearCache();
            switchUser(userData.getId());
        }
    }

    /**
     * Reloads the session for the newly current account, then restarts the main screen in a fresh
     * task with user_closed set.
     */
    public void goToMain() {
        userData = UserSession.reload(preferences, activity);
        Intent intent = new Intent(activity, MainLeftActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("user_closed", true);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onProfileLoaded(ApiResponse response, boolean showProgress) {
        // The guard skips the progress dialog when the activity is going away. A non-OK status
        // only dismisses progress and leaves the user signed in.
        if (showProgress && !activity.isFinishing() && !activity.isDestroyed()) {
            ((BaseActivity) activity).dismissProgress();
            if (response.isStatusOk()) {
                clearCache();
                switchUser(userData.getId());
            }
        }
    }

    @Override
    public void onProfileFailed(HappyException exception, boolean showProgress) {
        // Uses the same guard as onProfileLoaded; the error is shown and the account stays.
        if (showProgress && !activity.isFinishing() && !activity.isDestroyed()) {
            ((BaseActivity) activity).dismissProgress();
            showError(exception);
        }
    }

    /**
     * Picks the sign-out path. State 1 clears local credentials only. Login types 2 and 5 first
     * build the matching login helper with "logout". Anything else, including a missing or
     * unparseable config, just notifies the server with progress.
     */
    public void logout() {
        String profile = preferences.queryValue(TextBuilder.prefixJob(userData.getId()));
        LoginConfigResponse config = null;
        try {
            // A parse failure is printed and leaves config null, which sends logout to the plain
            // server-notice branch.
            config = ResponseParser.parseWrapperResponse(profile);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        if (userData.getState() == 1) {
            clearCredentials();
        } else if (config != null && config.getTypeLogin() == 2) {
            SharedPrefs.getStringValue(activity, "user_mail" + userData.getId());
            new LoginTask(this, userData, config.getClientApi(), "logout");
            notifyLogout(true);
        } else if (config != null && config.getTypeLogin() == 5) {
            new GoogleSignInPresenter(this, config.getClientApi(), "logout");
            notifyLogout(true);
        } else {
            notifyLogout(true);
        }
    }

    /**
     * Replaces the session used by later logout, switch and biometric calls.
     */
    public void setUserData(UserSession userData) {
        this.userData = userData;
    }

    /**
     * logout runs from the click listener passed to the two-button dialog.
     */
    public void confirmLogout() {
        DialogHelper.showTwoButtonDialog((BaseActivity) activity, LanguageManager.getString("LOGOFF"), LanguageManager.getString("LOGOFF_MSG"), LanguageManager.getString("LOGOFF"), LanguageManager.getString("CANCEL"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });
    }

}
