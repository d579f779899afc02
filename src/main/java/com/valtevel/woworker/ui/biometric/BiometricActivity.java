/*
 * Locks the screen behind a biometric prompt until the user authenticates or logs out. onCreate
 * shows the prompt right away. The retry label shows it again, and the logout label asks the
 * logout presenter to confirm. A successful match returns result code 136 and finishes the
 * activity. The static isShowing flag is set in onCreate and cleared on success, on a user switch
 * and when logout finishes, so it records whether the lock screen is up.
 */
package com.valtevel.woworker.ui.biometric;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.auth.logout.LogoutPresenter;
import com.valtevel.woworker.mvp.auth.logout.LogoutView;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

public class BiometricActivity extends BaseActivity implements BiometricCallback, LogoutView {

    private LogoutPresenter presenter;

    @BindView(R.id.tvTitle)
    TextViewCF tvTitle;

    @BindView(R.id.tvRetry)
    TextViewCF tvRetry;

    @BindView(R.id.tvLogOut)
    TextViewCF tvLogOut;

    BiometricManager dialog;

    /**
     * Static, so it can be read without an instance; true from onCreate until success, a user
     * switch or the end of logout.
     */
    public static boolean isShowing = false;

    /**
     * The empty body keeps the default back behaviour from finishing the activity, so the lock can
     * only be left through authentication or logout.
     */
    @Override
    public void onBackPressed() {
        //No action on back pressed
    }

    /**
     * Builds a fresh prompt on each call and stores it in dialog, replacing the earlier reference.
     * Title and subtitle come from the app name, and the remaining texts come from LanguageManager
     * keys. Results arrive on this activity's BiometricCallback methods.
     */
    private void showBiometricPrompt()
    {
        BiometricManager.BiometricBuilder builder = new BiometricManager.BiometricBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setSubtitle(getString(R.string.app_name) + " " + LanguageManager.getString("IS_LOCKED"));
        builder.setDescription(LanguageManager.getString("UNLOCK_WITH_TOUCH_ID"));
        builder.setNegativeButtonText(LanguageManager.getString("CANCEL"));
        dialog = builder.build();
        dialog.authenticate(this);
    }

    /**
     * This and the following error, help and failure callbacks do nothing, so the lock screen
     * stays visible and the user falls back to the retry or logout label.
     */
    @Override
    public void onSdkVersionNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {

    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {

    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {

    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

    }

    @Override
    public void onBiometricAuthenticationInternalError(String string) {

    }

    @Override
    public void onAuthenticationFailed() {

    }

    @Override
    public void onAuthenticationSuccessful() {
        // Cleared before finish so the flag is already false when the caller gets result 136.
        isShowing = false;
        setResult(136);
        finish();
    }

    @Override
    public void onAuthenticationCancelled() {
        // Cancels through the dialog kept by the latest showBiometricPrompt call; the activity
        // itself stays on screen.
        dialog.cancelAuthentication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biometric);
        ButterKnife.bind(this);

        isShowing = true;

        // session and preferences are not declared here and come from BaseActivity; the presenter
        // reports back through onUserSwitched and onLogoutFinished.
        presenter = new LogoutPresenter(this, session, preferences);

        tvTitle.setText(getString(R.string.app_name) + " " + LanguageManager.getString("IS_LOCKED"));
        tvRetry.setTextColor(WorkerUtils.primaryColor);
        // The session user's name is substituted into the BIO_LOGOUT text through
        // replaceOrDefault.
        tvLogOut.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString("BIO_LOGOUT"), String.valueOf(session.getName())));
        tvLogOut.setTextColor(WorkerUtils.primaryColor);

        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBiometricPrompt();
            }
        });

        tvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirmLogout();
            }
        });

        // Shown at once so the user is prompted without having to tap retry first.
        showBiometricPrompt();
    }

    @Override
    public void onUserSwitched(UserSession loggedUser) {
        // Clears the flag and then starts the actual logout on the presenter.
        isShowing = false;
        presenter.logout();
    }

    @Override
    public void onLogoutFinished() {
        // Only the flag is reset here; this method does not finish the activity.
        isShowing = false;
    }
}
