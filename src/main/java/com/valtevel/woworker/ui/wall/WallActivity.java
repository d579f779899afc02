/*
 * Hosts the wall of one company area. onCreate picks the area from one of three intent routes,
 * checked in order: a ShareData bundle, a push payload handed to a PushHandler, or a CompanyArea
 * object or area id. Each area that is resolved goes to onItemsLoaded, which stores its id,
 * rebuilds the custom action bar and swaps in a new WallFragment through showFragment, keeping it
 * in currentFragment. Area picks from the action bar popup, AreaFilter callbacks and push
 * callbacks reuse onItemsLoaded, while back presses and results with code 145 are decided by or
 * forwarded to currentFragment.
 */
package com.valtevel.woworker.ui.wall;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.ActivityCallback;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.mvp.auth.logout.LogoutPresenter;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.action_bar_main.CustomActionBarView;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.fcm.push.PushHandler;
import com.valtevel.woworker.fcm.push.PushListener;
import com.valtevel.woworker.listeners.lifecycle.LifecycleDispatcher;
import com.valtevel.woworker.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.woworker.ui.personal_groups.AreaSelectionListener;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.areas.AreaFilter;
import com.valtevel.woworker.utils.areas.AreaListener;

import util.text.decoder.StringDecryptor;

import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.PlayerManager;

public class WallActivity extends BaseActivity implements ActivityCallback, AreaSelectionListener, AreaListener, PushListener {

	/**
	 * Area last opened or selected; the one-argument onAreaSelected updates it without reloading
	 * the wall.
	 */
	private CompanyArea currentArea;
	/**
	 * Id of the area whose wall is loaded; returned by getTitleText and passed to the popup list
	 * so it can mark the current entry.
	 */
	private String currentAreaId;
	private CustomActionBarView actionBar;
	/**
	 * Last fragment handed to showFragment; back presses and results with request 429 and result
	 * 145 go to it.
	 */
	private Fragment currentFragment;
    private LogoutPresenter logoutPresenter;
	/**
	 * Set only from a share bundle; every WallFragment created afterwards receives it, otherwise
	 * it stays null.
	 */
	private ShareData shareData;
    private AreaFilter areaFilter;
    /**
     * Created only in the push route of onCreate; the confirm button in onPushFailed uses it.
     */
    private PushHandler pushHandler;

	static {
		// Decoded up front; the result is not used.
		StringDecryptor.decrypt(-6526542407309223510L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);

		setContentView(R.layout.content_main_left);

		// Adds an option to the default video info of the shared PlayerManager before any wall
		// fragment is created.
		PlayerManager.getInstance().getDefaultVideoInfo().addOption(Option.create(1, StringDecryptor.decrypt(-6526541273437857366L), 1L));

		// session and preferences come from BaseActivity; this activity serves AreaFilter as both
		// its context and its listener.
		logoutPresenter = new LogoutPresenter(this, session, preferences);
        areaFilter = new AreaFilter(this, session, preferences, this);

		// The share key wins over the push key; only when neither is present is the area read from
		// the intent.
		if (getIntent().getExtras().containsKey(StringDecryptor.decrypt(-6526541350747268694L))) {
			if (getIntent().getExtras() != null) {
				loadAreaFromBundle(getIntent().getExtras());
			}
		} else if (getIntent().getExtras().containsKey(StringDecryptor.decrypt(-6526541410876810838L))) {
            if (getIntent().getExtras() != null) {
                // The handler gets this activity as its listener; no area is opened directly on
                // this route.
                pushHandler = new PushHandler(session, this, this, true);
                pushHandler.handle(getIntent().getExtras());
            }
        } else {
			// Third route: a serialized CompanyArea is used as is; without one, an area id extra
			// is looked up.
			currentArea = (CompanyArea) getIntent().getSerializableExtra(StringDecryptor.decrypt(-6526541458121451094L));
            boolean hasCategory = getIntent().getBooleanExtra(StringDecryptor.decrypt(-6526541483891254870L), false);

			if (currentArea != null) {
                currentAreaId = currentArea.getId();
                // Opens with keepFragment false and tab -1, the same values the popup and
                // AreaFilter callbacks use.
                onItemsLoaded(0, currentArea, hasCategory, false, -1);
			}
            else {
                String areaId = getIntent().getStringExtra(StringDecryptor.decrypt(-6526541505366091350L));
                // The company's loaded areas are tried first; AreaFilter.findArea is asked only on
                // a miss, and the wall opens only if one of them returns an area.
                CompanyArea area = session.getCompany().getAreaById(areaId);
                if (area == null) {
                    currentArea = area;
                    area = areaFilter.findArea(areaId, hasCategory, false, false, 1550);
                }
                if (area != null) {
                    currentArea = area;
                    onItemsLoaded(0, area, hasCategory, false, -1);
                }
            }
		}
	}

	/**
	 * Opens the destination area of a shared item: the ShareData is kept in shareData for the
	 * fragment, and the area opens on tab 0 rather than -1.
	 */
	private void loadAreaFromBundle(Bundle extras) {
		shareData = (ShareData) extras.getSerializable(StringDecryptor.decrypt(-6526542025057134166L));
		CompanyArea area = shareData.getDestination().getCompanyArea();

		boolean hasCategory;

		Category category = shareData.getDestination().getCategory();
		// hasCategory is false only for a category whose type is not 8; no category, or type 8,
		// gives true. Example: type 3 gives false, a null category gives true.
		if (category != null && shareData.getDestination().getCategory().getType() != 8) {
			hasCategory = false;
		} else {
			hasCategory = true;
		}

		CompanyArea currentArea = null;

		// An area with an empty type is replaced by the session area with the same id, or by
		// AreaFilter.findArea when none matches; an area with a type is used as delivered.
		if (TextUtils.isEmpty(area.getType())) {
			ArrayList<CompanyArea> areas = session.getCompany().getAreas();
			// The loop stops at the first id match, since a non-null currentArea ends it.
			for (int i = 0; i < areas.size() && currentArea == null; i++) {

				CompanyArea areaLoop = areas.get(i);

				if (areaLoop.getId().equals(area.getId())) {
					currentArea = areaLoop;
				}
			}

			if (currentArea == null) {
                area = areaFilter.findArea(area.getId(), hasCategory, false, false, 1550);
            } else {
                area = currentArea;
            }
		}

		// findArea can return null, and then nothing opens.
		if (area != null) {
			onItemsLoaded(0, area, hasCategory, false, 0);
		}

	}

	/**
	 * Called on every onItemsLoaded, so the listener is registered again each time. A picked
	 * CompanyArea reloads the wall with hasCategory false and tab -1, a picked ExternalContent
	 * opens the web view screen, and any other item type is ignored.
	 */
	private void setupActionBarListener() {
		actionBar.setItemsClickListener(session, new CustomActionBarView.OnItemsClickListener() {
			@Override
            public void onItemsClick(View anchor, final ArrayList<Object> items) {

			    DialogHelper.showSimplePopupList(WallActivity.this, anchor, items, currentAreaId, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, View view, int pos, final long itemId) {
                        final Object item = items.get(pos);
                        if (item instanceof CompanyArea) {
                            CompanyArea obj = (CompanyArea) items.get(pos);
                            onItemsLoaded(0, obj, false, false, -1);
                        } else if (item instanceof ExternalContent) {
                            ExternalContent obj = (ExternalContent) items.get(pos);
                            onExternalContentOpened(obj);
                        }
                    }
                });
			}
		});
	}

    /**
     * Reloads the session from preferences and hands the new one to AreaFilter so later lookups
     * use it, then applies the company's three colors; onPushFailed calls it before reading the
     * user's name.
     */
    private void applyColorTheme() {
        session = UserSession.reload(preferences, this);
        areaFilter.updateSession(session);
        WorkerUtils.applyColorScheme(session.getCompany().getColor(), session.getCompany().getSecondColor(), session.getCompany().getThirdColor());
    }

	/**
	 * Changes only the action bar and currentArea; currentAreaId and the shown fragment stay as
	 * they are.
	 */
	@Override
	public void onAreaSelected(CompanyArea area) {
		this.currentArea = area;

		actionBar.setTitle(area.getName());
		actionBar.loadIconUrl(UrlUtils.rewriteImageUrl(area.getIcon(), StringDecryptor.decrypt(-6526541999287330390L)));
		// Remote icons keep their own colors, unlike built-in area icons, which get the primary
		// tint.
		actionBar.setIconTint(Color.TRANSPARENT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 429 with result 145 is forwarded; 145 is also the result this activity sets
		// when back closes it.
		if (requestCode == 429 && resultCode == 145) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (currentFragment != null) {
			// Only a true answer from the fragment closes the activity, with result 145, and
			// notifies LifecycleDispatcher; false leaves it open.
			if (((BaseFragment) currentFragment).onBackPressed()) {
                setResult(145);
                finish();
                LifecycleDispatcher.notifyCleared();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The shared player is told of rotations and other configuration changes.
		PlayerManager.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow behaves exactly like back, so the fragment decides there too.
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public String getTitleText() {
		// Returns the area id, not its name.
		return currentAreaId;
	}

	/**
	 * Common path for opening a wall. Only a CompanyArea object is used and position is not read;
	 * keepFragment and tab are passed to the new WallFragment unchanged.
	 */
	@Override
	public void onItemsLoaded(int position, Object object, boolean hasCategory, boolean keepFragment, int tab) {

		CompanyArea area = null;
		if (object instanceof CompanyArea) {
			area = (CompanyArea) object;
		}

		this.currentAreaId = area.getId();
		// Remembers the last opened area under a key built from the session id, so each user's
		// last area is kept apart.
		preferences.putValue(TextBuilder.prefixEntry(session.getId()), area.getId());

		// The action bar view is built once and reused across area changes.
		if (actionBar == null) {
			actionBar = new CustomActionBarView(getContext());
		}

		actionBar.setUserAvailabilityVisible(false);

		boolean isRegularArea = false;
		// Ids -2, -5, -8 and -7 are built-in areas whose icon field holds a drawable resource id
		// as text; a non-numeric value skips setIcon and leaves the previous icon. Any other id is
		// a regular area with an icon URL, and isRegularArea tells the fragment which kind it got.
		if (area.getId().equals(String.valueOf(-2)) || area.getId().equals(String.valueOf(-5)) ||
				area.getId().equals(String.valueOf(-8)) || area.getId().equals(String.valueOf(-7))) {
			actionBar.setTitle(area.getName());
			try {
				Drawable drawable = getResources().getDrawable(Integer.parseInt(area.getIcon()));
				actionBar.setIcon(drawable);
			} catch (NumberFormatException e) {

			}
			actionBar.setIconTint(WorkerUtils.primaryColor);
		} else {
			isRegularArea = true;
			actionBar.setTitle(area.getName());
			actionBar.loadIconUrl(UrlUtils.rewriteImageUrl(area.getIcon(), StringDecryptor.decrypt(-6526541544020797014L)));
			actionBar.setIconTint(Color.TRANSPARENT);
		}

		// The subtitle appears only when the interactive option is on in the session config.
		if (session.getConfig().isInteractiveEnabled()) {
			actionBar.setSubtitleVisible(true);
			actionBar.setSubtitle(LanguageManager.getString(StringDecryptor.decrypt(-6526541569790600790L)));
		} else {
			actionBar.setSubtitleVisible(false);
		}

		setupActionBarListener();

		// Removes the default icon and title so only the custom view shows.
		getSupportActionBar().setIcon(null);
		getSupportActionBar().setCustomView(actionBar.getRootView());
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		Drawable drawable = getResources().getDrawable(R.drawable.ic_action_back);
		// SRC_ATOP paints the primary color over the arrow's opaque pixels only, keeping its
		// shape.
		drawable.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(drawable);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0);

		// A new WallFragment is built on every call, carrying shareData when the wall was opened
		// from a share.
		Fragment fragment = WallFragment.newInstance(
				StringDecryptor.decrypt(-6526541642805044822L),
				area,
				isRegularArea,
				hasCategory,
				keepFragment,
				tab,
				shareData);

		showFragment(fragment);
	}

	/**
	 * Reemplaza el contenido por el fragment si el host no se ha cerrado ni destruido.
	 * Guarda el fragment en currentFragment.
	 * @param fragment fragment a mostrar.
	 */
	private void showFragment(Fragment fragment) {
		if (fragment != null && !isFinishing() && !isDestroyed()) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.contentMain, fragment);
			try {
				// commit is used while resumed; otherwise commitAllowingStateLoss avoids the
				// IllegalStateException thrown once state has been saved, at the price that the
				// change may be lost if the activity is recreated. resumed comes from
				// BaseActivity.
				if (resumed) {
					Log.d(StringDecryptor.decrypt(-6526541647100012118L), StringDecryptor.decrypt(-6526541702934586966L) + resumed);
					transaction.commit();
				} else {
					Log.d(StringDecryptor.decrypt(-6526541788833932886L), StringDecryptor.decrypt(-6526541844668507734L));
					transaction.commitAllowingStateLoss();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// currentFragment is updated even when the commit threw.
			currentFragment = fragment;
		}
	}

	/**
	 * Messages need no reaction in this activity.
	 */
	@Override
	public void onMessageReceived(String message) {
	}

	/**
	 * A non-null area opens with keepFragment false and tab -1. With a null area, a regular area
	 * gets a cancelable confirm dialog whose button closes the activity; otherwise the activity
	 * closes at once.
	 */
	@Override
	public void onAreaSelected(CompanyArea area, boolean hasCategory, boolean keepFragment, boolean regularArea) {

		if(area != null){
			onItemsLoaded(0, area, hasCategory, false, -1);
		} else if (regularArea) {
			DialogHelper.showCancelableConfirmDialog(WallActivity.this,
					LanguageManager.getString(StringDecryptor.decrypt(-6526542085186676310L)),
					LanguageManager.getString(StringDecryptor.decrypt(-6526542110956480086L)),
					LanguageManager.getString(StringDecryptor.decrypt(-6526542209740727894L)),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							WallActivity.this.finish();
						}
					},
					false);
		} else {
			finish();
		}
	}

    /**
     * targetId and tabId must be numeric, or parseInt throws. Target 7 gives isCompanyArea false
     * and isFollow false; 9 gives false and true; any other value gives true and false. isFollow
     * goes on as keepFragment and tabId as the tab.
     */
    @Override
    public void onPushOpened(String targetId, String targetType, String tabId) {
        //NOTIFICATION TARGET ID
        CompanyArea pushArea = null;
        boolean isFollow = true;
        boolean isCompanyArea;
        if (Integer.parseInt(targetId) == 7) {
            isCompanyArea = false;
        } else {
            isCompanyArea = true;
        }
        if (Integer.parseInt(targetId) == 9) {
            isCompanyArea = false;
        } else {
            isFollow = false;
        }

        ArrayList<CompanyArea> areas = session.getCompany().getAreas();
        // Each area id is compared with targetType, stopping at the first match.
        for (int i = 0; i < areas.size() && pushArea == null; i++) {
            CompanyArea areaLoop = areas.get(i);
            if (areaLoop.getId().equals(targetType)) {
                pushArea = areaLoop;
            }
        }

        if (pushArea == null) {
            // Fallback when the session holds no such area; unlike the other findArea calls, its
            // fourth argument is true.
            pushArea = areaFilter.findArea(targetType, isCompanyArea, false, true, 1550);
        }

        if (pushArea != null) {
            //OPEN THE AREA
            onItemsLoaded(0, pushArea, isCompanyArea, isFollow, Integer.parseInt(tabId));
        }
    }

	/**
	 * Stores localId, reloads the session and colors, prompts for biometrics, then asks the user
	 * to confirm; confirming hands the reloaded session to pushHandler and relaunches it.
	 */
	@Override
    public void onPushFailed(String localId, String fullName) {
        preferences.putValue(TextBuilder.defaultTextEight(), localId);
        applyColorTheme();
        logoutPresenter.promptBiometric(false);
        DialogHelper.showConfirmDialog(WallActivity.this,
                LanguageManager.getString(StringDecryptor.decrypt(-6526542239805498966L)),
                WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526542308524975702L)), session.getFullName()),
                StringDecryptor.decrypt(-6526542394424321622L),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // pushHandler exists only when the activity was opened from a push.
                        pushHandler.setUser(session);
                        pushHandler.launch();
                    }
                });
    }

	@Override
	public Activity getContext() {
		return this;
	}

	/**
	 * Loading and refresh callbacks need no reaction in this activity.
	 */
	@Override
	public void onLoadStarted() { }

	@Override
	public void onLoadFinished() { }

    @Override
    public void onRefreshRequested() { }

	/**
	 * Opens the external content in ExternalContentWebviewActivity, passing the object serialized
	 * in the extras.
	 */
	@Override
	public void onExternalContentOpened(ExternalContent external) {
        Intent intent = new Intent(getContext(), ExternalContentWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecryptor.decrypt(-6526541926272886358L), external);
        intent.putExtras(bundle);
        startActivity(intent);
	}

	/**
	 * Coworker selection is not handled here.
	 */
	@Override
	public void onCoworkerSelected(CompanyArea area, boolean hasCategory, Coworker coworker) {
	}


}
