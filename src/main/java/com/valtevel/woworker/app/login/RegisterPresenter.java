/*
 * Connects a register activity to the inherited registration launcher by passing the activity to
 * the superclass constructor.
 */
package com.valtevel.woworker.app.login;

import com.valtevel.woworker.login.form.RegisterLauncher;
import com.valtevel.woworker.ui.login.create_account.register.RegisterActivity;

public class RegisterPresenter extends RegisterLauncher {
	public RegisterPresenter(RegisterActivity activity) {
		super(activity);
	}

	@Override
	public void onRegisterMessage(String message) {
	}
}
