package com.valtevel.woworker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.clubdecampo.k7.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.valtevel.woworker.app.login.google.GoogleSignInPresenter;
import com.valtevel.woworker.app.login.google.GoogleSignInView;
import com.valtevel.woworker.auth.login.AuthView;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.CustomNavigationView;
import com.valtevel.woworker.customviews.navigation_view.NavigationController;
import com.valtevel.woworker.customviews.tabs.TabsManager;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.fcm.push.PushHandler;
import com.valtevel.woworker.fcm.push.PushListener;
import com.valtevel.woworker.listeners.lifecycle.LifecycleDispatcher;
import com.valtevel.woworker.listeners.lifecycle.LifecycleListener;
import com.valtevel.woworker.menu.NavigationMenu;
import com.valtevel.woworker.menu.NavigationMenuListener;
import com.valtevel.woworker.model.NotificationList;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WhatsupHomeResponse;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.mvp.auth.logout.LogoutPresenter;
import com.valtevel.woworker.mvp.auth.logout.LogoutView;
import com.valtevel.woworker.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.notifications.NotificationCounter;
import com.valtevel.woworker.ui.notifications.NotificationsFragment;
import com.valtevel.woworker.ui.profile.ProfileFragment;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.ui.wall.WallFragment;
import com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailTabsFragment;
import com.valtevel.woworker.utils.AppLifecycleListener;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.events.AppEvent;
import com.valtevel.woworker.utils.events.EventBus;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursScheduler;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursView;

import java.util.ArrayList;

/**
 * Main screen after the login: a drawer built by {@link NavigationMenu} / {@link NavigationController}
 * and a tab bar built by {@link TabsManager}; the content is one of the app's fragments (the wall of
 * an area, the alerts, the own profile or the working hours), shown in R.id.contentMain.
 */
public class MainLeftActivity extends BaseActivity implements ActivityCallback, NavigationMenuListener,
        ViewCallback, LogoutView, AuthView, GoogleSignInView, WorkingHoursView, PushListener, LifecycleListener {

    private static final String TAG = "MainLeftActivity";

    // SharedPrefs flag read by the wall and the chat: they load only once the main screen is up
    private static final String KEY_READY = "is_ready";
    // Extras forwarded by SplashActivity / LoginActivity / LogoutPresenter
    private static final String EXTRA_LOGIN = "login";
    private static final String EXTRA_USER_CLOSED = "user_closed";
    // Extras of a push notification (PushHandler) and of an incoming share
    private static final String EXTRA_ELEMENT_ID = "element_id";
    private static final String EXTRA_SHARE = "share_content";

    private static final int REQUEST_ADD_ACCOUNT = 7000;
    private static final int REQUEST_GOOGLE_SIGN_IN = 9000;
    private static final int REQUEST_SHARE = 429;
    private static final int RESULT_SHARED = 145;

    private DrawerLayout drawerLayout;
    private CustomNavigationView navigationView;
    private RelativeLayout container;
    private ActionBarDrawerToggle drawerToggle;

    private NavigationMenu navigationMenu;
    private NavigationController navigationController;
    private TabsManager tabsManager;
    private LogoutPresenter logoutPresenter;
    private GoogleSignInPresenter googleSignInPresenter;
    private PushHandler pushHandler;

    private CompanyArea defaultArea;
    private String currentAreaId;
    private int currentPosition = -1;
    private Fragment currentFragment;
    private WorkingHoursInfo workingHoursInfo;
    private ShareData shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (session == null || session.getSessionId() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main_left);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        container = findViewById(R.id.container_main);
        navigationView.setContainers((LinearLayout) findViewById(R.id.menu_groups),
                (LinearLayout) findViewById(R.id.menu_items), (ScrollView) findViewById(R.id.menu_scroll));

        WorkerUtils.applyColorScheme(session.getCompany().getColor(), session.getCompany().getSecondColor(),
                session.getCompany().getThirdColor());
        setStatusBarColor(WorkerUtils.primaryColor);
        navigationView.setBackgroundColor(WorkerUtils.primaryColor);

        setupActionBar();

        logoutPresenter = new LogoutPresenter(this, session, preferences);

        navigationMenu = new NavigationMenu(this, session, this);
        navigationController = new NavigationController(navigationView, session, this, navigationMenu);
        buildMenu();

        // From now on the wall and the chat may load
        SharedPrefs.putBooleanValue(this, KEY_READY, true);
        EventBus.post(AppEvent.LOGIN_FINISH);

        // the start asks for the app lock itself (below): the foreground a first registration reports is no return to the app
        if (!AppLifecycleListener.isInstanceCreated()) {
            AndroidApplication.initCount = 1;
        }
        AppLifecycleListener.register(this, this);
        LifecycleDispatcher.addLifecycleListener(this);
        onResumed();

        boolean loggedIn = getIntent().getBooleanExtra(EXTRA_LOGIN, false)
                || getIntent().getBooleanExtra(EXTRA_USER_CLOSED, false);
        logoutPresenter.promptBiometric(loggedIn);

        openFirstScreen(getIntent());
    }

    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setElevation(0);
        }

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                navigationView.updateLayoutHeights();
                navigationMenu.animateAlerts();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                navigationMenu.cancelAnimation();
            }
        };
        drawerToggle.getDrawerArrowDrawable().setColor(WorkerUtils.primaryColor);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * Fills the drawer with the areas, the menu entries and the account button, and the tab bar.
     */
    private void buildMenu() {
        navigationView.clear();
        String selectedAreaId = preferences.queryValue(TextBuilder.prefixEntry(session.getId()));
        defaultArea = navigationController.refreshMenu(session.getCompany().getAreas(), selectedAreaId);
        if (defaultArea == null) {
            defaultArea = navigationController.getDefaultArea();
        }

        tabsManager = new TabsManager(this, container, session.getConfig(), navigationController.getDefaultArea());
    }

    /**
     * The first content: the target of a notification, an incoming share or link, or the start
     * screen the job configuration asks for.
     */
    private void openFirstScreen(Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras != null && extras.containsKey(EXTRA_SHARE)) {
            shareData = (ShareData) extras.getSerializable(EXTRA_SHARE);
        }

        if (extras != null && extras.containsKey(EXTRA_ELEMENT_ID)) {
            showDefaultScreen();
            pushHandler = new PushHandler(session, this, this, true);
            pushHandler.handle(extras);
        } else if (intent.getData() != null) {
            showDefaultScreen();
            new UniversalLink("", intent.getData().toString()).redirection(this, session);
        } else if (shareData != null && shareData.getDestination() != null
                && shareData.getDestination().getCompanyArea() != null) {
            CompanyArea area = session.getCompany().getAreaById(shareData.getDestination().getCompanyArea().getId());
            // a chat (or a conversation) opens on its chat tab, as WallActivity opens a share
            Category category = shareData.getDestination().getCategory();
            onItemsLoaded(0, area != null ? area : shareData.getDestination().getCompanyArea(), category == null || category.getType() == 8, false, -1);
        } else {
            navigationMenu.openStartScreen(preferences);
        }
    }

    //region ActivityCallback

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public String getTitleText() {
        return currentAreaId;
    }

    @Override
    public void onItemsLoaded(int position, Object object, boolean hasCategory, boolean keepFragment, int tab) {
        CompanyArea area = object instanceof CompanyArea ? (CompanyArea) object : null;

        Fragment fragment = navigationMenu.getFragment(getSupportActionBar(), position);
        if (fragment == null) {
            if (position == 1) {
                setScreenTitle(LanguageManager.getString("NOTIFICATIONS"));
                fragment = NotificationsFragment.newInstance(LanguageManager.getString("NOTIFICATIONS"));
                tabsManager.updateSelection(null, 1);
                navigationView.highlightTag(position);
            } else if (position == 2) {
                setScreenTitle(LanguageManager.getString("MY_PROFILE"));
                fragment = ProfileFragment.newInstance(session.getId());
                tabsManager.updateSelection(null, 2);
                navigationView.highlightTag(position);
            } else if (position == 3) {
                setScreenTitle(LanguageManager.getString("SCHEDULE_REGISTRY"));
                fragment = WorkingHoursDetailTabsFragment.newInstance(false, this);
                navigationView.highlightTag(position);
            } else {
                if (area == null) {
                    area = defaultArea;
                }
                if (area == null) {
                    return;
                }
                fragment = createWallFragment(area, hasCategory, keepFragment, tab);
            }
        }

        currentPosition = position;
        showFragment(fragment);
    }

    private Fragment createWallFragment(CompanyArea area, boolean hasCategory, boolean keepFragment, int tab) {
        currentAreaId = area.getId();
        preferences.putValue(TextBuilder.prefixEntry(session.getId()), area.getId());

        boolean isRegularArea = !(area.getId().equals(String.valueOf(-2)) || area.getId().equals(String.valueOf(-5))
                || area.getId().equals(String.valueOf(-8)) || area.getId().equals(String.valueOf(-7))
                || area.getId().equals(String.valueOf(-9)) || area.getId().equals(String.valueOf(-10)));

        setScreenTitle(area.getName());
        tabsManager.updateSelection(area, 0);
        navigationView.clearSelection();
        navigationView.selectArea(area);

        WallFragment fragment = WallFragment.newInstance(area.getName(), area, isRegularArea, hasCategory,
                keepFragment, tab, shareData);
        fragment.setPresenter(this);
        shareData = null;
        return fragment;
    }

    private void setScreenTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Replaces the content by the fragment unless the screen is closing.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != null && !isFinishing() && !isDestroyed()) {
            if (currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).onReloadRequested();
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentMain, fragment);
            try {
                if (resumed) {
                    transaction.commit();
                } else {
                    transaction.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "Content not shown", e);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void onMessageReceived(String message) {
        View profileView = navigationMenu.getProfileView();
        if (profileView != null && !TextUtils.isEmpty(message)) {
            ImageView icon = profileView.findViewById(R.id.icon);
            localCache.id(icon);
            localCache.image(message, true, true);
        }
    }

    @Override
    public void onLoadStarted() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onLoadFinished() {
        dismissProgress();
    }

    @Override
    public void onRefreshRequested() {
        logoutPresenter.confirmLogout();
    }

    @Override
    public void onExternalContentOpened(ExternalContent external) {
        Intent intent = new Intent(this, ExternalContentWebviewActivity.class);
        intent.putExtra(ExternalContentWebviewActivity.EXTRA_EXTERNAL_CONTENT, external);
        startActivity(intent);
    }

    //endregion

    //region NavigationMenuListener

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onIconClick() {
        navigationMenu.showWorkingHoursDialog(workingHoursInfo, this);
    }

    @Override
    public GoogleSignInView getRequestContext() {
        return this;
    }

    @Override
    public void showRequestDialog(GoogleSignInPresenter presenter) {
        googleSignInPresenter = presenter;
        setProgressMessage(LanguageManager.getString("LOADING"));
        showProgress();
    }

    @Override
    public void openTimeCard(String date, String enddate, int constantRangeId) {
        onItemsLoaded(3, null, false, false, -1);
    }

    @Override
    public void openTimeCardDetail(String date, String enddate, int constantRangeId) {
        onItemsLoaded(3, null, false, false, -1);
    }

    @Override
    public AuthView getDetailCallback() {
        return this;
    }

    @Override
    public void selectUser(UserSession user) {
        preferences.putValue(TextBuilder.defaultTextEight(), user.getId());
        logoutPresenter.goToMain();
    }

    @Override
    public void showWorkingHoursDetail(WorkingHoursInfo workingHoursInfo) {
        new WorkingHoursScheduler(this, session, workingHoursInfo, this).scheduleReminders();
    }

    @Override
    public void showClockInScreen() {
        onItemsLoaded(3, null, false, false, -1);
    }

    @Override
    public void openProfile() {
        ArrayList<UserSession> users = preferences.getUsersFromIds(preferences.queryValue(TextBuilder.defaultTextThree()));
        navigationMenu.setupAccountButton(users, session.getId());
    }

    @Override
    public void showNotice(WhatsupHomeResponse response) {
        if (response != null && response.getWorkingHoursStatus() != null) {
            workingHoursInfo = response.getWorkingHoursStatus();
        }
    }

    @Override
    public void showDefaultScreen() {
        onItemsLoaded(0, defaultArea, false, false, -1);
    }

    @Override
    public void showWorkingHours(WorkingHoursInfo workingHoursInfo) {
        this.workingHoursInfo = workingHoursInfo;
        navigationMenu.updateWorkingHours(workingHoursInfo);
    }

    //endregion

    //region WorkingHoursView

    @Override
    public void onDismiss() {
        navigationRouter = null;
    }

    @Override
    public void onWorkingHoursLoaded(WorkingHoursInfo workingHours) {
        showWorkingHours(workingHours);
    }

    //endregion

    //region AuthView / GoogleSignInView: re-authentication at start-up

    @Override
    public void loginWithIdentifier(String identifier, String token, String email) {
        dismissProgress();
        showDefaultScreen();
    }

    @Override
    public void hideProgress2() {
        dismissProgress();
        showDefaultScreen();
    }

    @Override
    public void onTokenReceived(String linkedId, String accessToken) {
        dismissProgress();
        showDefaultScreen();
    }

    @Override
    public void onGoogleSignIn(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            googleSignInPresenter.submitLogin(session.getCompany().getId(), account.getServerAuthCode());
        } catch (ApiException e) {
            dismissProgress();
            logoutPresenter.logout();
        }
    }

    @Override
    public void showError(String message) {
        dismissProgress();
        DialogHelper.showMessageDialog(this, LanguageManager.getString("ERROR"), message);
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    //endregion

    //region LogoutView

    @Override
    public void onUserSwitched(UserSession userData) {
        session = userData;
        logoutPresenter.goToMain();
    }

    @Override
    public void onLogoutFinished() {
        navigationMenu.stopWorkingHoursUpdates();
        SharedPrefs.putBooleanValue(this, KEY_READY, false);
    }

    //endregion

    //region PushListener

    @Override
    public void onPushOpened(String messageType, String messageId, String extra) {
        if (Integer.parseInt(messageType) == 15) {
            showDefaultScreen();
            return;
        }

        CompanyArea area = session.getCompany().getAreaById(messageId);
        if (area != null) {
            boolean isChat = Integer.parseInt(messageType) == 9;
            int tab = -1;
            try {
                tab = Integer.parseInt(extra);
            } catch (NumberFormatException e) {
                Log.w(TAG, "No category in the notification: " + extra);
            }
            onItemsLoaded(0, area, isChat, false, tab);
        }
    }

    @Override
    public void onPushFailed(String userId, String companyId) {
        // The notification is for another account stored on this device: switch to it and open it there
        UserSession user = preferences.findUser(userId, companyId);
        if (user != null && !user.getId().equals(session.getId())) {
            preferences.putValue(TextBuilder.defaultTextEight(), user.getId());
            Intent intent = new Intent(getIntent());
            intent.setClass(this, MainLeftActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    //endregion

    //region LifecycleListener: the alerts were loaded or seen

    @Override
    public void onResumed() {
        NotificationList notifications = preferences.getConfig(session.getId());
        navigationMenu.updateAlerts(notifications.getTotalUnread() > 0, notifications.getTotalUnread());
        tabsManager.setTabUnread(new NotificationCounter().hasNewNotificationsFor(notifications,
                preferences.queryValue(TextBuilder.prefixOption(session.getId()))));
    }

    @Override
    public void onCleared() {
    }

    //endregion

    //region ViewCallback (AppLifecycleListener)

    @Override
    public void onViewShown() {
        // The app went to the background
        navigationMenu.cancelAnimation();
    }

    @Override
    public void onViewHidden() {
        // The app came back to the foreground: the app lock asks for the fingerprint again
        logoutPresenter.promptBiometric(false);
    }

    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_ACCOUNT && resultCode == RESULT_OK) {
            // An account was added: it is the current session now
            logoutPresenter.goToMain();
        } else if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            onGoogleSignIn(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else if (requestCode == REQUEST_SHARE && resultCode == RESULT_SHARED && currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (currentFragment instanceof BaseFragment && !((BaseFragment) currentFragment).onBackPressed()) {
            // The content handled the back key itself
        } else if (currentPosition != 0 || (defaultArea != null && !defaultArea.getId().equals(currentAreaId))) {
            showDefaultScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (navigationMenu != null) {
            navigationMenu.stopWorkingHoursUpdates();
        }
        AppLifecycleListener.unregister(this);
        LifecycleDispatcher.removeLifecycleListener(this);
        super.onDestroy();
    }
}
