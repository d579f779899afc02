/*
 * Shows one company area either as a strip of category tabs or as a single content view. Each tab
 * swaps a content fragment into the contentWall container; the single view is a synthetic
 * category, a chat or nested groups. onCreateView reads the arguments written by newInstance,
 * picks an initial tab id, builds and selects the tabs, and the tab listener routes each selection
 * to showCategoryContent. showCategoryContent builds the content through AreaCategoryConfig and
 * commits a replace transaction. State shared across these steps is held in companyArea,
 * contentFragment, shareInfo, selectedCategoryId and tabChangeEnabled. The fragment also keeps the
 * toolbar alerts icon current, fetches wall details at most once an hour and forwards results from
 * launched activities to the current content fragment.
 */
package com.valtevel.woworker.ui.wall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valtevel.woworker.ActivityCallback;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.NotificationList;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WhatsupHomeResponse;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.listeners.lifecycle.LifecycleDispatcher;
import com.valtevel.woworker.listeners.lifecycle.LifecycleListener;
import com.valtevel.woworker.menu.NavigationMenuListener;
import com.valtevel.woworker.flavor.base.wall.content.WallContentRegistry;
import com.valtevel.woworker.ui.events.event_create.AddEventActivity;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.notifications.NotificationCounter;
import com.valtevel.woworker.ui.notifications.NotificationsActivity;
import com.valtevel.woworker.ui.personal_groups.settings.SettingsGroupActivity;
import com.valtevel.woworker.ui.search.GeneralSearchActivity;
import com.valtevel.woworker.ui.settings.SettingsActivity;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.ui.share.ShareDataListener;
import com.valtevel.woworker.ui.wall.add_story.AddStoryActivity;
import com.valtevel.woworker.ui.wall.chat.ChatFragment;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.content.WallContentCallback;
import com.valtevel.woworker.ui.wall.factories.AreaCategoryConfig;
import com.valtevel.woworker.ui.wall.nested_groups.NestedGroupsFragment;
import com.valtevel.woworker.ui.whatsup.WhatsupLauncher;
import com.valtevel.woworker.ui.working_hours.wh_introduction.WorkingHoursIntroductionActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.FetchDetail;
import com.valtevel.woworker.utils.events.AppEvent;
import com.valtevel.woworker.utils.events.EventBus;
import com.valtevel.woworker.utils.events.EventListener;
import com.valtevel.woworker.utils.exceptions.HappyException;

import runtime.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the category listener for its content fragments, a lifecycle and event-bus listener, and
 * the callback for FetchDetail requests started in fetchWallIfExpired.
 */
public class WallFragment extends BaseFragment implements CategoryListener, LifecycleListener, EventListener, FetchDetail.FetchDetailCallback {

    /**
     * The fragment currently placed in contentWall. Every branch that replaces it first calls
     * onReloadRequested on the old one when it is a BaseFragment. refreshContent and two
     * onActivityResult branches cast it to WallContentCallback, so they need it set to such a
     * fragment.
     */
    public Fragment contentFragment;
    @BindView(R.id.tabs)
    TabLayout tabs;
    private MenuItem alertsMenuItem;
    private Animation pendulumAnimation;
    private CompanyArea companyArea;
    private ProgressDialog progressDialog2;
    private LayoutInflater inflater;
    /**
     * When false, the next onTabSelected only recolours the title and does not call
     * showCategoryContent; it then resets itself to true. selectTabById clears it after it has
     * already shown content itself, so the following select does not replace that content again.
     */
    private boolean tabChangeEnabled = true;
    /**
     * Read from the arguments and consumed by the first tab selection. That selection shows the
     * session company's category with the argument categoryId when one exists, instead of the
     * tab's own category.
     */
    private boolean openFirstCategory;
    private NavigationMenuListener presenter;
    /**
     * Holds the id of a child category whose parent tab was selected by selectTabById. The next
     * showCategoryContent shows this child instead of the tab's category and then resets the
     * field; an empty value means no override is pending.
     */
    private String selectedCategoryId = "";

    // The decoded values are not used
    static {
        StringDecryptor.decrypt(-6526550541977282134L);
    }

    /**
     * Share payload taken from the arguments. It is applied once and then setMultiple(true) is
     * called on it, so shouldSkipShare returns true afterwards and later tab changes do not apply
     * it again.
     */
    private ShareData shareInfo;

    /**
     * Does nothing until onCreateOptionsMenu has created alertsMenuItem. The stored notification
     * list and the JSON saved under the session's prefixOption key decide between the unread icon
     * with the endlessly repeating pendulum animation and the read icon with the animation
     * cleared. Both icons get the same primary-colour tint.
     */
    private void updateAlertsIcon() {
        if (alertsMenuItem != null) {
        NotificationList notifications = DatabaseHelper.getInstance(getContext()).getConfig(session.getId());
        String json = DatabaseHelper.getInstance(getContext()).queryValue(TextBuilder.prefixOption(session.getId()));
        boolean hasNew = new NotificationCounter().hasNewNotificationsFor(notifications, json);

            if (hasNew) {
                ((ImageView) alertsMenuItem.getActionView()).setImageResource(R.drawable.wow_icon_alerts_unread);
                ((ImageView) alertsMenuItem.getActionView()).setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                alertsMenuItem.getActionView().startAnimation(pendulumAnimation);
            } else {
                ((ImageView) alertsMenuItem.getActionView()).setImageResource(R.drawable.wow_icon_alerts_read);
                ((ImageView) alertsMenuItem.getActionView()).setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                alertsMenuItem.getActionView().clearAnimation();
            }
        }
    }

    /**
     * Uses request code 401, the same code as the story screens, so its result goes through the
     * 401 branch of onActivityResult. That branch dismisses progressDialog2 and either adds a
     * story or reloads the content.
     */
    private void startAddEventActivity(Category category) {
        Intent intent = new Intent(getActivity(), AddEventActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526552642216289878L), companyArea);
        intent.putExtra(StringDecryptor.decrypt(-6526552663691126358L), category);

        startActivityForResult(intent, 401);
    }

    /**
     * Differs from startCreateStory only in also passing shareInfo. showCategoryContent uses it so
     * the shared data reaches the story editor directly.
     */
    private void startAddStoryActivity(Category category) {
        Intent intent = new Intent(getActivity(), AddStoryActivity.class);

        intent.putExtra(StringDecryptor.decrypt(-6526552500482369110L), category.getName());
        intent.putExtra(StringDecryptor.decrypt(-6526552526252172886L), category);
        intent.putExtra(StringDecryptor.decrypt(-6526552564906878550L), companyArea);
        intent.putExtra(StringDecryptor.decrypt(-6526552586381715030L), shareInfo);

        startActivityForResult(intent, 401);
    }

    /**
     * Checks isAdded and getActivity so the Intent is only built while a host activity exists. The
     * alerts action view calls this from its click handler.
     */
    private void openNotifications() {
        if(isAdded() && getActivity() != null) {
        startActivity(new Intent(getActivity(), NotificationsActivity.class));
    }
    }

    /**
     * Opens the story editor for the given category without any share data. The result comes back
     * with request code 401.
     */
    private void startCreateStory(Category category) {

        Intent intent = new Intent(getActivity(), AddStoryActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526552414583023190L), category.getName());
        intent.putExtra(StringDecryptor.decrypt(-6526552440352826966L), category);
        intent.putExtra(StringDecryptor.decrypt(-6526552479007532630L), companyArea);
        startActivityForResult(intent, 401);

    }

    /**
     * Packs every parameter into the arguments bundle so the fragment can be recreated by the
     * framework. onCreateView reads them back with getArguments(). companyArea must not be null,
     * because onCreateView dereferences it on every path.
     */
    public static WallFragment newInstance(String title, CompanyArea companyArea, boolean showTabs, boolean showTypeEight, boolean openFirstCategory,
                                           int categoryId, ShareData shareInfo) {
        WallFragment fragment = new WallFragment();
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(-6526550597811856982L), title);
        args.putSerializable(StringDecryptor.decrypt(-6526550649351464534L), companyArea);
        args.putBoolean(StringDecryptor.decrypt(-6526550670826301014L), showTabs);
        args.putBoolean(StringDecryptor.decrypt(-6526550713775973974L), showTypeEight);
        args.putBoolean(StringDecryptor.decrypt(-6526550765315581526L), openFirstCategory);
        args.putInt(StringDecryptor.decrypt(-6526550838330025558L), categoryId);
        args.putSerializable(StringDecryptor.decrypt(-6526550885574665814L), shareInfo);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Registers a one-shot global layout listener so tab widths are measured only after layout.
     * The budget is 85% of the screen width, and each tab counts as its custom view width plus
     * 20dp. On a 1080px screen the budget is 1080 - 162 = 918. A total of 700 fits, so the tabs
     * become fixed and match the parent width. A total of 1000 makes them scrollable, and the
     * spare 80px is split by integer division over four tabs, adding 20px to each. A total of 1080
     * or more leaves the widths as they are.
     */
    private void setupTabLayoutWidth() {
        tabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16. Older devices fall back to
                // the deprecated removeGlobalOnLayoutListener. Removing the listener at once keeps
                // later layouts from resizing the tabs again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tabs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int screenWidth = AppUtils.getScreenWidth(getContext());
                int deviceWidth = screenWidth - screenWidth * 15 / 100;

                int totalWidth = 0;
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    // Relies on every tab having a custom view, which addCategoryTab always sets.
                    // A tab without one would throw here.
                    totalWidth += tabs.getTabAt(i).getCustomView().getWidth() + DisplayUtils.dpToPx(getContext(), 20);
                }

                if (totalWidth < deviceWidth) {
                    tabs.setTabMode(TabLayout.MODE_FIXED);
                    ViewGroup.LayoutParams params = tabs.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    tabs.setLayoutParams(params);
                } else {

                    tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

                    if (totalWidth < AppUtils.getScreenWidth(getContext())) {
                        int maxWidth = (AppUtils.getScreenWidth(getContext()) - totalWidth) / tabs.getTabCount();

                        for (int i = 0; i < tabs.getTabCount(); i++) {
                            ViewGroup.LayoutParams params =
                                    ((LinearLayout) tabs.getTabAt(i).getCustomView()).getLayoutParams();
                            params.width = tabs.getTabAt(i).getCustomView().getWidth() + maxWidth;
                            tabs.getTabAt(i).getCustomView().setLayoutParams(params);
                        }
                    }
                }
            }
        });
    }

    /**
     * The flag passed to groupingCategories is true only when the session state is 0. The tabs are
     * appended in the order the returned list gives, with position i.
     */
    private void addCategoryTabs() {
        ArrayList<Category> enabledCategories =
                companyArea.groupingCategories(session.getState() == 0);

        for (int i = 0; i < enabledCategories.size(); i++) {
            addCategoryTab(i, enabledCategories.get(i));
        }
    }

    /**
     * An empty id selects the first tab. Otherwise the id is looked up in the area; if the area
     * does not contain it, nothing is selected. A tab matches when its category is the target
     * itself or the target's parent.
     */
    private void selectTabById(final String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            TabLayout.Tab tab = tabs.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        } else {
            int tabsCount = tabs.getTabCount();
            boolean isSelected = false;
            Category categoryToSelect = companyArea.findCategoryById(categoryId);

            if(categoryToSelect != null) {
                for (int position = 0; position < tabsCount && !isSelected; position++) {
                    final TabLayout.Tab tab = tabs.getTabAt(position);

                    if (tab.getTag() != null && tab.getTag() instanceof Category) {
                        Category category = (Category) tab.getTag();
                        if (category.getId().equals(categoryToSelect.getId()) ||
                                category.getId().equals(categoryToSelect.getParentId())) {
                            // The match came through the parent. The child id is kept so that the
                            // showCategoryContent triggered by this selection shows the child
                            // rather than the parent tab's category.
                            if (!category.getId().equals(categoryToSelect.getId())) {
                                selectedCategoryId = categoryId;
                            }
                            final int positionToScroll = position;
                            // Posted so the scroll and the selection run after the tab strip has
                            // been laid out; scrolling to a position before layout has no measured
                            // offsets.
                            tabs.post(() -> {
                                tabs.setScrollPosition(positionToScroll, 0, true);
                                tab.select();
                            });
                            isSelected = true;
                        }
                    }
                }
                // This path is reached when neither the target nor its parent has a tab. For each
                // tab whose category has the same type, the target's content is shown directly and
                // then the tab is selected with tabChangeEnabled cleared.
                if (!isSelected) { // Fall back to the tabs of the same category type
                    for (int position = 0; position < tabsCount && !isSelected; position++) {
                        final TabLayout.Tab tab = tabs.getTabAt(position);

                        if (tab.getTag() != null && tab.getTag() instanceof Category) {
                            Category category = (Category) tab.getTag();
                            if (category.getType() == categoryToSelect.getType()) {
                                showCategoryContent(categoryToSelect);
                                tabChangeEnabled = false;
                                tab.select();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With a null category no new content is built, but the replace transaction still runs with
     * the existing contentFragment.
     */
    private void showCategoryContent(Category category) {
        if (category != null) {
            if (!TextUtils.isEmpty(selectedCategoryId)) {
                category = companyArea.findCategoryById(selectedCategoryId);
                selectedCategoryId = StringDecryptor.decrypt(-6526551671553680982L); // Reiniciamos el tab
            }
            // The content fragment is chosen from the category type through the registry. This
            // fragment is passed in as the listener.
            WallContentRegistry registry = new AreaCategoryConfig(category, companyArea);

            if (contentFragment != null && contentFragment instanceof BaseFragment) {
                ((BaseFragment) contentFragment).onReloadRequested();
            }

            contentFragment = registry.createContentFor(category.getType(), this);

            // Share data is applied only while shouldSkipShare is false. It is marked multiple
            // straight away, which stops any later call from applying it again.
            if (shareInfo != null && !shouldSkipShare(shareInfo)) {
                shareInfo.setMultiple(true);
                if (contentFragment instanceof ShareDataListener) {
                    ((ShareDataListener) contentFragment).onShareDataReady(shareInfo);
                }
                // When the share destination's category has type 5, the story editor is also
                // opened for that category, with the share data attached.
                if (shareInfo.getDestination().getCategory().getType() == 5) {
                    startAddStoryActivity(shareInfo.getDestination().getCategory());
                }
            }
        }
        // The transaction needs the host activity's fragment manager, so it only runs while the
        // fragment is attached.
        if(isAdded()) {
            FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();

        t.replace(R.id.contentWall, contentFragment);
            try {
                // The resumed flag is inherited. While resumed a normal commit is used; otherwise
                // commitAllowingStateLoss avoids the exception a commit throws after the state has
                // been saved. Any IllegalStateException that still occurs is printed and the
                // content stays unchanged.
                if (resumed) {
                    Log.d(StringDecryptor.decrypt(-6526551675848648278L), StringDecryptor.decrypt(-6526551723093288534L) + resumed);
            t.commit();
                } else {
                    Log.d(StringDecryptor.decrypt(-6526551808992634454L), StringDecryptor.decrypt(-6526551856237274710L));
                    t.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the wall details when the last request is older than an hour.
     */
    private void fetchWallIfExpired() {

        // The value under the session's prefixHost key is the time written by onDetailLoaded.
        // Parsing fails when the value is absent or not a number, which leaves lastFetch at 0 and
        // forces a fetch.
        String saveData = DatabaseHelper.getInstance(getContext()).queryValue(TextBuilder.prefixHost(session.getId()));
        long lastFetch = 0l;

        try {
            lastFetch = Long.parseLong(saveData);
        } catch (Exception e) {

        }

        // 3600000 ms is one hour. With a last fetch at 10:00:00, a call at 10:59 does nothing and
        // a call at 11:00:01 fetches.
        if (System.currentTimeMillis() - lastFetch > 3600000L) {

            // A stored boolean preference must also be true before a request is sent.
            if (SharedPrefs.getBooleanValue(getContext(), StringDecryptor.decrypt(-6526551937841653334L))) {

                // The result arrives at onDetailLoaded, or at onDetailError or failureCall on
                // failure. No bundle is passed along.
                FetchDetail.fetchDetail(
                        RequestBodyBuilder.buildThreeFieldBody6(
                                session.getSessionId(),
                                DatabaseHelper.getInstance(getContext()).getBySuffix(session.getId()),
                                AppUtils.getVersionCode(getContext()),
                                AppUtils.getSavedUserId(getContext())
                        ),
                        null,
                        this
                );

            }

        }

    }

    /**
     * The Category tag is what selectTabById, showNewPostOptions and the tab listener read back
     * from each tab.
     */
    private void addCategoryTab(int position, Category category) {
        TabLayout.Tab tab = tabs.newTab();
        tab.setTag(category);

        // The view is inflated without a parent, so no layout params come from the XML root. They
        // are set explicitly below.
        View headerTab = inflater.inflate(R.layout.option_tab, null);
        TextViewCF titleTab = (TextViewCF) headerTab.findViewById(R.id.tabTitle);

        if (!TextUtils.isEmpty(category.getName())) {
            titleTab.setText(category.getName().toUpperCase());
        } else {
            // A category with an empty or null name gets a fixed fallback title instead.
            titleTab.setText(StringDecryptor.decrypt(-6526551976496358998L));
        }
        titleTab.setTextColor(Color.parseColor(StringDecryptor.decrypt(-6526551980791326294L)));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerTab.setLayoutParams(params);

        tab.setCustomView(headerTab);

        // A position past the current tab count is pulled back by one. With 3 tabs and position 4,
        // the tab goes to index 3 and is appended at the end.
        int location = position;
        if (tabs.getTabCount() < position) {
            location--;
        }

        // Added unselected, so adding a tab never triggers onTabSelected or showCategoryContent.
        tabs.addTab(tab, location, false);
    }

    /**
     * Requires the host to be an AppCompatActivity with a support action bar; otherwise the cast
     * or the setTitle call fails.
     */
    private void setToolbarTitle(String title) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    /**
     * Tells whether the share data must not be applied to this wall.
     *
     * @param shareInfo data needed to share.
     * @return boolean value.
     */
    private boolean shouldSkipShare(ShareData shareInfo) {
        // True once the data has been applied and marked multiple, or whenever a stored boolean
        // preference is set.
        return shareInfo.isMultiple() || SharedPrefs.getBooleanValue(getActivity(), StringDecryptor.decrypt(-6526551602834204246L));
    }

    @Override
    public boolean onEvent(AppEvent event) {
        // Only LOGIN_FINISH yields true. The fragment takes no other action on any event.
        return event == AppEvent.LOGIN_FINISH;
    }

    @Override
    public void onResumed() {
            // Called through LifecycleDispatcher and does the same refresh as onResume.
            updateAlertsIcon();
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void removeCategory(int chosenCategoryId) {
            tabs.removeTabAt(chosenCategoryId);
            setupTabLayoutWidth();
            selectTabById(String.valueOf(-6));
    }

    @Override
    public void onDetailLoaded(WhatsupHomeResponse response, Bundle bundle) {

        if (presenter != null) presenter.showNotice(response);
        boolean cleared = new WhatsupLauncher(getActivity()).launch(response);

        DatabaseHelper.getInstance(getContext()).putValue(TextBuilder.prefixHost(session.getId()), String.valueOf(System.currentTimeMillis()));

        if (presenter != null) {

            WorkingHoursInfo workingHoursInfo = response.getWorkingHoursStatus();

            if (workingHoursInfo != null) {

                // An introduction value of 1 stores true in a preference; any other value stores
                // false.
                if (workingHoursInfo.getIntroduction() == 1) {
                    SharedPrefs.putBooleanValue(getActivity(), StringDecryptor.decrypt(-6526552899914327638L), true);
                } else {
                    SharedPrefs.putBooleanValue(getActivity(), StringDecryptor.decrypt(-6526553020173411926L), false);
                }

                // The working-hours config is saved as Gson JSON under the session's prefixWarning
                // key.
                DatabaseHelper.getInstance(getContext()).putValue(TextBuilder.prefixWarning(session.getId()), new Gson().toJson(workingHoursInfo.getWorkingHoursConfig()));

                // The introduction screen opens only when there is no interval, the introduction
                // flag is 1 and a stored boolean preference is still false.
                if (workingHoursInfo.getInterval() == null && workingHoursInfo.getIntroduction() == 1
                        && !SharedPrefs.getBooleanValue(getActivity(), StringDecryptor.decrypt(-6526553140432496214L))) {

                    Intent intent = new Intent(getActivity(), WorkingHoursIntroductionActivity.class);
                    intent.putExtra(StringDecryptor.decrypt(-6526553256396613206L), false);
                    startActivity(intent);

                }

                presenter.showWorkingHours(response.getWorkingHoursStatus());
                // The detail view is shown only when WhatsupLauncher.launch returned false.
                if (!cleared) {
                    presenter.showWorkingHoursDetail(response.getWorkingHoursStatus());
                }

            }

        }

    }

    @Override
    public void newPostInCategory(Category category) {
        if (category.getType() == 10) {
            startAddEventActivity(category);
        } else {
            startCreateStory(category);
        }
    }

    @Override
    public void showNewPostOptions() {
        int selectedTabPosition = tabs.getSelectedTabPosition();

        if (selectedTabPosition != TabLayout.Tab.INVALID_POSITION) {
            Category category = (Category) tabs.getTabAt(selectedTabPosition).getTag();
            if (category.getType() != 7 && category.getType() != 6 && category.getType() != 5) {
                List<Category> filteredCategories = WorkerUtils.filterCategoriesByType(companyArea.getCategories());
                if (filteredCategories.size() == 1) {
                    startCreateStory(filteredCategories.get(0));
                }
            } else {
                startCreateStory(category);
            }
        } else {
            Category category = WorkerUtils.createNetworkCategory();
            if (category != null) {
                startCreateStory(category);
            }
        }
    }

    @Override
    public void onAreaUpdated(CompanyArea companyArea) {
        this.companyArea = companyArea;
    }

    /**
     * Casts without a type check, so contentFragment must be a WallContentCallback when this is
     * called. The coworker search dialog calls it after it closes.
     */
    public void refreshContent() {
        ((WallContentCallback) contentFragment).reload();
    }

    @Override
    public void onUserUpdated(UserSession session) {
        this.session = session;
    }

    /**
     * Without a presenter, onDetailLoaded skips both the notice and all working-hours handling.
     */
    public void setPresenter(NavigationMenuListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void addCategory(Category category, int position) {
        addCategoryTab(position, category);
        setupTabLayoutWidth();
        selectTabById(String.valueOf(-6));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 105 && resultCode == 105) {

            if (data != null) {

                // Starts from a fixed default. It is replaced by the extra whenever extras exist,
                // and if the result is empty the localized text below is used.
                String msg = StringDecryptor.decrypt(-6526552015151064662L);
                if (data.getExtras() != null) {
                    msg = data.getExtras().getString(StringDecryptor.decrypt(-6526552019446031958L));
                }

                if (TextUtils.isEmpty(msg)) {
                    msg = LanguageManager.getString(StringDecryptor.decrypt(-6526552053805770326L));
                }

                DialogHelper.showRegisterOkDialog((BaseActivity) getActivity(), LanguageManager.getString(StringDecryptor.decrypt(-6526552109640345174L)),
                        msg, LanguageManager.getString(StringDecryptor.decrypt(-6526552178359821910L)), WorkerUtils.primaryColor, null);

                if (contentFragment instanceof WallContentCallback) {
                    ((WallContentCallback) contentFragment).reload();
                }

            }

        } else {

            if (requestCode == 107
                    || requestCode == 109) {
                if (contentFragment instanceof WallContentCallback) {
                    ((WallContentCallback) contentFragment).reload();
                }
            } else if (requestCode == 401) {

                // Dismisses the progress dialog that onCreateView shows while a type-5 share is
                // being opened, since the editor has now returned.
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }

                // Se ha creado un story
                if (resultCode == 129) {

                    Story story = (Story) data.getSerializableExtra(StringDecryptor.decrypt(-6526552225604462166L));
                    // Compares the story's group id as a string. A group id of 12 matches an area
                    // id of "12".
                    boolean isTheSameArea = String.valueOf(story.getGroupId()).equals(companyArea.getId());
                    // On the area with id "-2", a public story is shown even though its group id
                    // differs.
                    boolean isTheNetwork = String.valueOf(-2).equals(companyArea.getId()) &&
                            story.isPublic();
                    // The story is added to the content only when it has a user id and belongs to
                    // this wall. Otherwise a message dialog is shown instead.
                    boolean hasUser = !TextUtils.isEmpty(story.getUserId());

                    if ((isTheSameArea || isTheNetwork) && hasUser) {
                        // Agregamos el story creado solo al wall de donde se creo
                        if (contentFragment instanceof WallContentCallback) {
                            ((WallContentCallback) contentFragment).addStory(story);
                        }

                    }

                    if (!hasUser) {
                        /**
                         * Mostramos un mensaje si el story no tiene usuario
                         */
                        DialogHelper.showMessageDialog((BaseActivity) getActivity(),
                                LanguageManager.getString(StringDecryptor.decrypt(-6526552251374265942L)),
                                LanguageManager.getString(StringDecryptor.decrypt(-6526552302913873494L)));
                    }

                } else {
                    // Any other result from the editors, including a cancel, reloads the content.
                    if (contentFragment instanceof WallContentCallback) {
                        ((WallContentCallback) contentFragment).reload();
                    }
                }
            } else if (requestCode == 429 && resultCode == 145) {
                ((WallContentCallback)contentFragment).reload();
            } else if (requestCode == 3 && resultCode == android.app.Activity.RESULT_OK) {
                // the group's settings changed it
                onAreaUpdated((CompanyArea) data.getSerializableExtra("group"));
            }


        }

    }

    @Override
    public boolean onBackPressed() {
        if (contentFragment != null) {
            return ((BaseFragment) contentFragment).onBackPressed();
        }

        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        if (companyArea != null && companyArea.getId() != null) {
            WallMenuBuilder menuBuilder = new WallMenuBuilder(session, companyArea, false, menu);

            menuBuilder.addFollowItem();
            menuBuilder.addSearchItem();
            menuBuilder.addAddUserItem();
            NotificationList notifications = DatabaseHelper.getInstance(getContext()).getConfig(session.getId());
            String json = DatabaseHelper.getInstance(getContext()).queryValue(TextBuilder.prefixOption(session.getId()));
            alertsMenuItem = menuBuilder.addAlertsItem(notifications, json, getActivity(),
                    pendulumAnimation, view -> openNotifications());
            menuBuilder.addSettingsItem();
            menuBuilder.addTabSettingsItem();
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a container because the fragment transaction attaches the view itself.
        View rootView = inflater.inflate(R.layout.fragment_wall, null);
        this.inflater = inflater;

        // Removes the window background, leaving the fragment's own layout to draw it.
        getActivity().getWindow().setBackgroundDrawable(null);
        companyArea = (CompanyArea) getArguments().getSerializable(StringDecryptor.decrypt(-6526550941409240662L));
        final boolean showTabs = getArguments().getBoolean(StringDecryptor.decrypt(-6526550962884077142L));
        boolean showTypeEight = getArguments().getBoolean(StringDecryptor.decrypt(-6526551005833750102L));
        openFirstCategory = getArguments().getBoolean(StringDecryptor.decrypt(-6526551057373357654L));
        final int categoryId = getArguments().getInt(StringDecryptor.decrypt(-6526551130387801686L));
        this.shareInfo = (ShareData) getArguments().getSerializable(StringDecryptor.decrypt(-6526551177632441942L));
        // Initial tab id. It is kept only when none of the branches below set one.
        String chosenTabId = StringDecryptor.decrypt(-6526551233467016790L);
        FrameLayout framet = (FrameLayout)rootView.findViewById(R.id.contentWall);

        // Registered on every view creation. onStop and onDestroy both unregister.
        EventBus.register(this);
		
        // INFINITE repeat keeps the alerts icon swinging until clearAnimation is called in
        // updateAlertsIcon, onPause or onDestroy.
        pendulumAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pendulum);
        pendulumAnimation.setRepeatCount(Animation.INFINITE);
        // Binding must happen before tabs is touched; all of the code below uses the bound view.
        ButterKnife.bind(this, rootView);

        setHasOptionsMenu(true);
        // The tab strip is used only when tabs were requested, the area is not individual and it
        // has no sub-areas. Every other case takes the single-content branch.
        if (showTabs && !companyArea.isIndividual() && companyArea.getAreas().size() == 0) {
            /**
             * Mostramos y agregamos el contenido del Wall
             */
            tabs.setVisibility(View.VISIBLE);

            if (showTypeEight) {
                // The loop does not stop at the first match, so the last category of type 8 wins.
                // With none, the default id stays.
                for (Category category : companyArea.getCategories()) {
                    if (category.getType() == 8) {
                        chosenTabId = category.getId();
                    }
                }
            } else if (openFirstCategory) {
                // The first category of type 12 is preferred; if there is none, the argument
                // categoryId is used.
                ArrayList<Category> categories = companyArea.getCategoriesByType(12);
                if (categories.size() > 0) {
                    chosenTabId = categories.get(0).getId();
                } else {
                    chosenTabId = String.valueOf(categoryId);
                }
            } else if (companyArea.getCategories().size() > 0) {
                // When the first category has type 1, a positive categoryId is used, and 0 or a
                // negative id falls back to the default.
                if (((Category) companyArea.getCategories().get(0)).getType() == 1) {
                    if (categoryId > 0) {
                        chosenTabId = String.valueOf(categoryId);
                    } else {
                        chosenTabId = StringDecryptor.decrypt(-6526551237761984086L);
                    }
                } else if (shareInfo != null && shareInfo.getDestination().getCategory() != null && shareInfo.getDestination().getCategory().getType() == 5 && !shouldSkipShare(shareInfo)) {
                    progressDialog2 = new ProgressDialog(getActivity());
                    progressDialog2.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526551242056951382L)) + StringDecryptor.decrypt(-6526551285006624342L));
                    progressDialog2.setCancelable(false);
                    progressDialog2.show();
                    if (companyArea.hasWall()) {
                        chosenTabId = ((Category) companyArea.getCategories().get(0)).getId();
                    } else {
                        chosenTabId = shareInfo.getDestination().getCategory().getId();
                    }
                } else {
                    // A categoryId of -1 means no preference, and the first category's tab is
                    // chosen.
                    if (categoryId != -1) {
                        chosenTabId = String.valueOf(categoryId);
                    } else {
                        chosenTabId = ((Category) companyArea.getCategories().get(0)).getId();
                    }
                }

            }

            setToolbarTitle(companyArea.getName());

            tabs.setSmoothScrollingEnabled(true);

            // The listener is attached before the tabs are added and selected, so the selection
            // made by selectTabById reaches showCategoryContent.
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    // pageCount is inherited and reset so the newly shown category starts paging
                    // from zero.
                    pageCount = 0;
                    TextViewCF titleTabSelected = (TextViewCF) tab.getCustomView().findViewById(R.id.tabTitle);
                    titleTabSelected.setTextColor(WorkerUtils.primaryColor);

                    Category category = (Category) tab.getTag();
                    if (tabChangeEnabled) {
                        if (openFirstCategory) {
                            openFirstCategory = false;
                            // openFirstCategory is cleared before use, so the categoryId override
                            // applies to the first selection only.
                            Category categoryPref = session.getCompany().getCategoryById(String.valueOf(categoryId));
                            if (categoryPref == null) {
                                showCategoryContent(category);
                            } else {
                                showCategoryContent(categoryPref);
                            }
                        } else {
                            showCategoryContent(category);
                        }
                    }
                    // Runs whether or not content was shown, so a cleared flag suppresses exactly
                    // one selection.
                    tabChangeEnabled = true;
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextViewCF titleTabUnselected = (TextViewCF) tab.getCustomView().findViewById(R.id.tabTitle);
                    titleTabUnselected.setTextColor(Color.parseColor(StringDecryptor.decrypt(-6526578296055948886L)));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // The tabs must exist before widths are measured and before a tab can be selected.
            addCategoryTabs();
            setupTabLayoutWidth();
            if (chosenTabId != null) {
                selectTabById(chosenTabId);
            }

            tabs.setSelectedTabIndicatorColor(WorkerUtils.primaryColor);

            // Tabs use custom views, so the tab listener sets the title colours itself; these
            // colours cover the strip's default text only.
            tabs.setTabTextColors(getActivity().getResources().getColor(R.color.text_tab_unselected),
                    WorkerUtils.primaryColor);
        } else {

            /**
             * Se agrega el contenido no Wall
             */
            framet.setPadding(0,0,0,0);
            // Each special negative area id maps to a synthetic category from WorkerUtils, with
            // its own localized toolbar title. An area that matches none of the branches gets no
            // content.
            tabs.setVisibility(View.GONE);

            if (companyArea.getId().equals(String.valueOf(-2))) {

                setToolbarTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526551302186493526L)));
                showCategoryContent(WorkerUtils.createNetworkCategory());

            } else if (companyArea.getId().equals(String.valueOf(-5))) {

                setToolbarTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526551349431133782L)));
                showCategoryContent(WorkerUtils.createGroupsCategory());

            } else if (companyArea.getId().equals(String.valueOf(-8))) {

                setToolbarTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526551431035512406L)));
                showCategoryContent(WorkerUtils.createAllCategory());

            } else if (companyArea.getId().equals(String.valueOf(-7))) {

                setToolbarTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526551491165054550L)));
                showCategoryContent(WorkerUtils.createHomeCategory());

            } else if (companyArea.getId().equals(String.valueOf(-9))) {

                setToolbarTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526551512639891030L)));
                showCategoryContent(WorkerUtils.createEventsCategory());

            } else if (companyArea.getId().equals(String.valueOf(-10))) {

                setToolbarTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526551555589563990L)));
                showCategoryContent(WorkerUtils.createSurveysCategory());

            } else if (companyArea.isIndividual()) {
                setToolbarTitle(companyArea.getName());
                // Always true here, because this branch is reached only for individual areas.
                boolean isChat = companyArea.isIndividual();

                if (isAdded()) {
                    if (contentFragment != null && contentFragment instanceof BaseFragment) {
                        ((BaseFragment) contentFragment).onReloadRequested();
                    }

                    // The fragment is built by calling newInstance on a fresh ChatFragment.
                    contentFragment = new ChatFragment().newInstance(companyArea, isChat);

                    // Applied once, like in showCategoryContent. The chat fragment is cast to
                    // ShareDataListener without a check.
                    if (shareInfo != null && !shouldSkipShare(shareInfo)) {
                        shareInfo.setMultiple(true);
                        ((ShareDataListener) contentFragment).onShareDataReady(shareInfo);
                    }

                    FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();

                    t.replace(R.id.contentWall, contentFragment);

                    t.commit();
                }
            } else if (companyArea.getAreas().size() > 0) {
                if (isAdded()) {
                    if (contentFragment != null && contentFragment instanceof BaseFragment) {
                        ((BaseFragment) contentFragment).onReloadRequested();
                    }

                    contentFragment = NestedGroupsFragment.newInstance(companyArea);
                    FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();

                    t.replace(R.id.contentWall, contentFragment);
                    t.commit();
                }
            }

        }

        // Runs for every layout choice. LifecycleDispatcher keeps this listener until onDestroy
        // removes it.
        fetchWallIfExpired();
        LifecycleDispatcher.addLifecycleListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops the icon animation, drops both listener registrations and lets the content
        // fragment release its state.
        super.onDestroy();
        if (alertsMenuItem != null) {
            alertsMenuItem.getActionView().clearAnimation();
        }
        LifecycleDispatcher.removeLifecycleListener(this);
        EventBus.unregister(this);

        if (contentFragment != null && contentFragment instanceof BaseFragment) {
            ((BaseFragment) contentFragment).onReloadRequested();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (1 == item.getItemId()) {
            Intent intent = new Intent(getContext(), GeneralSearchActivity.class);
            if (Integer.valueOf(companyArea.getId()) < 0) {
                intent.putExtra(StringDecryptor.decrypt(-6526552702345832022L), String.valueOf(-7));
            } else {
                intent.putExtra(StringDecryptor.decrypt(-6526552723820668502L), companyArea.getId());
                intent.putExtra(StringDecryptor.decrypt(-6526552745295504982L), companyArea.getName());
            }
            startActivity(intent);
        } else if (item.getItemId() == 0) {
            DialogHelper.showCoworkerSearchDialog((BaseActivity) getActivity(), session, view -> refreshContent());
        } else if (3 == item.getItemId()) {

            Intent it = new Intent(getActivity(), SettingsGroupActivity.class);
            it.putExtra(StringDecryptor.decrypt(-6526552788245177942L), companyArea);
            startActivityForResult(it, 3);

        } else if (2 == item.getItemId()) {
            ((ActivityCallback) getActivity()).onItemsLoaded(1, null, false, false, -1);
        }else if (4 == item.getItemId()) {

            startActivityForResult(new Intent(getActivity(), SettingsActivity.class), 4000);

        } else if (6 == item.getItemId()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-6526552809720014422L), true);
            startActivityForResult(intent, 415);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Stops the swinging icon while paused; onResume restarts it through updateAlertsIcon when
        // notifications are unread.
        super.onPause();
        if (alertsMenuItem != null) {
            alertsMenuItem.getActionView().clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAlertsIcon();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Event bus registration happens only in onCreateView, so events stop reaching this
        // fragment from here until the view is created again.
        EventBus.unregister(this);
    }

    @Override
    public void onCategorySelected(Category category) {
        showCategoryContent(category);
    }

    @Override
    public void onDetailError(HappyException exception) {}

    @Override
    public void failureCall(HappyException exception) {}
}
