package com.valtevel.woworker.ui.settings.security;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.BundleAckFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Cambiar la contrasena del usuario con sesion (/api/change_password). Ademas de la contrasena
 * actual y la nueva envia la clave anonima de encuestas de antes y la de despues (la que se guarda
 * al iniciar sesion: hash del correo y la contrasena), para que el servidor las relacione.
 */
public class ChangePasswordActivity extends BaseActivity implements BundleAckFetcher.BundleAckCallback {

    private EditText currentPassword;
    private EditText newPassword;
    private EditText repeatPassword;

    private String newUserHash;

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageManager.getString("CHANGE_PASSWORD"));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void submit() {
        String current = currentPassword.getText().toString();
        String password = newPassword.getText().toString();
        String repeated = repeatPassword.getText().toString();

        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(password) || TextUtils.isEmpty(repeated)) {
            DialogHelper.showMessageDialog(this, LanguageManager.getString("ERROR"),
                    LanguageManager.getString("ERROR_PASSWORD_NOT_FILLED"));
            return;
        }
        if (!password.equals(repeated)) {
            DialogHelper.showMessageDialog(this, LanguageManager.getString("ERROR"),
                    LanguageManager.getString("ERROR_PASSWORDS_ARE_DIFFERENT"));
            return;
        }

        hideKeyboard();

        String mail = SharedPrefs.getStringValue(this, "user_mail" + session.getId());
        String oldUserHash = preferences.getBySuffix(session.getId());
        newUserHash = TextUtils.isEmpty(mail) ? null : WorkerUtils.hashToHex(mail.toLowerCase() + password);

        Bundle data = new Bundle();
        data.putString("password", password);

        // the passwords travel hashed, as the log-in sends them
        String body = RequestBodyBuilder.buildSixFieldBody(session.getSessionId(), WorkerUtils.hashToHex(current),
                WorkerUtils.hashToHex(password),
                oldUserHash, newUserHash, AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        setProgressMessage(LanguageManager.getString("SENDING"));
        showProgress();
        BundleAckFetcher.fetchBundleAck(body, data, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_change_password);
        setupActionBar();

        currentPassword = findViewById(R.id.current_password);
        newPassword = findViewById(R.id.password);
        repeatPassword = findViewById(R.id.rePassword);
        ButtonViewCF changeButton = findViewById(R.id.changePassword);

        WorkerUtils.styleEditText(currentPassword);
        WorkerUtils.styleEditText(newPassword);
        WorkerUtils.styleEditText(repeatPassword);
        changeButton.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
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

    @Override
    public void onBundleAcknowledged(Bundle bundle) {
        dismissProgress();

        // What the log-in stores, now for the new password
        SharedPrefs.putStringValue(this, "user_pass" + session.getId(), WorkerUtils.hashToHex(bundle.getString("password")));
        if (!TextUtils.isEmpty(newUserHash)) {
            preferences.putValue(TextBuilder.prefixLink(session.getId()), newUserHash);
        }

        currentPassword.setText("");
        newPassword.setText("");
        repeatPassword.setText("");

        DialogHelper.showRegisterOkDialog(this, LanguageManager.getString("RESET_PASSWORD_COMPLETE_TITLE"),
                LanguageManager.getString("PASSWORD_CHANGED"), LanguageManager.getString("ACCEPT"), WorkerUtils.primaryColor,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void failureCall(HappyException exception) {
        dismissProgress();
        handleException(exception);
    }
}
