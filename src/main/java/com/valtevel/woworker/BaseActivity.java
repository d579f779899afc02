package com.valtevel.woworker;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidquery.AQuery;
import com.clubdecampo.k7.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.auth.logout.LogoutPresenter;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.VersionRequirementException;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursDialog;

/**
 * Base of the app's screens: the logged-in user, the local database, the image loader,
 * one loading dialog, the keyboard, the action bar and the handling of service errors.
 */
public class BaseActivity extends AppCompatActivity {

    // The logged-in user (null while nobody is logged in)
    public UserSession session;
    // The app's key/value database (cache.DatabaseHelper)
    public DatabaseHelper preferences;
    // Image loader bound to this screen
    protected AQuery localCache;
    // The screen's loading dialog (showProgress / setProgressMessage / dismissProgress)
    public ProgressDialog progressDialog;
    // The working-hours dialog currently open on this screen, if any
    public WorkingHoursDialog navigationRouter;
    // True between onResume and onPause
    protected boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = DatabaseHelper.getInstance(this);
        session = UserSession.loadUser(preferences, this);
        localCache = new AQuery(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(LanguageManager.getString("LOADING"));
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    // The back arrow of the action bar goes back
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public void setProgressMessage(String message) {
        progressDialog.setMessage(message);
    }

    public void showProgress() {
        if (!progressDialog.isShowing() && isActivityAlive()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog.isShowing() && !isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reacts to a service error: an expired session logs the user out, a required app
     * version sends the user to the store, any other error is shown in a dialog.
     */
    public void handleException(HappyException exception) {
        if (exception instanceof AuthorizationException) {
            showAuthError(exception.getMessage());
        } else if (exception instanceof VersionRequirementException) {
            DialogHelper.showCancelableConfirmDialog(this, LanguageManager.getString("UPDATE_APP"),
                    LanguageManager.getString("UPDATE_APP_MSG"), LanguageManager.getString("UPDATE"),
                    (dialog, which) -> openPlayStoreUpdate(), false);
        } else if (exception instanceof ConnectionServiceException && TextUtils.isEmpty(exception.getMessage())) {
            DialogHelper.showMessageDialog(this, LanguageManager.getString("ERROR"), LanguageManager.getString("ERROR_CONNECTION"));
        } else {
            String message = exception != null ? exception.getMessage() : null;
            if (TextUtils.isEmpty(message)) {
                message = LanguageManager.getString("ERROR_GENERIC");
            }
            DialogHelper.showMessageDialog(this, LanguageManager.getString("ERROR"), message);
        }
    }

    // The session is no longer valid: the user is logged out of it (back to the login, or to another stored account)
    public void showAuthError(String message) {
        if (TextUtils.isEmpty(message)) {
            message = LanguageManager.getString("SESSION_EXPIRED");
        }
        if (session == null) {
            DialogHelper.showMessageDialog(this, LanguageManager.getString("ERROR"), message);
        } else {
            new LogoutPresenter(this, session, preferences).handleLogoutError(message);
        }
    }

    // The server requires a newer app version: opens the app's store page and closes the app
    public void openPlayStoreUpdate() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        finishAffinity();
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    // Lets the status bar scrim of a collapsing toolbar show through
    public void resetStatusBarColor() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    // Title and back arrow in the given colour over a white action bar
    public void setToolbarTitleColor(String title, int color) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            SpannableString text = new SpannableString(title != null ? title : "");
            text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(text);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            showBackArrow(actionBar, color);
        }
    }

    // White title and back arrow over an action bar in the company colour
    public void setToolbarTitle2(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            SpannableString text = new SpannableString(title != null ? title : "");
            text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(text);
            actionBar.setBackgroundDrawable(new ColorDrawable(WorkerUtils.primaryColor));
            showBackArrow(actionBar, Color.WHITE);
        }
    }

    private void showBackArrow(ActionBar actionBar, int color) {
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_action_back);
        if (upArrow != null) {
            upArrow = upArrow.mutate();
            upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // A key/value pair attached to the crash reports
    public void logCrashKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }
}
