/*
 * Screen where a user types the verification code during account creation. onCreate inflates the
 * layout, binds the views, styles the toolbar and builds a VerificationPresenterImpl, which at
 * once calls showConfig with the configuration read from the launching Intent; the verify button
 * hands the typed text to presenter.submitCode. The presenter and its service call back through
 * the VerificationView methods to show or hide progress, show messages or errors, and finally
 * goToRegister, which starts RegisterUserActivity with request code 403. When that activity
 * answers with result 100, this screen passes the result on and closes.
 */
package com.valtevel.woworker.ui.login.create_account.verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.ClientConfig;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.ui.login.create_account.register_user.RegisterUserActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.EditTextTint;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class VerificationCodeActivity extends BaseActivity implements VerificationView {

    /**
     * The four bound views are filled in by ButterKnife.bind in onCreate and stay null before that
     * call.
     */
    @BindView(R.id.register_logo)
    ImageView logo;

    @BindView(R.id.labelRegister)
    TextViewCF labelRegister;

    @BindView(R.id.verify)
    ButtonViewCF verify;

    @BindView(R.id.verificationCode)
    EditTextCF verificationCode;

    /**
     * Created in onCreate only after binding, because its constructor calls showConfig, which
     * touches logo, labelRegister, verificationCode and verify.
     */
    private VerificationPresenter presenter;

    @Override
    public void showAuthError(final String message) {
        super.showAuthError(message);
    }

    @Override
    public void openPlayStoreUpdate() {
        super.openPlayStoreUpdate();
    }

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

    /**
     * Returns the application context rather than this activity, so the service built from
     * view.getContext() receives the application context.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoading(final String message) {
        // The message is set before the dialog is shown, so the dialog opens with the new text.
        setProgressMessage(message);
        showProgress();
    }



    /**
     * Does nothing when the theme supplies no action bar; the back arrow is tinted with
     * colorAccent, and pressing it reaches onOptionsItemSelected with android.R.id.home.
     */
    public void setupToolbar() {
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(LanguageManager.getString(g.b.a.a_2.a(-6526597730782963286L)));
            Drawable icon = getResources().getDrawable(R.drawable.ic_action_back);
            icon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            supportActionBar.setHomeAsUpIndicator(icon);
            supportActionBar.setDefaultDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds the rounded background in code: fill and 1 dp stroke are both derived from hexColor
     * through WorkerUtils.parseColorWithInsert with different insert arguments, and the corner
     * radius is 50 dp converted by AppUtils.dpToPx. The field is then tinted with
     * WorkerUtils.primaryColor, so that shared value must already be set, as showConfig does
     * before calling here.
     */
    public void styleCodeField(EditTextCF view, String hexColor) {
        GradientDrawable bgShape = new GradientDrawable();

        bgShape.setColor(WorkerUtils.parseColorWithInsert(hexColor, g.b.a.a_2.a(-6526597769437668950L)));
        bgShape.setCornerRadius(AppUtils.dpToPx(50));
        bgShape.setStroke(AppUtils.dpToPx(1), WorkerUtils.parseColorWithInsert(hexColor, g.b.a.a_2.a(-6526597782322570838L)));

        view.setBackground(bgShape);

        // A failed EditTextTint call only prints its stack trace; the reflected drawable tint
        // below still runs.
        try {

            EditTextTint.tint(view, WorkerUtils.primaryColor);
        } catch (EditTextTint.EditTextTintError e) {
            e.printStackTrace();
        }

        WorkerUtils.tintReflectedDrawables(view, WorkerUtils.primaryColor);
    }



    /**
     * A null config, meaning the Intent carried no configuration, keeps the accent styling from
     * onCreate. Otherwise config.getColor() becomes the shared WorkerUtils.primaryColor, used by
     * styleCodeField and the verify button; Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    @Override
    public void showConfig(final LoginConfigResponse config) {
        if (config != null) {
            WorkerUtils.primaryColor = Color.parseColor(config.getColor());
            Drawable icon = getResources().getDrawable(R.drawable.ic_action_back);
            icon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

            setStatusBarColor(WorkerUtils.primaryColor);
            // An empty logo URL falls back to the bundled logo resource; otherwise the URL is
            // loaded through AQuery with its memory and file cache flags set.
            if (TextUtils.isEmpty(config.getLogo())) {
                localCache.id(logo);
                ((com.androidquery.AQuery) localCache).image(config.getLogoResource());
                logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                localCache.id(logo);
                ((com.androidquery.AQuery) localCache).image(config.getLogo(), true, true);
                logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // The label keeps its layout text unless the config carries a non-empty second
            // register text.
            if (config.getCustomText() != null && !TextUtils.isEmpty(config.getCustomText().getRegisterText2()))
                labelRegister.setText(config.getCustomText().getRegisterText2());


            styleCodeField(verificationCode, config.getColor());

            verify.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void showMessage(final String title, final String message) {
        // Skipped once the activity is finishing or destroyed, so no dialog is attached to a dead
        // window; the progress dialog is dismissed first.
        if (!isFinishing() && !isDestroyed()) {
            dismissProgress();
            DialogHelper.showMessageDialog(this, title, message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the registration result on to the caller and close this screen
        if (requestCode == 403 && resultCode == 100) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_verification_code);
        ButterKnife.bind(this);
        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        setupToolbar();
        // Built after binding and toolbar setup; the constructor reads the Intent and calls
        // showConfig, which can replace the accent status bar color set just above.
        presenter = new VerificationPresenterImpl(this, getIntent());

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is passed untrimmed; the presenter decides whether it is empty.
                presenter.submitCode(verificationCode.getText().toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the verified client config and the email from the original Intent on to registration;
     * request code 403 is the value onActivityResult checks for.
     */
    @Override
    public void goToRegister(final ClientConfig config, final String email) {
        Intent intent = new Intent(getApplicationContext(), RegisterUserActivity.class);
        intent.putExtra(g.b.a.a_2.a(-6526597795207472726L), config);
        intent.putExtra(g.b.a.a_2.a(-6526597885401785942L), email);
        startActivityForResult(intent, 403);
    }
}
