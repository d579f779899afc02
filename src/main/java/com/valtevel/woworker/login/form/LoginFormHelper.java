/*
 * Supplies the login screen's form behaviour for a LoginActivity by styling the error label and
 * the forgot-password link and building the intents that activity launches for password recovery
 * and registration. Both intent builders make the same three-way choice on the optional
 * LoginConfigResponse: an in-app activity when no URL is configured, a URL intent when one is
 * flagged, and otherwise a message dialog with a null result. Visible and hidden states are fixed
 * at VISIBLE and INVISIBLE.
 */
package com.valtevel.woworker.login.form;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.ui.login.create_account.register.RegisterActivity;
import com.valtevel.woworker.ui.login.forgot_password.forgot.ForgotActivity;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import generated.strings.decoder.StringDecryptor;

public class LoginFormHelper implements LoginFormView
{
    /**
     * Owning activity, used as the intent context, as the host for dialogs and as the target of
     * the forgot-link click.
     */
    protected LoginActivity activity;

    public LoginFormHelper(LoginActivity mActivity) {
        activity = mActivity;
    }

    /**
     * GONE takes the label out of the layout, and resetting the colour to the primary colour means
     * the next shown error starts from that colour rather than one left by an earlier state.
     */
    @Override
    public void hideError(TextViewCF txt_error_access) {
        txt_error_access.setVisibility(View.GONE);
        txt_error_access.setTextColor(WorkerUtils.primaryColor);
    }

    /**
     * INVISIBLE rather than GONE keeps the link's space, so hiding it does not shift the
     * surrounding layout; text and colour are applied in both cases.
     */
    @Override
    public void setupForgotLink(boolean showLink, final TextView txt_forget_pass) {
        if (showLink) {
            txt_forget_pass.setVisibility(View.VISIBLE);
        } else {
            txt_forget_pass.setVisibility(View.INVISIBLE);
        }

        txt_forget_pass.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526638923814299222L)));
        txt_forget_pass.setTextColor(WorkerUtils.primaryColor);

        // Each call installs a fresh listener that replaces the previous one, so repeated setup
        // does not stack click handlers.
        txt_forget_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.resetToDefaultConfig();
            }
        });

    }

    @Override
    public int getVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void setupInputs(EditText edit_email, EditText edit_password) {

    }

    public int getHiddenVisibility() {
        return View.INVISIBLE;
    }

    public void handleResult(final String type, final String value, final DatabaseHelper db) {

    }

    public Intent createEmptyIntent() {
        return null;
    }

    /**
     * With config null, the result is a ForgotActivity intent with no extra. With an empty
     * password URL, it is the same intent carrying config as an extra. With a non-empty URL and
     * hasPasswordUrl() true, it is a URL intent. With a non-empty URL but the flag false, a dialog
     * is shown and null is returned, so callers must check for null before starting it.
     */
    public Intent createForgotIntent(LoginConfigResponse config) {
        Intent intent = null;
        if (config == null || TextUtils.isEmpty(config.getPasswordUrl())) {
            intent = new Intent(activity, ForgotActivity.class);
            // This putExtra overload only compiles if LoginConfigResponse is Serializable or
            // Parcelable.
            if (config!=null) intent.putExtra(StringDecryptor.decrypt(-6526638975353906774L), config);
        }
        else if (config.hasPasswordUrl()) intent = new Intent(StringDecryptor.decrypt(-6526639005418677846L), Uri.parse(config.getPasswordUrl()));
        else DialogHelper.showMessageDialog(activity, LanguageManager.getString(StringDecryptor.decrypt(-6526639121382794838L)), LanguageManager.getString(StringDecryptor.decrypt(-6526639147152598614L)));
        return intent;
    }

    /**
     * Same decision as createForgotIntent, but keyed on the registration URL and falling back to
     * RegisterActivity.
     */
    public Intent createRegisterIntent(LoginConfigResponse config) {
        Intent intent = null;
        if (config == null || TextUtils.isEmpty(config.getRegistrationUrl())) {
            intent = new Intent(activity, RegisterActivity.class);
            if (config!=null) intent.putExtra(StringDecryptor.decrypt(-6526639211577108054L), config);
        }
        else if (config.hasRegistrationUrl()) intent = new Intent(StringDecryptor.decrypt(-6526639241641879126L), Uri.parse(config.getRegistrationUrl()));
        else DialogHelper.showMessageDialog(activity, LanguageManager.getString(StringDecryptor.decrypt(-6526639357605996118L)), LanguageManager.getString(StringDecryptor.decrypt(-6526639383375799894L)));
        return intent;
    }

}
