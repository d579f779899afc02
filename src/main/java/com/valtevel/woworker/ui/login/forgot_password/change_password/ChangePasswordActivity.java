/*
 * Screen where a user sets a new password after a reset. onCreate binds the views, styles the
 * toolbar and builds a ChangePasswordPresenter from the launching Intent, which may show a client
 * logo right away. The button sends both typed passwords to presenter.submitPasswords. Progress,
 * messages and errors come back through the ChangePasswordView methods, and onPasswordChanged ends
 * the screen with result code 101 for the caller.
 */
package com.valtevel.woworker.ui.login.forgot_password.change_password;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.login.PasswordView;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.LanguageManager;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView
{
    /**
     * Created in onCreate only after binding, because its constructor can call showLogo on ivLogo.
     */
    private ChangePasswordPresenter presenter;

    @BindView(R.id.logo)
    ImageView ivLogo;

    @BindView(R.id.password)
    PasswordView etPassword;

    @BindView(R.id.rePassword)
    PasswordView etRePassword;

    @BindView(R.id.changePassword)
    ButtonViewCF bChangePassword;


    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoading(final String message) {
        setProgressMessage(message);
        showProgress();
    }


    /**
     * Does nothing when there is no action bar; the tinted back arrow leads to
     * onOptionsItemSelected with android.R.id.home.
     */
    public void setupToolbar() {
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(LanguageManager.getString(g.b.a.a_2.a(-6526593225362269782L)));
            Drawable icon = getResources().getDrawable(R.drawable.ic_action_back);
            icon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            supportActionBar.setHomeAsUpIndicator(icon);
            supportActionBar.setDefaultDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Loads the logo URL into ivLogo through AQuery with its memory and file cache flags on; the
     * presenter calls this only when the Intent carried client info.
     */
    @Override
    public void showLogo(String logo) {
        localCache.id(ivLogo);
        ((com.androidquery.AQuery) localCache).image(logo, true, true);
    }

    /**
     * Result 101 tells the caller the password was changed; the Up arrow instead finishes without
     * setting a result.
     */
    @Override
    public void onPasswordChanged() {
        setResult(101);
        finish();
    }

    @Override
    public void showMessage(final String title, final String message) {
        // Skipped once the activity is finishing or destroyed; the progress dialog is dismissed
        // before the message dialog opens.
        if (!isFinishing() && !isDestroyed()) {
            dismissProgress();
            DialogHelper.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        ButterKnife.bind(this);
        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        setupToolbar();
        presenter = new ChangePasswordPresenter(this, getIntent());

        bChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both texts go to the presenter untrimmed; emptiness and matching are checked
                // there.
                String password = etPassword.getText().toString();
                String yesPassword = etRePassword.getText().toString();

                presenter.submitPasswords(password,yesPassword);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
