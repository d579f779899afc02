/*
 * Fills the account part of the settings screen. It decides whether the change-account entry
 * shows, lists the saved accounts with avatar, name and company, and builds intents for the login
 * and change-password screens. Settings and saved user ids come from the database helper. The
 * fragment must be attached to an activity when this is constructed, because the image loader and
 * the logout presenter are built from it.
 */
package com.valtevel.woworker.flavor.base.settings;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.mvp.auth.logout.LogoutPresenter;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.settings.SettingsFragment;
import com.valtevel.woworker.ui.settings.security.ChangePasswordActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import decoder.StringDecryptor;

import java.util.ArrayList;

public class SettingsOptionsPresenter {
	protected LogoutPresenter loginHelper;
	protected SettingsFragment fragment;
	protected com.androidquery.AQuery imageHelper;
	protected UserSession currentUser;
	protected DatabaseHelper settingsModel;
	
	public SettingsOptionsPresenter(SettingsFragment fragment, UserSession currentUser,
			DatabaseHelper settingsModel) {
		
		this.currentUser = currentUser;
		this.fragment = fragment;
		this.settingsModel = settingsModel;	
		
		this.imageHelper = new com.androidquery.AQuery(fragment.getActivity());
		this.loginHelper = new LogoutPresenter(fragment.getActivity(), currentUser,
				settingsModel);	
	}

	/**
	 * The value stored under the current user's prefixed key is the default-user flag. Login type
	 * 2 always hides the entry, while type 4 hides it only for the default user. For example, type
	 * 4 with a false flag shows the entry and returns true. A null or unparsable config leaves
	 * visibility untouched and still returns true.
	 */
	public boolean updateVisibility(String loginConfig, TextViewCF changeAccount) {
		String isDefaultUser = this.settingsModel.queryValue(
				TextBuilder.prefixItem(currentUser.getId()));
		
		if (loginConfig != null) {
			LoginConfigResponse config = null;
			
			try {
				config = ResponseParser.parseWrapperResponse(loginConfig);
			} catch (HappyException e) {
				e.printStackTrace();
			}

			if (config != null) {
				if (config.getTypeLogin() == 2
					||(config.getTypeLogin() == 4
					&& WorkerUtils.toBoolean(isDefaultUser))) {
					
					changeAccount.setVisibility(View.GONE);
					return false;
				} else {
					changeAccount.setVisibility(View.VISIBLE);
					return true;
				}
			}
		}
		
		return true;
	}

	/**
	 * Adds one inflated row to selectedEntities for each user whose id is in the saved list, in
	 * the order getUsersFromIds returns them.
	 */
	public void buildOptions(LinearLayout selectedEntities,
			TextViewCF changeAccount, LinearLayout settingsOptions) {
		
		String savedEntities = this.settingsModel.queryValue(TextBuilder.defaultTextThree());
		final ArrayList<UserSession> users = this.settingsModel.getUsersFromIds(savedEntities);

		LayoutInflater inflater = fragment.getActivity().getLayoutInflater();

		for (final UserSession user : users) {
			View view = inflater.inflate(R.layout.option_dialog_vertical, null);
			ImageView icon = (ImageView) view.findViewById(butterknife.R.id.icon);
			TextView option = (TextView) view.findViewById(butterknife.R.id.title);
			
			option.setText(user.getFullName() + StringDecryptor.decrypt(-6526637828597638742L)
					+  user.getCompany().getName()
					+ StringDecryptor.decrypt(-6526637841482540630L));
			// The current user's row gets no click listener. Tapping another user's row stores
			// that id as the selected account before goToMain runs.
			if (!user.getId().equals(currentUser.getId())) {
				option.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						settingsModel.putValue(TextBuilder.defaultTextEight(), user.getId());
						loginHelper.goToMain();
					}
				});
			}

			// AQuery is first bound to this row's icon and then loads the rewritten image URL into
			// it. The two true flags enable its memory and file caching.
			imageHelper.id(icon);
			imageHelper.image(
					UrlUtils.rewriteImageUrl(user.getImage(), StringDecryptor.decrypt(-6526637850072475222L)), true, true);
			selectedEntities.addView(view);
		}

		changeAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the login screen with a boolean extra set to true and request code 7000,
				// so the fragment's onActivityResult must match that code to see the outcome.
				Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
				intent.putExtra(StringDecryptor.decrypt(-6526637875842278998L), true);
				fragment.startActivityForResult(intent, 7000);
			}
		});
	}

	public Intent createChangePasswordIntent() {
		return new Intent(fragment.getContext(), ChangePasswordActivity.class);
	}
}
