package com.valtevel.woworker.ui.login.create_account.register;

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
import com.valtevel.woworker.app.login.RegisterPresenter;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.login.form.RegisterLauncher;
import com.valtevel.woworker.model.ClientConfig;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.ui.login.create_account.verification.VerificationCodeActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.EditTextTint;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.FetchSummary;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Register, step 1: the user's e-mail is sent to /api/register_mail, which mails a verification
 * code; then {@link VerificationCodeActivity} asks for it. Result 100 (registered) goes back to the
 * login screen.
 */
public class RegisterActivity extends BaseActivity implements FetchSummary.FetchSummaryCallback {

    // Extras shared with LoginFormHelper (config) and VerificationCodeActivity (email, config)
    private static final String EXTRA_CONFIG = "config";
    private static final String EXTRA_EMAIL = "email";

    private static final int REQUEST_VERIFICATION = 401;
    private static final int RESULT_REGISTERED = 100;

    @BindView(R.id.register_logo)
    ImageView logo;

    @BindView(R.id.labelRegister)
    TextViewCF labelRegister;

    @BindView(R.id.email)
    EditTextCF email;

    @BindView(R.id.next)
    ButtonViewCF next;

    private LoginConfigResponse config;
    private RegisterLauncher launcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        ButterKnife.bind(this);
        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        setupToolbar();

        launcher = new RegisterPresenter(this);
        if (getIntent().hasExtra(EXTRA_CONFIG)) {
            config = (LoginConfigResponse) getIntent().getSerializableExtra(EXTRA_CONFIG);
        }
        applyConfig(config);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEmail(email.getText().toString());
            }
        });
    }

    public void setupToolbar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(LanguageManager.getString("REGISTER"));
            Drawable back = getResources().getDrawable(R.drawable.ic_action_back);
            back.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            bar.setHomeAsUpIndicator(back);
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void applyConfig(LoginConfigResponse config) {
        if (config != null) {
            WorkerUtils.primaryColor = Color.parseColor(config.getColor());
            setStatusBarColor(WorkerUtils.primaryColor);

            localCache.id(logo);
            if (TextUtils.isEmpty(config.getLogo())) {
                localCache.image(config.getLogoResource());
            } else {
                localCache.image(config.getLogo(), true, true);
            }
            logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            if (config.getCustomText() != null && !TextUtils.isEmpty(config.getCustomText().getRegisterText1())) {
                labelRegister.setText(config.getCustomText().getRegisterText1());
            }

            GradientDrawable shape = new GradientDrawable();
            shape.setColor(WorkerUtils.parseColorWithInsert(config.getColor(), "1A"));
            shape.setCornerRadius(AppUtils.dpToPx(50));
            shape.setStroke(AppUtils.dpToPx(1), WorkerUtils.parseColorWithInsert(config.getColor(), "80"));
            email.setBackground(shape);
            try {
                EditTextTint.tint(email, WorkerUtils.primaryColor);
            } catch (EditTextTint.EditTextTintError e) {
                e.printStackTrace();
            }

            next.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void submitEmail(String mail) {
        if (TextUtils.isEmpty(mail.trim())) {
            DialogHelper.showMessageDialog(this,
                    LanguageManager.getString("MISSING_FIELDS") + ": " + LanguageManager.getString("ERROR"),
                    LanguageManager.getString("ERROR_MAIL_NOT_FILLED"));
            return;
        }

        setProgressMessage(LanguageManager.getString("LOADING"));
        showProgress();
        FetchSummary.fetchSummary(RequestBodyBuilder.buildThreeFieldBody11(mail.trim(),
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this)), this);
    }

    @Override
    public void onSummaryLoaded(ClientConfig summary) {
        dismissProgress();
        if (summary != null && summary.getStatus() == 1) {
            launcher.onRegisterMessage(summary.getMsg());

            Intent intent = new Intent(getApplicationContext(), VerificationCodeActivity.class);
            intent.putExtra(EXTRA_EMAIL, email.getText().toString().trim());
            if (config != null) {
                intent.putExtra(EXTRA_CONFIG, config);
            }
            startActivityForResult(intent, REQUEST_VERIFICATION);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        dismissProgress();
        handleException(e);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user was registered: back to the login screen with the same result
        if (requestCode == REQUEST_VERIFICATION && resultCode == RESULT_REGISTERED) {
            setResult(resultCode);
            finish();
        }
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
