/*
 * Lets the Google sign-in presenter reach its screen: it supplies the Activity for Google calls
 * and receives results, errors and progress updates.
 */
package com.valtevel.woworker.app.login.google;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public interface GoogleSignInView {
	void onTokenReceived(String v, String c);

	void onGoogleSignIn(Task<GoogleSignInAccount> task);

	void showError(String label);

	Activity getContext();
	void hideProgress();
}
