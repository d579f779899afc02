/*
 * Runs the second recovery screen, where the user types the code for the email passed in from the
 * email screen. The VerificationPresenter built in onCreate reads that email and an optional
 * config from the launch intent and calls applyConfig at once. Tapping verify sends the code text
 * to the presenter. When the server accepts the code, openChangePassword starts the password
 * change screen with the client record and email under request code 402. A 101 result from that
 * screen makes this one return 101 and finish, which the email screen then handles the same way.
 */
package com.valtevel.woworker.ui.login.forgot_password.verification_code;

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
import com.valtevel.woworker.model.ClientInfo;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.ui.login.forgot_password.change_password.ChangePasswordActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.EditTextTint;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class VerificationCodeForgotActivity extends BaseActivity implements VerificationView {

    @BindView(R.id.register_logo)
    ImageView logo;

    @BindView(R.id.labelRegister)
    TextViewCF labelRegister;

    @BindView(R.id.verificationCode)
    EditTextCF verificationCode;

    @BindView(R.id.verify)
    ButtonViewCF verify;

    /**
     * Created in onCreate. The verify click handler depends on it.
     */
    private VerificationPresenter presenter;

    @Override
    public void showAuthError(String message) {
        super.showAuthError(message);
    }

    @Override
    public void openPlayStoreUpdate() {
        super.openPlayStoreUpdate();
    }

    @Override
    public void errorService(HappyException e) {
        // Failures forwarded by the presenter, including a rejected code, go to BaseActivity's
        // shared exception handling.
        handleException(e);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Context getContext() {
        // The interactor keeps this context, so the application context keeps the activity itself
        // out of that reference.
        return getApplicationContext();
    }

    @Override
    public void showLoading(String message) {
        // The message is set before the dialog is shown.
        setProgressMessage(message);
        showProgress();
    }

    public void setupToolbar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // The title comes from the localised strings through LanguageManager. The arrow below
            // uses the resource accent colour because no config has been applied yet.
            bar.setTitle(LanguageManager.getString(g.b.a.a_2.a(-6526592254699660886L)));
            Drawable back = getResources().getDrawable(R.drawable.ic_action_back);
            back.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            bar.setHomeAsUpIndicator(back);
            bar.setDefaultDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
            // Together these flags turn the indicator into an up button that reaches
            // onOptionsItemSelected as android.R.id.home.
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Gives the code field a shape background: a fill and a 1dp stroke derived from the config
     * colour through WorkerUtils.parseColorWithInsert with two different inserts, and a 50dp
     * corner radius.
     */
    public void styleCodeField(EditTextCF editText, String color) {
        GradientDrawable shape =  new GradientDrawable();
        shape.setColor(WorkerUtils.parseColorWithInsert(color, g.b.a.a_2.a(-6526592284764431958L)));
        shape.setCornerRadius(AppUtils.dpToPx(50));
        shape.setStroke(AppUtils.dpToPx(1), WorkerUtils.parseColorWithInsert(color, g.b.a.a_2.a(-6526592297649333846L)));
        editText.setBackground(shape);

        // A tint failure is only logged, so the background styling still applies.
        try {
            EditTextTint.tint(editText, WorkerUtils.primaryColor);
        } catch (EditTextTint.EditTextTintError e) {
            e.printStackTrace();
        }

        // Depends on WorkerUtils.primaryColor, so it must run after applyConfig has assigned it.
        WorkerUtils.tintReflectedDrawables(editText, WorkerUtils.primaryColor);
    }

    @Override
    public void applyConfig(LoginConfigResponse config) {
        // A null config leaves the accent styling that onCreate applied.
        if (config != null) {
            // Sets a static that other code reading WorkerUtils.primaryColor will also see. An
            // unparseable colour string makes Color.parseColor throw IllegalArgumentException.
            WorkerUtils.primaryColor = Color.parseColor(config.getColor());
            Drawable back = getResources().getDrawable(R.drawable.ic_action_back);
            back.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

            setStatusBarColor(WorkerUtils.primaryColor);

            // An empty logo URL falls back to the config's logo resource. Otherwise AQuery loads
            // the URL with memory and file caching turned on.
            if (TextUtils.isEmpty(config.getLogo())) {
                // Selects the logo as the AQuery target. The image call that follows loads into
                // the view selected last.
                localCache.id(logo);
                ((com.androidquery.AQuery) localCache).image(config.getLogoResource());
                logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                localCache.id(logo);
                ((com.androidquery.AQuery) localCache).image(config.getLogo(), true, true);
                logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Uses the second custom text only when it is non-empty, so the layout text stays
            // otherwise.
            if (config.getCustomText() != null
                    && !TextUtils.isEmpty(config.getCustomText().getForgotText2())) {
                labelRegister.setText(config.getCustomText().getForgotText2());
            }

            styleCodeField(this.verificationCode, config.getColor());
            // SRC_ATOP tints the button background while keeping its shape.
            verify.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void showMessage(String message, String messageTwo) {
        // Shows the dialog only while the activity is alive, so a late callback cannot attach a
        // window to a finished screen.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, message, messageTwo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Close this screen too when the change password flow reports result 101
        if (requestCode == 402
                && resultCode == 101) {
            // Passes 101 back to the email screen, which finishes for the same request code and
            // result.
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_verification_code);
        ButterKnife.bind(this);
        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        setupToolbar();

        // Must follow ButterKnife.bind, because the presenter constructor calls applyConfig on the
        // bound views.
        this.presenter = new VerificationPresenter(this, getIntent());

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter rejects an empty code with a dialog before any request is sent.
                presenter.submitCode(verificationCode.getText().toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes only this screen and sets no result.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void openChangePassword(ClientInfo clientInfo, String email) {
        Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
        // Passes the verified client record and the email from the previous screen on to the
        // password change step.
        intent.putExtra(g.b.a.a_2.a(-6526592310534235734L), clientInfo);
        intent.putExtra(g.b.a.a_2.a(-6526592400728548950L), email);

        // The same request code 402 is matched in onActivityResult above.
        startActivityForResult(intent, 402);
    }
}
