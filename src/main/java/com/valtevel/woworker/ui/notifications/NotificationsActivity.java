/*
 * Hosts the notifications screen. onCreate inflates a generic container layout and gives the
 * action bar a localized title and a back arrow tinted in the primary color. It then places a
 * NotificationsFragment, built with a localized string argument, into the container.
 */
package com.valtevel.woworker.ui.notifications;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

public class NotificationsActivity extends BaseActivity {

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();

		actionBar.setTitle(LanguageManager.getString(g.b.a.a_2.a(-6526519180126086742L)));

		Drawable backIcon = getResources().getDrawable(R.drawable.ic_action_back);
		// SRC_ATOP keeps the icon's shape while painting it in the primary color.
		backIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

		actionBar.setHomeAsUpIndicator(backIcon);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generic_container);

		// Zero elevation removes the action bar's shadow.
		getSupportActionBar().setElevation(0.0F);
		setupActionBar();

		NotificationsFragment notificationsFragment =
			NotificationsFragment.newInstance(LanguageManager.getString(g.b.a.a_2.a(-6526519119996544598L)));

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// replace removes any fragment already in the container before adding this one.
		fragmentTransaction.replace(R.id.container, notificationsFragment);
		fragmentTransaction.commit();
	}
}
