/*
 * Shows notifications under two tabs: one with unread items only, one with all of them. Cached
 * data is shown first, then a fresh NotificationList is fetched through BundleRecordFetcher. Each
 * tab selection builds a new NotificationListFragment into contentWall. refreshList fills that
 * fragment and writes the unread total into the first tab's label. A fetch result is applied only
 * when its hash differs from the one kept in preferences. The fragment is registered in
 * ValidatorRegistry in onStart and removed in onPause. While registered, validate triggers a
 * refetch.
 */
package com.valtevel.woworker.ui.notifications;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Notification;
import com.valtevel.woworker.model.NotificationList;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.BundleRecordFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.listeners.Validator;
import com.valtevel.woworker.listeners.ValidatorRegistry;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationsFragment
	extends BaseFragment
	implements NotificationDataListener, Validator, BundleRecordFetcher.BundleRecordCallback {

	/**
	 * The cache in onCreateView sets this first, then fetches or onDataUpdated replace it. It
	 * stays null until one of them delivers.
	 */
	private NotificationList notificationData;
	private NotificationListFragment listFragment;

	@BindView(R.id.tabs) TabLayout tabLayout;

	/**
	 * After any selection this holds the tab's tag, 1001 or 1002. The initial 0 matches neither,
	 * so refreshList would treat it like the all-notifications tab.
	 */
	private Integer selectedTab = 0;

	private void setupTabs() {
		TabLayout.Tab unreadTab = tabLayout.newTab();
		((TabLayout.Tab) unreadTab.setTag(1001)).setText(WorkerUtils.replaceOrDefault(
																				   LanguageManager
																					   .getString(g.b.a.a_2.a(-6526521263185225302L)),
																				   g.b.a.a_2.a(-6526521349084571222L)));

		// Tabs are added unselected, so no listener fires here; the explicit select in
		// onCreateView does that.
		tabLayout.addTab(unreadTab, 0, false);

		TabLayout.Tab readTab = tabLayout.newTab();
		((TabLayout.Tab) readTab.setTag(1002)).setText(LanguageManager.getString(g.b.a.a_2.a(-6526521357674505814L)));

		tabLayout.addTab(readTab, 1, false);
	}

	/**
	 * The string goes into the arguments Bundle, so it survives the framework recreating the
	 * fragment.
	 */
	public static NotificationsFragment newInstance(String str) {
		NotificationsFragment notificationsFragment = new NotificationsFragment();
		Bundle bundle = new Bundle();
		bundle.putString(g.b.a.a_2.a(-6526520829393528406L), str);
		notificationsFragment.setArguments(bundle);
		return notificationsFragment;
	}

	private void fetchNotifications() {
		// This fragment is the callback, so the reply arrives in onBundleRecordLoaded or
		// onBundleRecordError.
		BundleRecordFetcher.fetchBundleRecord(RequestBodyBuilder.buildTwoFieldBody(
			session.getSessionId(),
			AppUtils.getVersionCode(getContext()),
			AppUtils.getSavedUserId(getContext())
            ), null, this);
	}

	private void showList() {
		// A new list fragment is made on every call. refreshList runs before the transaction, so
		// the fragment has data from the start.
		listFragment = NotificationListFragment.newInstance(selectedTab);
		listFragment.setListener(this);

		refreshList();

		if (isAdded()) {
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.contentWall, listFragment);
			try {
				// Once resumed, a plain commit is used; otherwise commitAllowingStateLoss avoids
				// the exception a commit throws after state is saved. Any IllegalStateException
				// that still occurs is only printed.
				if (resumed) {
					Log.d(g.b.a.a_2.a(-6526521001192220246L),
					  g.b.a.a_2.a(-6526521048436860502L) + resumed);

					fragmentTransaction.commit();
				} else {
					Log.d(g.b.a.a_2.a(-6526521134336206422L),
					  g.b.a.a_2.a(-6526521181580846678L));

					fragmentTransaction.commitAllowingStateLoss();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	private void refreshList() {
		boolean unreadOnly;
		ArrayList<Notification> sortableList = new ArrayList<>();

		if (notificationData != null) {

			// For example, with 2 unread and 3 read, tab 1001 gets the 2 unread as returned,
			// unsorted. The other tab merges all 5 and sorts them by their natural order.
			if (selectedTab.equals(1001)) {
				unreadOnly = true;
				sortableList = notificationData.getUnread();
			} else {
				unreadOnly = false;
				sortableList.addAll(notificationData.getUnread());
				sortableList.addAll(notificationData.getRead());
				Collections.sort(sortableList);
			}

			// hasUnread follows getTotalUnread, not the size of the list shown.
			boolean hasUnread = notificationData.getTotalUnread() > 0;

			if (listFragment != null) {
				listFragment.setNotifications(sortableList, unreadOnly, hasUnread);
			}

			tabLayout.getTabAt(0).setText(WorkerUtils.replaceOrDefault(
				LanguageManager.getString(g.b.a.a_2.a(-6526520915292874326L)),
				String.valueOf(notificationData.getTotalUnread())
            ));

		}
	}

	@Override
	public void onBundleRecordLoaded(NotificationList record, String hashValue, Bundle cache) {
		if (
			getActivity() == null
			|| getActivity().isFinishing()
			|| getActivity().isDestroyed()
			) {
			return;
		}

		// A hash equal to the one stored under the session-derived key means the data is
		// unchanged, and the refresh is skipped. The hash is saved only while the fragment is
		// added, so a detached fragment applies the same data again next time.
		if (!hashValue.equals(preferences.queryValue(TextBuilder.prefixAlpha(session.getId())))) {
			notificationData = record;
			if(notificationData != null) {
				if (isAdded()) {
					preferences.putValue(TextBuilder.prefixAlpha(session.getId()), hashValue);
					refreshList();
				}
			}
		}

		// Whether or not the data changed, any result that gets this far stops the refresh
		// indicator.
		if (listFragment == null
			|| getActivity().isFinishing()
			|| getActivity().isDestroyed()
			|| !isAdded()) {
			return;
		}

		listFragment.stopRefreshing();
	}

	@Override
	public boolean validate(String identificador, String descripcionError, int posicion) {
		// The refetch is posted to the main looper, so validate can be called from any thread, and
		// it returns false at once.
		Handler handler = new Handler(Looper.getMainLooper());

		handler.post(new Runnable() {
			@Override
			public void run() {
				fetchNotifications();
			}
		});

		return false;
	}

	@Override
	public void onBundleRecordError(HappyException error) {
		if (
			getActivity() == null
			|| getActivity().isFinishing()
			|| getActivity().isDestroyed()
			|| !isAdded()
			) {
			return;
		}
		// The list's refresh stops before failureCall passes the error to the host BaseActivity.
		if (listFragment != null) {
			listFragment.stopRefreshing();
		}
		failureCall(error);
	}

	@Override
	public void failureCall(HappyException error) {
		if (getActivity() != null)
			((BaseActivity) getActivity()).handleException(error);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 105, result 105 gives a success dialog, and 108 or 1555 give message
		// dialogs. Request 106 handles only 1555, and other codes do nothing.
		if (requestCode == 105) {
			if (resultCode == 105) {
				String message = g.b.a.a_2.a(-6526521404919146070L);

				if (data != null && data.getExtras() != null) {
					message = data.getExtras().getString(g.b.a.a_2.a(-6526521409214113366L));
				}

				// A missing or empty extra falls back to a localized default message.
				if (TextUtils.isEmpty(message)) {
					message = LanguageManager.getString(g.b.a.a_2.a(-6526521443573851734L));
				}

				DialogHelper.showRegisterOkDialog(
					(BaseActivity) getActivity(),
					LanguageManager.getString(g.b.a.a_2.a(-6526521499408426582L)),
					message,
					LanguageManager.getString(g.b.a.a_2.a(-6526521568127903318L)),
					WorkerUtils.primaryColor,
					null
                    );
			} else if (resultCode == 108) {
				DialogHelper.showMessageDialog(
					(BaseActivity) getActivity(),
					LanguageManager.getString(g.b.a.a_2.a(-6526521615372543574L)),
					LanguageManager.getString(g.b.a.a_2.a(-6526521722746725974L))
                	);
			} else if (resultCode == 1555) {
				DialogHelper.showMessageDialog(
					(BaseActivity) getActivity(),
					LanguageManager.getString(g.b.a.a_2.a(-6526521808646071894L)),
					LanguageManager.getString(g.b.a.a_2.a(-6526521830120908374L))
                	);
			}
		} else if (requestCode == 106) {
			if (resultCode == 1555) {
				DialogHelper.showMessageDialog(
					(BaseActivity) getActivity(),
					LanguageManager.getString(g.b.a.a_2.a(-6526521885955483222L)),
					LanguageManager.getString(g.b.a.a_2.a(-6526521907430319702L))
                	);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_notifications, null);
		ButterKnife.bind(this, v);

		tabLayout.setSelectedTabIndicatorColor(WorkerUtils.primaryColor);

		tabLayout.setTabTextColors(
			Color.parseColor(g.b.a.a_2.a(-6526520880933135958L)),
			WorkerUtils.primaryColor
            );

		// Only selection acts: it stores the tab's tag and rebuilds the list fragment. Reselecting
		// does nothing.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tabSelectedListener) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				selectedTab = (Integer) tab.getTag();
				showList();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tabSelectedListener) {
			}
		});

		setupTabs();
		// Selecting tab 0 fires the listener, which sets selectedTab and shows the list before any
		// data arrives.
		tabLayout.getTabAt(0).select();

		// Cached data keyed by session id shows at once, and the fetch below replaces it if its
		// hash differs.
		notificationData = preferences.getConfig(session.getId());

		if (notificationData != null) {
			refreshList();
		}

		fetchNotifications();

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Because registration spans onStart to onPause, validate calls reach this fragment only
		// between those two callbacks.
		ValidatorRegistry.removeValidator(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		ValidatorRegistry.addValidator(this);
	}

	@Override
	public void onDataUpdated(NotificationList notificationData) {
		// A null update keeps the old data and fetches. A non-null one refreshes when the fragment
		// is added and fetches otherwise.
		if (notificationData != null) {
			this.notificationData = notificationData;
		}
		if (notificationData != null && isAdded()) {
			refreshList();
		} else {
			fetchNotifications();
		}
	}
}
