package com.valtevel.woworker.ui.login.client_code;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.login.form.LoginFormView;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.ItemWithContextLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Asks for the company's client code and loads its login configuration (/api/client_code): logo,
 * colour, login type, register and forgot-password options. The configuration goes back to
 * LoginActivity (request 102) with result 102.
 */
public class ClientCodeActivity extends BaseActivity implements ItemWithContextLoader.Callback {

    // Read by LoginActivity.onActivityResult
    public static final String EXTRA_LOGIN_DATA = "login_data";
    public static final int RESULT_CLIENT_CODE = 102;

    @BindView(R.id.clientCode)
    EditTextCF clientCode;

    @BindView(R.id.next)
    ButtonViewCF next;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_code);
        ButterKnife.bind(this);
        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        setupToolbar();

        next.getBackground().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCode(clientCode.getText().toString().trim());
            }
        });
    }

    public void setupToolbar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(LanguageManager.getString("LOGIN_WITH_CLIENT_CODE"));
            Drawable back = getResources().getDrawable(R.drawable.ic_action_back);
            back.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            bar.setHomeAsUpIndicator(back);
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void submitCode(String code) {
        if (TextUtils.isEmpty(code)) {
            DialogHelper.showMessageDialog(this,
                    LanguageManager.getString("MISSING_FIELDS") + ": " + LanguageManager.getString("ERROR"),
                    LanguageManager.getString("ERROR_CLIENT_CODE_NOT_FILLED"));
            return;
        }

        hideKeyboard();
        setProgressMessage(LanguageManager.getString("LOADING"));
        showProgress();
        ItemWithContextLoader.load(RequestBodyBuilder.buildThreeFieldNoTokenB(code,
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this)), RESULT_CLIENT_CODE, null, this);
    }

    @Override
    public void onLoaded(LoginConfigResponse config, int section, LoginFormView formView, String rawJson) {
        dismissProgress();
        if (config != null && config.getStatus() == 1) {
            // The raw answer is what the login stores as the job configuration
            config.setNotice(rawJson);
            Intent data = new Intent();
            data.putExtra(EXTRA_LOGIN_DATA, config);
            setResult(RESULT_CLIENT_CODE, data);
            finish();
        }
    }

    @Override
    public void onFailure(HappyException exception) {
        failureCall(exception);
    }

    @Override
    public void failureCall(HappyException exception) {
        dismissProgress();
        handleException(exception);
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
