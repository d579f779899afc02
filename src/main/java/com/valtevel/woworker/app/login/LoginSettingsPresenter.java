/*
 * Builds the style configuration for the login screen. It combines fixed values and the app logo
 * with the theme's accent color, formatted as text. The activity given to the constructor is kept
 * by the inherited helper and read when the style is built.
 */
package com.valtevel.woworker.app.login;

import androidx.core.content.ContextCompat;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.login.form.LoginFormHelper;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import decoder.StringDecryptor;

/**
 * Contains the configuration used to login the user.
 */
public class LoginSettingsPresenter extends LoginFormHelper {
	public LoginSettingsPresenter(LoginActivity activity) {
		super(activity);
	}

	/**
	 * Masking with 0xffffff keeps only the RGB bytes, so 0xFF3366CC becomes 0x3366CC before it
	 * reaches the format string.
	 */
	public LoginConfigResponse buildLoginStyle(DatabaseHelper databaseHelper) {
		// Accent color without its alpha channel
		String accentColor = String.format(StringDecryptor.decrypt(-6526592224634889814L),
				ContextCompat.getColor(activity, R.color.colorAccent) & 0xffffff);

		// Create response object
		return new LoginConfigResponse(536,
				StringDecryptor.decrypt(-6526592250404693590L), R.drawable.login_logo, 1,
				1, 0,
				accentColor);
	}
}
