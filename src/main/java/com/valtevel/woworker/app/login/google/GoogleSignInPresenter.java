/*
 * Runs a Google sign-in and then exchanges its result for an app access token. Depending on
 * accessType, the constructor either signs in or signs out. It signs in silently when an account
 * is already cached, and otherwise through the sign-in screen. The view then calls submitLogin. A
 * rejected token or a failed request hides progress and signs the Google account out.
 */
package com.valtevel.woworker.app.login.google;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.valtevel.woworker.beans.AccessToken;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.TokenRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;
import decoder.StringDecryptor;

public class GoogleSignInPresenter implements TokenRequest.TokenCallback {
	private final GoogleSignInView view;
	GoogleSignInClient googleClient;
	private String serverClientId;
	private final String accessType;

	static {
		StringDecryptor.decrypt(-6526592039951296086L);
		StringDecryptor.decrypt(-6526592065721099862L);
	}

	public GoogleSignInPresenter(GoogleSignInView view, String serverClientId, String accessType) {
		this.view = view;
		this.serverClientId = serverClientId;
		this.accessType = accessType;

		GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.requestServerAuthCode(this.serverClientId);
		GoogleSignInOptions gso = gsoBuilder.build();

		googleClient = GoogleSignIn.getClient(
				this.view.getContext(), gso);

		// Any other accessType takes the sign-out branch, and a null accessType throws
		// NullPointerException here.
		if (this.accessType.equals(StringDecryptor.decrypt(-6526591941167048278L))) {
			if (GoogleSignIn
					.getLastSignedInAccount(this.view.getContext()) != null) { // Already connected
				handleSignedInAccount();
			} else {
				startSignInIntent();
			}
		} else {
			revokeGoogleAccess();
		}
	}

	/**
	 * The silent sign-in task goes to the view whether it succeeded or failed, so the view must
	 * check its outcome.
	 */
	private void handleSignedInAccount() {
		googleClient.silentSignIn().addOnCompleteListener(
				view.getContext(), new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(Task<GoogleSignInAccount> task) {
						view.onGoogleSignIn(task);
					}
				});
	}

	private void startSignInIntent() {
		Intent signInIntent = googleClient.getSignInIntent();
		// The chosen account comes back through the activity's onActivityResult with request code
		// 9000, so that handler must test for this value.
		view.getContext().startActivityForResult(signInIntent, 9000);
	}

	private void revokeGoogleAccess() {
		googleClient.signOut().addOnCompleteListener(view.getContext(),
				new OnCompleteListener<Void>() {
					@Override
					public void onComplete(Task<Void> task) {
						Log.w(StringDecryptor.decrypt(-6526592095785870934L),
								StringDecryptor.decrypt(-6526592160210380374L));
					}
				});
	}

	/**
	 * Sends both values with the app version code and the saved user id, without a token, and this
	 * presenter receives the result.
	 */
	public void submitLogin(String v, String c) {
		TokenRequest.request(RequestBodyBuilder.buildFourFieldNoToken(v,
				c,
				AppUtils.getVersionCode(this.view.getContext()),
				AppUtils.getSavedUserId(this.view.getContext())), this);
	}

	@Override
	public void onTokenLoaded(AccessToken token) {
		// Only a non-null token with status 1 counts as success, and on that path the progress
		// indicator is left for the view to hide.
		if (token != null && token.getStatus() == 1) {
			view.onTokenReceived(token.getId(), token.getAccessToken());
		} else {
			this.view.hideProgress();
			revokeGoogleAccess();
		}
	}

	@Override
	public void failureCall(HappyException error) {
		this.view.hideProgress();
		view.showError(LanguageManager.getString(
				StringDecryptor.decrypt(-6526591966936852054L)));
		revokeGoogleAccess();
	}
}
