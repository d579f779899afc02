/*
 * Shows a scrollable wall of stories for one company area and category, with paging, banners, an
 * empty state and a new-post button. onCreateView reads the root category and area from the
 * arguments, picks the current category, derives the cache text into emptyMessage and calls
 * loadData. loadData renders that cached text through updateAdapter and then requests fresh data:
 * loadStories for members, answered in onProfileLoaded, or loadStoriesFromServer for guests, which
 * builds its body from a stored login config. A fresh response replaces the shared stories list,
 * is written back to preferences and becomes the new emptyMessage, so later renders start from it.
 * Results from the story, survey and post screens come back through onActivityResult as fixed
 * request and result codes.
 */
package com.valtevel.woworker.ui.wall.content;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.volokh.danylo.visibility_utils.calculator.ListItemsVisibilityCalculator;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Mood;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Summary;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.customviews.coworkers.coworker_suggestion.CoworkerSuggestionView;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.customviews.poll.PollVoteListener;
import com.valtevel.woworker.customviews.wall.filter.FilterListener;
import com.valtevel.woworker.customviews.wall.filter.FilterView;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.HomeResponse;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.WallActivity;
import com.valtevel.woworker.ui.wall.content.adapters.StoriesAdapterRecycler;
import com.valtevel.woworker.ui.wall.content.adapters.WallAdapter;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.ActionRequest2;
import com.valtevel.woworker.utils.api.requests2.CoworkerLoader;
import com.valtevel.woworker.utils.api.requests2.JobDetailLoader;
import com.valtevel.woworker.utils.api.requests2.ProfileLoader;
import com.valtevel.woworker.utils.events.AppEvent;
import com.valtevel.woworker.utils.events.EventBus;
import com.valtevel.woworker.utils.events.EventListener;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.areas.AreaFilter;
import com.valtevel.woworker.utils.areas.AreaListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * One instance is the listener for the adapter, the filter, area lookups, the event bus, poll
 * votes and every loader it starts, so all callbacks update the same fields.
 */
public class FragmentWallList extends BaseFragment implements WallContentCallback, StoryListener, PollVoteListener,
        FilterListener, AreaListener, EventListener, ProfileLoader.Callback, JobDetailLoader.Callback, CoworkerLoader.Callback,
        ActionRequest2.ActionCallback {

    @BindView(R.id.RecView)
    RecyclerView recyclerView;
    @BindView(R.id.container)
    RelativeLayout layout;
    @BindView(R.id.fabMenu)
    FABRevealMenu fabMenu;
    @BindView(R.id.new_post)
    FloatingActionButton newPost;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Mood mood;

    private ServerExperiments serverExperiments;

    private Category rootCategory;
    private Category currentCategory;
    private CompanyArea companyArea;

    /**
     * Blocks repeated scroll-triggered page requests: onScrolled sets it false when it fires a
     * request, and only onProfileLoaded or onError set it back to true.
     */
    private boolean canLoadMore = true;

    private Summary summary;

    private RecyclerView.Adapter adapter;
    private LinearLayoutManager layoutManager;

    private int[] recyclerLocation = new int[2];
    /**
     * Last RecyclerView scroll state, where 0 means idle; onScrolled passes it to the impression
     * tracker.
     */
    private int scrollState = 0;

    private FilterView filterView;

    /**
     * Built in onCreateView before loadData runs, so the runnable posted by updateAdapter finds it
     * set.
     */
    private com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter layoutHelper;

    /**
     * Empty-state title, message and icon, set per category in loadCategoryData; emptyIcon keeps
     * its previous value, starting at 0, unless the category type is 6 or 7.
     */
    private String emptyTitle;
    private String emptyMessage2;
    private int emptyIcon;

    /**
     * The adapter and impressionTracker are both built with this list object, so the code mostly
     * changes it in place with clear, addAll, add and remove.
     */
    private ArrayList<Story> stories = new ArrayList<>();
    private final ListItemsVisibilityCalculator impressionTracker = new com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator(new com.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback(), stories);
    /**
     * Handed to the adapter with setBanners; updateBanners and refreshBanners clear and refill
     * this same list.
     */
    private ArrayList<Banner> banners = new ArrayList<>();

    private CategoryListener presenter;

    /**
     * Filled only when the root category is type 13 and the area id is not "-7"; FilterView lists
     * these categories.
     */
    private ArrayList<Category> wallCategories = new ArrayList<>();

    /**
     * Recomputed in setupNewPostButton; positions in the FAB menu and the single-category click
     * handler index into this list.
     */
    private ArrayList<Category> interactiveCategories = new ArrayList<>();

    static {
        g.b.a.a_2.a(-6526544881210386006L);
        g.b.a.a_2.a(-6526544919865091670L);
        g.b.a.a_2.a(-6526543524000720470L);
    }


    public FragmentWallList() {
    }

    /**
     * Keeps categories of type 5, 6, 7 or 10 that are interactive and allow creation, and only
     * when the session config enables interactivity; if it does not, the result is empty. For
     * example, a type 10 category with both flags set is kept, and a type 3 category is dropped.
     * The two type checks cannot both match, so no category is added twice.
     */
    private ArrayList<Category> filterInteractiveCategories(ArrayList<Category> categories) {
        ArrayList<Category> filteredCategories = new ArrayList<>();
        boolean groupsInteractiveEnabled = session.getConfig().isInteractiveEnabled();

        for (Category c : categories) {
            if ((c.getType() == 5 || c.getType() == 7 || c.getType() == 6) && c.isInteractiveEnabled() && groupsInteractiveEnabled && c.isCreateEnabled()) {
                filteredCategories.add(c);
            }
            if (c.getType() == 10 && c.isInteractiveEnabled() && groupsInteractiveEnabled && c.isCreateEnabled()) {
                filteredCategories.add(c);
            }
        }

        return filteredCategories;
    }

    /**
     * The first call creates the adapter and attaches it; later calls push mood, banners,
     * category, summary and the story list into the existing one. Both branches cast to
     * WallAdapter, and createAdapter returns a StoriesAdapterRecycler.
     */
    private void updateAdapter() {
        showFirstPostTutorial();
        // The constructor already receives the stories, summary and category, so only mood and
        // banners are set here.
        if (adapter == null) {
            adapter = createAdapter();

            ((WallAdapter) adapter).setMood(mood);
            ((WallAdapter) adapter).setBanners(banners);
            recyclerView.setAdapter(adapter);
        } else if (adapter instanceof StoriesAdapterRecycler) {
            ((WallAdapter) adapter).setMood(mood);
            ((WallAdapter) adapter).setBanners(banners);
            ((WallAdapter) adapter).setCategory(currentCategory);
            ((WallAdapter) adapter).setSummary(isAnonymousCategory(), summary);
            ((WallAdapter) adapter).onItemsLoaded(stories);
        }

        if (stories != null && !stories.isEmpty()) {
            // Deferred with post so the new rows are laid out first; before layout the
            // visible-position lookups return no valid positions.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reports the visible range to the impression tracker; index and null
                        // failures are caught and printed so a rendering pass is not aborted.
                        impressionTracker.onScrollStateIdle(layoutHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    recyclerView.getLocationInWindow(recyclerLocation);
                    // Only the row at position 0 is checked, and its video starts if that row
                    // holds a view with id Constants.ID_LARGE_1.
                    if (layoutManager.findViewByPosition(0) != null) {
                        VideoView videoView = (VideoView) layoutManager.findViewByPosition(0).findViewById(Constants.ID_LARGE_1);
                        if (videoView != null) {
                            videoView.getPlayer().start();
                        }
                    }
                }
            });
        }

        // Runs after the adapter exists, because updateLoadMoreListener casts and calls it.
        checkEmptyState();
        updateLoadMoreListener();
    }

    /**
     * Guest path: parses the cached text, falls back to an empty wall when parsing yields null,
     * renders it, then asks for the first 20 items from the guest endpoint. Unlike
     * loadCategoryData, it assigns the parsed list to stories instead of copying it in.
     */
    private void loadFromCache() {
        HomeResponse response = new HomeResponse();
        try {
            // A parse exception is printed and the freshly created HomeResponse is kept.
            response = ResponseParser.parseEnvelope(emptyMessage);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        if (response == null) {
            response = new HomeResponse();
            response.setWall(new ArrayList<>());
        }

        stories = response.getStories();
        updateAdapter();
        showNewPostButton();

        loadStoriesFromServer(20);
    }

    /**
     * Looks through the direct children of the container and returns the first EmptyView, or null;
     * showEmptyView adds one only when this finds none, so at most one exists.
     */
    private EmptyView findEmptyView() {
        EmptyView emptyView = null;

        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof EmptyView) {
                emptyView = (EmptyView) v;
                break;
            }
        }

        return emptyView;
    }


    /**
     * Stores the area and root category as Serializable arguments; onCreateView reads both back
     * without null checks, so the fragment must be created with these arguments.
     */
    public static FragmentWallList newInstance(Category rootCategory, CompanyArea mCompanyArea) {
        FragmentWallList fragment = new FragmentWallList();

        Bundle data = new Bundle();

        data.putSerializable(g.b.a.a_2.a(-6526542871165691478L), mCompanyArea);
        data.putSerializable(g.b.a.a_2.a(-6526542892640527958L), rootCategory);

        fragment.setArguments(data);

        return fragment;
    }


    /**
     * Maps area id to area, starting with the company areas and then adding groups parsed from the
     * preference stored for this session. A group whose id matches a company area replaces it,
     * because put overwrites. If the stored text is missing or fails to parse, only company areas
     * are returned.
     */
    private HashMap<String, CompanyArea> buildAreaMap() {
        HashMap<String, CompanyArea> areas = new HashMap<>();

        for (CompanyArea area : session.getCompany().getAreas()) {
            areas.put(area.getId(), area);
        }

        String areaJson = preferences.queryValue(TextBuilder.prefixQuery(session.getId()));
        if (areaJson != null) {
            CompanyAreaGroups groups = null;

            try {
                groups = ResponseParser.parseAreaHolder(areaJson);
            } catch (HappyException e) {
                e.printStackTrace();
            }

            if (groups != null) {
                for (CompanyArea area : groups.getGroups()) {
                    areas.put(area.getId(), area);
                }
            }
        }

        return areas;
    }

    /**
     * Rebuilds the field list in this order: an optional custom banner, then a battery banner if
     * one applies, then the server banners minus dismissed ones. Inside this method the name
     * banners refers to the parameter, so the battery banner is inserted at the front of the
     * incoming list and passes through the dismissal filter like the server banners.
     */
    private void updateBanners(ArrayList<Banner> banners) {
        if (this.banners != null) {
            this.banners.clear();
        }

        // The custom banner needs a store install, a non-empty stored value under one key, and a
        // second stored value that differs from a fixed string.
        if (AppUtils.isInstalledFromStore(getContext()) && !TextUtils.isEmpty(SharedPrefs.getStringValue(getActivity(), g.b.a.a_2.a(-6526544486073394774L)))) {
            if (!SharedPrefs.getStringValue(getActivity(), g.b.a.a_2.a(-6526544537613002326L)).equals(g.b.a.a_2.a(-6526544589152609878L))) {
                this.banners.add(WorkerUtils.createCustomBanner());
            }
        }

        // The battery banner is offered only to whitelisted sessions, and only on API 23 or later,
        // where isIgnoringBatteryOptimizations exists.
        if (serverExperiments.getWhitelist(session.getId())) {
            String packageName = getActivity().getPackageName();
            PowerManager pm = (PowerManager) getActivity().getSystemService(g.b.a.a_2.a(-6526544614922413654L));

            // Offer the battery banner while the app is still subject to battery optimizations
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    banners.add(0, WorkerUtils.createDismissableBanner());
                }
            }
        }
        // The field list was cleared first, so after this it holds only the current banners.
        this.banners.addAll(filterDismissedBanners(banners));
    }

    /**
     * Loads the cached wall text for this area, category and session into emptyMessage, using a
     * different preference lookup for guests. It must run again whenever currentCategory changes,
     * as onCategorySelected does.
     */
    private void updateCacheKey() {
        if (session.getGuest() == 1) {
            emptyMessage = preferences.getCompositeValue(companyArea.getId(), currentCategory.getId(), session.getId());
        } else {
            emptyMessage = preferences.getKeyedValue(companyArea.getId(), currentCategory.getId(), session.getId());
        }
    }

    /**
     * When a filter view exists its answer is returned whatever the FAB branch decided, although
     * an open menu is still closed first. Without a filter view, closing the menu returns false
     * and otherwise true is returned.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled;
        if (this.fabMenu != null && this.fabMenu.isShowing()) {
            this.fabMenu.closeMenu();
            handled = false;
        } else {
            handled = true;
        }

        return filterView != null ? filterView.handleBackPressed() : handled;
    }


    /**
     * Removes the empty view if one is present and shows the list again; this undoes
     * showEmptyView.
     */
    private void hideEmptyView() {
        EmptyView emptyView = findEmptyView();
        if (emptyView != null) {
            layout.removeView(emptyView);
        }

        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests coworkers for the empty state with fixed arguments 8 and -1; the reply goes to
     * onCoworkersLoaded, which adds suggestions to the empty view.
     */
    private void requestEmptyState() {
        String configQuery = RequestBodyBuilder.buildOptionalIdBody(session.getSessionId(),
                g.b.a.a_2.a(-6526544481778427478L), 8, -1, AppUtils.getVersionCode(getContext()),
                AppUtils.getSavedUserId(getContext()));
        CoworkerLoader.loadCoworkers(configQuery, null, this);
    }

    /**
     * Builds the adapter with three click handlers: story rows open the story, the second slot is
     * null, and banners either open their URL or, for type -2, record the banner id and show a
     * two-button dialog whose positive action starts an intent for a fixed action.
     */
    private RecyclerView.Adapter createAdapter() {

        StoriesAdapterRecycler adapterRecycler = new StoriesAdapterRecycler(getActivity(), session,
                stories, this, createAreaClickListener(), getItemLayout(), isAnonymousCategory(), summary, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depends on the adapter tagging each story row with its StoryViewHolder.
                StoryViewHolder holder = (StoryViewHolder) v.getTag();
                Story story = holder.getStory();
                openStory(story, false);
            }
        }, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Banner banner = (Banner) v.getTag();
                if (!TextUtils.isEmpty(banner.getUrl())) {
                    openUrl(banner.getUrl());
                } else if (banner.getType() == -2) {
                    // The id is recorded before the dialog appears, so it is stored even if the
                    // user cancels.
                    SharedPrefs.setIndexedFlag(getActivity(), banner.getId());
                    DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(),
                            LanguageManager.getString(g.b.a.a_2.a(-6526542463143798358L)),
                            WorkerUtils.replaceOrDefault(
                                    LanguageManager.getString(g.b.a.a_2.a(-6526542527568307798L)),
                                    getString(R.string.app_name)),
                            LanguageManager.getString(g.b.a.a_2.a(-6526542591992817238L)),
                            LanguageManager.getString(g.b.a.a_2.a(-6526542609172686422L)), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(g.b.a.a_2.a(-6526542639237457494L));
                                    startActivity(intent);
                                }
                            });
                }
            }
        }, buildAreaMap(), companyArea, this);

        adapterRecycler.setCategory(currentCategory);
        return adapterRecycler;
    }

    /**
     * True if either the root or the current category is type 6 or 7; the adapter receives this
     * flag with the summary.
     */
    private boolean isAnonymousCategory() {
        return rootCategory.getType() == 7 || rootCategory.getType() == 6 ||
                currentCategory.getType() == 7 || currentCategory.getType() == 6;
    }

    /**
     * Item 0 is a title with id -1 in the accent color, and each category follows with its list
     * index as id. The menu callback therefore subtracts 1, so position 1 maps to
     * interactiveCategories index 0.
     */
    private ArrayList<com.hlab.fabrevealmenu.model.FABMenuItem> buildFabMenuItems(String title, ArrayList<Category> interactiveCategories) {
        ArrayList<com.hlab.fabrevealmenu.model.FABMenuItem> fabMenuItems = new ArrayList<>();
        com.hlab.fabrevealmenu.model.FABMenuItem title_item = new com.hlab.fabrevealmenu.model.FABMenuItem(-1, title, 0, WorkerUtils.accentColor);
        fabMenuItems.add(title_item);

        for (int i = 0; i < interactiveCategories.size(); i++) {
            Category category = interactiveCategories.get(i);
            com.hlab.fabrevealmenu.model.FABMenuItem menuItem = new com.hlab.fabrevealmenu.model.FABMenuItem(i, category.getName(), 0, 0);
            fabMenuItems.add(menuItem);
        }

        return fabMenuItems;
    }


    /**
     * A footer click listener is present only while shouldLoadMore is false, meaning the last
     * request came back full. For example, if 40 items were requested and 40 arrived, the footer
     * requests pageCount * 2 = 80; if only 35 arrived, the listener is removed. The adapter is
     * notified only when the listener actually changes.
     */
    private void updateLoadMoreListener() {
        if (shouldLoadMore() && ((WallAdapter) adapter).hasFooterListener()) {
            ((WallAdapter) adapter).setFooterListener(null);
            adapter.notifyDataSetChanged();
        } else if (!shouldLoadMore() && !((WallAdapter) adapter).hasFooterListener()) {
            ((WallAdapter) adapter).setFooterListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Setting loading forces the progress dialog to show even though the list
                    // already holds items.
                    loading = true;
                    if (session.getGuest() == 1) {
                        loadStoriesFromServer(pageCount * 2);
                    } else {
                        loadStories(pageCount * 2);
                    }
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resolves the area through AreaFilter with fixed flags and opens it in a new WallActivity; if
     * no area is found, nothing happens.
     */
    @Override
    public void openWallById(int previousId) {
        CompanyArea area = new AreaFilter(getActivity(), session, preferences, this).findArea(String.valueOf(previousId), false, true, true, 1550);

        if (area != null) {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            intent.putExtra(g.b.a.a_2.a(-6526543790288692822L), area);
            startActivity(intent);
        }
    }

    /**
     * A found area opens in a new WallActivity; a missing area shows a message only when
     * removeIfExists is set.
     */
    @Override
    public void onAreaSelected(CompanyArea area, boolean increaseCount, boolean isCurrentZoneFirst, boolean removeIfExists) {
        if (area != null) {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            intent.putExtra(g.b.a.a_2.a(-6526544675051955798L), area);
            startActivity(intent);
        } else if (removeIfExists) {
            DialogHelper.showMessageDialog((BaseActivity) getActivity(),
                    LanguageManager.getString(g.b.a.a_2.a(-6526544700821759574L)),
                    LanguageManager.getString(g.b.a.a_2.a(-6526544808195941974L)));
        }
    }

    /**
     * Shows the empty view when the list is null or empty, except for categories of type 6 and 7,
     * which never show it and just hide it.
     */
    private void checkEmptyState() {
        if (!(stories != null && stories.size() != 0) && (currentCategory.getType() != 6 && currentCategory.getType() != 7)) {
            showEmptyView(emptyTitle, emptyMessage2, emptyIcon);
        } else {
            hideEmptyView();
        }
    }

    /**
     * Shows the help dialog only for category id "-2" with no stories, and only when that category
     * is unread and this is the first run.
     */
    private void showFirstPostTutorial() {
        if (currentCategory.getId().equals(String.valueOf(-2)) && stories.size() == 0) {
            if (preferences.isUnread(currentCategory.getId()) && preferences.isFirstRun()) {
                DialogHelper.showEmptyNetworkHelpDialog((BaseActivity) getActivity(), preferences, currentCategory);
            }
        }
    }

    private void openUrl(String url) {
        UniversalLink link = new UniversalLink(g.b.a.a_2.a(-6526543876188038742L), url);
        link.redirection(getActivity(), session);
    }

    /**
     * Hides the button; loadCategoryData may show it again through setupNewPostButton when the
     * area and category allow posting.
     */
    private void showNewPostButton() {
        newPost.hide();
    }

    /**
     * Only non-alone type 1 categories get a handler; a click opens the category whose id is the
     * root's parent id, and does nothing if the area has no such category.
     */
    private View.OnClickListener createAreaClickListener() {
        return (!currentCategory.isAlone() && currentCategory.getType() == 1) ?
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Category categoryName = companyArea.findCategoryById(rootCategory.getParentId());
                        if (categoryName != null) {
                            openCategory(categoryName);
                        }

                    }
                } : null;
    }


    /**
     * Does nothing without an activity. The text is a fixed prefix, then the title and a separator
     * if there is a title, then the message and a suffix; the bold span covers title.length()
     * characters from index 0.
     */
    private void showEmptyView(String title, String message, int drawableResId) {
        if (getActivity() != null) {
            EmptyView emptyView = findEmptyView();

            if (emptyView == null) {
                emptyView = new EmptyView(getActivity());
                // Inserted at child index 1, so it sits at a fixed position in the container's
                // child order.
                layout.addView(emptyView, 1);
            }

            boolean hasTitle = !TextUtils.isEmpty(title);
            String baseMessage = g.b.a.a_2.a(-6526544451713656406L);

            if (hasTitle) {
                baseMessage += title + g.b.a.a_2.a(-6526544456008623702L);
            }

            baseMessage += message + g.b.a.a_2.a(-6526544468893525590L);

            SpannableString spannedText = new SpannableString(baseMessage);
            if (hasTitle) {
                spannedText.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            emptyView.showTextWithIcon(spannedText, drawableResId);
            emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            // Category "-2" fetches coworker suggestions into the view; other categories remove
            // any tagged view and text listener left from an earlier category.
            if (currentCategory.getId().equals(String.valueOf(-2))) {
                requestEmptyState();
            } else {
                emptyView.removeTaggedView();
                emptyView.setTextListener(null);
            }

            recyclerView.setVisibility(View.GONE);
        }
    }

    private void openCategory(Category category) {
        presenter.onCategorySelected(category);
    }


    /**
     * Guests render from cache and call the guest endpoint; members go through loadCategoryData.
     */
    private void loadData() {
        if (session.getGuest() == 1) {
            loadFromCache();
        } else {
            loadCategoryData();
        }
    }

    /**
     * Sets the empty-state texts, may show the category help dialog, renders the cached wall,
     * decides whether to show the new-post button, and then requests the first 20 items.
     */
    private void loadCategoryData() {
        if (currentCategory.getId().equals(String.valueOf(-2))) {
            emptyTitle = LanguageManager.getString(g.b.a.a_2.a(-6526544030806861398L));
            emptyMessage2 = LanguageManager.getString(g.b.a.a_2.a(-6526544116706207318L));

        } else {
            if (preferences.isUnread(currentCategory.getId()) && preferences.isFirstRun()) {
                DialogHelper.showCategoryHelpDialog((BaseActivity) getActivity(), preferences, currentCategory);
            }


            // Types 6 and 7 choose icon and message by anonymity type: 0, 1, or any other value.
            if (currentCategory.getType() == 6 || currentCategory.getType() == 7) {
                emptyTitle = g.b.a.a_2.a(-6526544198310585942L);
                if (currentCategory.getAnonymityType() == 0) {
                    emptyIcon = R.drawable.privategroups_icon_empty;

                    emptyMessage2 = LanguageManager.getString(g.b.a.a_2.a(-6526544202605553238L));
                } else if (currentCategory.getAnonymityType() == 1) {
                    emptyIcon = R.drawable.ideas_icon_empty;

                    emptyMessage2 = LanguageManager.getString(g.b.a.a_2.a(-6526544288504899158L));
                } else {
                    emptyIcon = R.drawable.privategroups_icon_empty;

                    emptyMessage2 = LanguageManager.getString(g.b.a.a_2.a(-6526544370109277782L));
                }
            } else {
                emptyMessage2 = currentCategory.getHelpMsg();
            }
        }


        // If the cache parse fails or returns null, an empty wall is used, so rendering still goes
        // ahead.
        HomeResponse response = null;
        try {
            response = ResponseParser.parseEnvelope(emptyMessage);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        if (response == null) {
            response = new HomeResponse();
            response.setWall(new ArrayList<Story>());
        }

        // Appends rather than replaces; onCategorySelected clears the list before calling
        // loadData, and on a fresh view it starts empty.
        stories.addAll(response.getStories());

        mood = response.getMood();
        summary = response.getSummary();

        // Banners are refreshed before updateAdapter so the adapter receives the new set.
        updateBanners(response.getBanners());

        updateAdapter();
        showNewPostButton();

        // Requires both the session config and the area to be interactive. An area with a wall
        // shows the button if it has a writable category. Otherwise, type-one, type 4 and areas of
        // type -7 get no button, type 3 follows the area's writable check, and other types need
        // the category to be interactive and allow creation. For example, a type 5 category with
        // both flags in an area without a wall shows the button.
        if (session.getConfig().isInteractiveEnabled() && companyArea.isInteractiveEnabled()) {
            if (companyArea.hasWall()) {
                if (companyArea.containsCategoryWrite()) {
                    setupNewPostButton();
                }
            } else {
                if (!WorkerUtils.isTypeOne(currentCategory.getType()) && 4 != currentCategory.getType() &&
                        Integer.valueOf(companyArea.getType()) != -7) {
                    if (3 == currentCategory.getType()) {
                        if (companyArea.containsCategoryWrite()) {
                            setupNewPostButton();
                        }
                    } else {
                        if (currentCategory.isInteractiveEnabled() && currentCategory.isCreateEnabled()) {
                            setupNewPostButton();
                        }
                    }
                }
            }
        }

        loadStories(20);
    }

    /**
     * True when the last request returned fewer items than asked for, or nothing. For example,
     * currentPage 40 with 35 stories gives true, and with 40 stories gives false. A true result is
     * treated as no further pages to load.
     */
    private boolean shouldLoadMore() {
        boolean wallFull = currentPage > 0 && stories != null && stories.size() < currentPage;
        boolean wallEmpty = stories != null && stories.size() == 0;
        return wallFull || wallEmpty;
    }

    /**
     * An empty result adds nothing to the empty view.
     */
    @Override
    public void onCoworkersLoaded(ArrayList<Coworker> coworkers, String message, Bundle params) {
        if (!coworkers.isEmpty()) {
            showCoworkerSuggestions(coworkers);
        }
    }

    /**
     * Each suggestion carries the coworker image, publication count and false. The suggestions are
     * attached only if an empty view still exists; otherwise they are dropped. Tapping either the
     * text or the suggestions opens the coworker search, and closing it reloads the wall.
     */
    private void showCoworkerSuggestions(ArrayList<Coworker> coworkers) {
        if (getContext() != null) {

            CoworkerSuggestionView coworkerSuggestionView = new CoworkerSuggestionView(getContext());
            coworkerSuggestionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ArrayList<CoworkerSuggestionView.CoworkerItem> items = new ArrayList<>();
            for (Coworker coworker : coworkers) {
                items.add(new CoworkerSuggestionView.CoworkerItem(coworker.getImage(), coworker.getNumberPublications(), false));
            }

            coworkerSuggestionView.setData(items);

            EmptyView emptyView = findEmptyView();
            if (emptyView != null) {
                emptyView.addTopView(coworkerSuggestionView);
                emptyView.setTextListener(view -> {
                    DialogHelper.showCoworkerSearchDialog((BaseActivity) getActivity(), session,
                            dialog -> reload());
                });

                coworkerSuggestionView.setOnClickListener(view -> {
                    DialogHelper.showCoworkerSearchDialog((BaseActivity) getActivity(), session,
                            dialog -> reload());
                });
            }
        }
    }

    /**
     * Returns a new list of the banners that have no stored flag for their id; the input list is
     * not changed.
     */
    private ArrayList<Banner> filterDismissedBanners(ArrayList<Banner> banners) {

        ArrayList<Banner> filteredBanners = new ArrayList<>();

        for (Banner banner : banners) {
            if (!SharedPrefs.getIndexedBoolean(getContext(), banner.getId())) {
                filteredBanners.add(banner);
            }
        }

        return filteredBanners;

    }

    /**
     * Shows the button, then chooses its action. Root type 3 or 13 with more than one interactive
     * category gets a reveal menu. Exactly one category posts straight into it. Every other case
     * asks the presenter for the new-post options.
     */
    private void setupNewPostButton() {
        newPost.show();

        interactiveCategories = filterInteractiveCategories(companyArea.getCategories());
        if ((3 == rootCategory.getType() || 13 == rootCategory.getType()) && interactiveCategories.size() > 1) {
            fabMenu.setMenuItems(buildFabMenuItems(LanguageManager.getString(g.b.a.a_2.a(-6526543987857188438L)),
                    interactiveCategories));
            fabMenu.bindAnchorView(newPost);

            fabMenu.setOnFABMenuSelectedListener(new com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener() {
                @Override
                public void onMenuClosed(int pos) {

                }

                @Override
                public void onMenuItemSelected(View view, int pos) {
                    // The title occupies position 0, so the selected position is shifted down by
                    // one.
                    presenter.newPostInCategory(interactiveCategories.get(pos - 1));
                }
            });

            fabMenu.setMenuDirection(com.hlab.fabrevealmenu.enums.Direction.UP);
            fabMenu.setTitleVisible(true);
            fabMenu.setShowOverlay(true);
            fabMenu.setOverlayBackground(R.color.colorWhite);
            fabMenu.setMenuBackground(R.color.colorBlack);
        } else if (interactiveCategories.size() == 1) {
            newPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.newPostInCategory(interactiveCategories.get(0));
                }
            });
        } else {
            if (currentCategory != null && currentCategory.getType() == 1) {
                newPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.showNewPostOptions();
                    }
                });
            } else {

                newPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.showNewPostOptions();
                    }
                });
            }
        }
    }

    /**
     * Type 1 categories use the publication row layout; 0 is passed to the adapter for all other
     * categories.
     */
    private int getItemLayout() {
        return currentCategory != null && currentCategory.getType() == 1 ?
                R.layout.item_publications : 0;
    }

    /**
     * A snapshot is taken before clearing because the field list is both the source and the
     * destination; filtering after clear without the clone would yield an empty list.
     */
    @Override
    public void refreshBanners() {
        ArrayList<Banner> list = (ArrayList<Banner>) banners.clone();
        banners.clear();
        banners.addAll(filterDismissedBanners(list));
        updateAdapter();
    }

    /**
     * Reads the member cache text, removes one field from a nested object, saves it back, and
     * clears the mood in the adapter. If the text is not valid JSON, the exception is printed and
     * nothing changes.
     */
    @Override
    public void removeStoryFromCache() {
        String wallJson = preferences.getKeyedValue(companyArea.getId(), currentCategory.getId(), session.getId());
        try {
            JSONObject wallObject = new JSONObject(wallJson);
            JSONObject dataObject = wallObject.getJSONObject(g.b.a.a_2.a(-6526543816058496598L));
            dataObject.remove(g.b.a.a_2.a(-6526543854713202262L));

            preferences.putValue(TextBuilder.joinTripleRoute(companyArea.getId(), currentCategory.getId(),
                    session.getId()), wallObject.toString());

            ((WallAdapter) adapter).setMood(null);
            ((WallAdapter) adapter).onItemsLoaded(stories);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The list is cleared in place because the adapter and tracker hold this same object; the
     * cache key must be recomputed before loadData reads emptyMessage.
     */
    @Override
    public void onCategorySelected(Category category) {
        currentCategory = category;
        updateCacheKey();

        stories.clear();
        loadData();
    }

    /**
     * Accepts the story if its group matches the area, or the area id is "-2", and its category
     * matches by id or by type, or the root or current category is type 3. The story is shown at
     * the top at once, and reload then asks the server for the first 20 items.
     */
    @Override
    public void addStory(Story mStory) {
        if ((Integer.valueOf(companyArea.getId()) == mStory.getGroupId() || companyArea.getId().equals(String.valueOf(-2))) &&
                (currentCategory.getId().equals(mStory.getCategoryId()) || currentCategory.getType() == mStory.getCategoryType() || rootCategory.getType() == 3 || currentCategory.getType() == 3)) {
            stories.add(0, mStory);
            adapter.notifyDataSetChanged();
            reload();
        }
    }

    /**
     * Re-checks the empty state and requests the first 20 items through loadStories.
     */
    @Override
    public void reload() {
        checkEmptyState();
        loadStories(20);
    }

    /**
     * Called after a poll vote succeeds; setting loading forces the progress dialog during the
     * reload, and the vote's own dialog is dismissed afterward.
     */
    @Override
    public void onActionDone() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            loading = true;
            reload();
            dismissProgress();
        }
    }


    /**
     * Request codes match those used in openStory: 105 is the survey, 414 is guest detail and 107
     * is member detail. The result-code 108 check comes before the 401 check, so any request other
     * than 105, 414 or 107 that returns 108 reloads there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean storyRemoved;
        if (requestCode == 105 && resultCode == 105) {

            if (data != null) {
                // The subtitle starts as a fixed string and is replaced by the extras value when
                // extras exist; a null or empty value falls back to a translated default.
                String key = g.b.a.a_2.a(-6526542931295233622L);
                if (data.getExtras() != null) {
                    key = data.getExtras().getString(g.b.a.a_2.a(-6526542935590200918L));
                }

                String subtitle = !TextUtils.isEmpty(key) ? key : LanguageManager.getString(g.b.a.a_2.a(-6526542969949939286L));
                DialogHelper.showRegisterOkDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526543025784514134L)), subtitle,
                        LanguageManager.getString(g.b.a.a_2.a(-6526543094503990870L)), WorkerUtils.accentColor, null);
                reload();
            }
        } else if (requestCode == 414) {
            loadStoriesFromServer(pageCount);
        } else if (requestCode == 107) {
            if (resultCode == 109) {
                Story tmpStory = (Story) data.getSerializableExtra(g.b.a.a_2.a(-6526543141748631126L));
                storyRemoved = false;
                // Removes only the first story that compare matches, then stops.
                for (int i = 0; i < stories.size() && !storyRemoved; i++) {
                    if (stories.get(i).compare(tmpStory)) {
                        stories.remove(i);
                        storyRemoved = true;
                    }
                }
                adapter.notifyDataSetChanged();
                checkEmptyState();
                // Reloads with the current item count so the list keeps its length.
                loadStories(pageCount);
            } else {
                loadStories(pageCount);
            }
        } else if (resultCode == 108) {
            reload();
        } else if (requestCode == 401) {
            if (resultCode == 129) {
                Story createdStory = (Story) data.getSerializableExtra(g.b.a.a_2.a(-6526543167518434902L));
                // A created story is shown if its group matches the area, or its group is 0 while
                // the area id is "-2", and it has a non-empty user id. Without a user id, a
                // message dialog is shown instead.
                boolean correctGroup = String.valueOf(createdStory.getGroupId()).equals(companyArea.getId());
                boolean mainGroup = createdStory.getGroupId() == 0 && String.valueOf(-2).equals(companyArea.getId());
                boolean correctUser = !TextUtils.isEmpty(createdStory.getUserId());

                if ((correctGroup || mainGroup) && correctUser) {
                    addStory(createdStory);
                }

                if (!correctUser) {
                    DialogHelper.showMessageDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526543193288238678L)), LanguageManager.getString(g.b.a.a_2.a(-6526543244827846230L)));
                }
            } else {
                reload();
            }
        }
    }

    /**
     * The order matters. Arguments and view binding come first, then the current category is
     * chosen, then updateCacheKey can use it. The scroll listener and layoutHelper are set before
     * loadData, whose updateAdapter needs them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wall_list, null);
        rootCategory = (Category) getArguments().getSerializable(g.b.a.a_2.a(-6526543356496995926L));
        companyArea = (CompanyArea) getArguments().getSerializable(g.b.a.a_2.a(-6526543395151701590L));

        ButterKnife.bind(this, rootView);

        serverExperiments = ServerExperiments.getInstace(getContext());

        currentCategory = rootCategory;

        // For a type 13 root outside area "-7", the first wall category becomes current, and a
        // filter view lets the user switch categories.
        if (!String.valueOf(-7).equals(companyArea.getId()) && 13 == rootCategory.getType()) {
            wallCategories = companyArea.getCategoriesWall();

            if (wallCategories.size() > 0) {
                currentCategory = wallCategories.get(0);
            }

            filterView = new FilterView(getContext(), wallCategories, this);
            layout.addView(filterView);
        }

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        updateCacheKey();

        swipeRefreshLayout.setColorSchemeColors(WorkerUtils.accentColor);
        // Pull-to-refresh reloads; the spinner is stopped in onProfileLoaded or onError.
        swipeRefreshLayout.setOnRefreshListener(() -> reload());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                // When scrolling stops, the visible range is reported to the impression tracker.
                if (scrollState == 0 && !stories.isEmpty()) {
                    try {
                        impressionTracker.onScrollStateIdle(layoutHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                super.onScrolled(mRecyclerView, dx, dy);

                if (stories != null && !stories.isEmpty()) {
                    try {
                        // The visible count is last minus first plus one; first 3 and last 7 gives
                        // 5.
                        impressionTracker.onScroll(layoutHelper, layoutManager.findFirstVisibleItemPosition(),
                                layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // Request the next page once the end of the list is reached while scrolling down
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // Fires when the visible rows reach the end of the list. For example, 5
                        // visible rows starting at position 15 with 20 items gives 20 >= 20.
                        // canLoadMore is cleared first, and when shouldLoadMore is true no request
                        // is made, so scroll paging stays off until a later load callback resets
                        // it.
                        if (canLoadMore && visibleItemCount + firstVisibleItem >= totalItemCount) {
                            canLoadMore = false;

                            if (!shouldLoadMore()) {
                                // Asks for double the current item count; each response replaces
                                // the whole list.
                                loadStories(pageCount * 2);
                                ((WallAdapter) adapter).setLoading(true);
                            }
                        }
                    }
                }
            }
        });


        layoutHelper = new com.volokh.danylo.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter(layoutManager, recyclerView);

        newPost.setBackgroundTintList(ColorStateList.valueOf(WorkerUtils.accentColor));

        loadData();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only while the fragment is started.
        EventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.unregister(this);
    }

    @Override
    public void setPresenter(CategoryListener presenter) {
        this.presenter = presenter;
    }


    /**
     * LOGIN_FINISH reloads the first 20 items through the guest or member path and is reported as
     * handled; every other event returns false.
     */
    @Override
    public boolean onEvent(AppEvent event) {
        if (event == AppEvent.LOGIN_FINISH) {
            if (session.getGuest() == 1) {
                loadStoriesFromServer(20);
            } else {
                loadStories(20);
            }

            return true;
        }

        return false;
    }

    /**
     * Builds the vote body from the question and answer ids, creates the dialog on first use, and
     * sends the request; onActionDone or failureCall answers it.
     */
    @Override
    public void onVote(String idQuestion, String idAnswer) {
        String query = RequestBodyBuilder.buildFourFieldBody10(session.getSessionId(), idQuestion,
                idAnswer, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526544640692217430L)));
        showProgress();

        ActionRequest2.request(query, this);
    }

    /**
     * Stops the refresh spinner, allows scroll paging again and clears the footer loading state;
     * the dialog is dismissed only while the activity is alive.
     */
    @Override
    public void onError(HappyException e) {
        swipeRefreshLayout.setRefreshing(false);
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
        }

        canLoadMore = true;

        ((WallAdapter) adapter).setLoading(false);

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * page is the number of items to request, not a page index. Nothing is sent unless a stored
     * boolean flag is true. Category "-2" uses its own body. Area "-7" sends the feed flag with
     * the first company area id in place of its own.
     */
    @Override
    public void loadStories(int page) {
        if (SharedPrefs.getBooleanValue(getContext(), g.b.a.a_2.a(-6526543880483006038L))) {
            currentPage = page;

            String query = null;
            if (currentCategory.getId().equals(String.valueOf(-2))) {
                query = RequestBodyBuilder.buildRecordBody2(session.getSessionId(), preferences.getBySuffix(session.getId()),
                        session.getId(), page, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
            } else {
                String areaId = companyArea.getId();
                boolean feed;
                if (companyArea.getId().equals(String.valueOf(-7))) {
                    feed = true;
                    if (session.getCompany().getAreas() != null && session.getCompany().getAreas().size() > 0) {
                        areaId = session.getCompany().getAreas().get(0).getId();
                    }
                } else {
                    feed = false;
                }

                query = RequestBodyBuilder.wallQuery(session.getSessionId(), preferences.getBySuffix(session.getId()),
                        currentCategory.getId(), page, areaId, feed ? 1 : 0, AppUtils.getSavedUserId(getContext()), AppUtils.getVersionCode(getContext()));
            }

            if (getContext() != null) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getContext());
                }

                progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526543919137711702L)));
                // The progress dialog appears only when the list is empty or a caller has set
                // loading, and loading is cleared once used.
                if (stories == null || stories.size() == 0 || loading) {
                    showProgress();
                    loading = false;
                }
            }

            ProfileLoader.loadProfile(query, this);
        }
    }

    /**
     * message is the raw response text. When it equals the cached text, only pageCount is updated.
     * Otherwise the list is replaced, the text is saved under a cache key and becomes
     * emptyMessage. The view is refreshed only while the activity is alive.
     */
    @Override
    public void onLoaded(HomeResponse response, String message) {

        errorMessage = message;

        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ArrayList<Story> newStories = response.getStories();

            if (newStories != null) {
                if (errorMessage.equals(emptyMessage)) {
                    pageCount = stories.size();
                } else {
                    stories.clear();
                    stories.addAll(newStories);
                    preferences.putValue(TextBuilder.joinTripleUnit(companyArea.getId(), currentCategory.getId(),
                            session.getId()), errorMessage);
                    emptyMessage = errorMessage;
                }
            }

            pageCount = stories.size();
            updateAdapter();

            dismissProgress();
        }
    }


    /**
     * A non-null response replaces the list, mood, summary and banners. If the raw text differs
     * from the cache, it is saved and becomes emptyMessage.
     */
    @Override
    public void onProfileLoaded(HomeResponse response, String message) {

        swipeRefreshLayout.setRefreshing(false);

        errorMessage = message;

        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {

            if (response != null) {
                stories.clear();
                stories.addAll(response.getStories());
                mood = response.getMood();
                summary = response.getSummary();

                updateBanners(response.getBanners());
            }

            boolean makeFirstCall = false;
            if (stories != null) {
                if (errorMessage.equals(emptyMessage)) {
                    pageCount = stories.size();
                } else {
                    // makeFirstCall is false only when the first story belongs to a different
                    // category and the current category is neither type 3 nor one of the special
                    // ids. For example, current id "12" of type 5 with a first story in "9" gives
                    // false, and a first story in "12" gives true. When the text matches the
                    // cache, it also stays false.
                    makeFirstCall = !(stories.size() > 0 && !stories.get(0).getCategoryId().equals(currentCategory.getId())
                            && currentCategory.getType() != 3 && !currentCategory.getId().equals(g.b.a.a_2.a(-6526544872620451414L))
                            && !currentCategory.getId().equals(String.valueOf(-2)) && !currentCategory.getId().equals(String.valueOf(-7)));
                    preferences.putValue(TextBuilder.joinTripleRoute(companyArea.getId(), currentCategory.getId(), session.getId()), errorMessage);
                    emptyMessage = errorMessage;
                }
            } else {
                pageCount = stories.size();
            }

            // When makeFirstCall is false, the adapter is not re-bound and only the load-more
            // footer is re-evaluated.
            if (makeFirstCall) {
                pageCount = stories.size();
                updateAdapter();
            } else {
                updateLoadMoreListener();
            }

            dismissProgress();
        }

        // Re-enables scroll paging after any reply, even when the activity is gone.
        canLoadMore = true;

        if (adapter != null) {
            ((WallAdapter) adapter).setLoading(false);
        }
    }

    /**
     * Guest request. It parses the stored login config for the public user value; if parsing
     * throws, nothing is sent and no progress dialog appears. Area "-7" is handled as in
     * loadStories.
     */
    public void loadStoriesFromServer(int page) {
        currentPage = page;
        String areaId = companyArea.getId();

        boolean feed = false;
        if (companyArea.getId().equals(String.valueOf(-7))) {
            feed = true;
            if (session.getCompany().getAreas() != null && session.getCompany().getAreas().size() > 0) {
                areaId = session.getCompany().getAreas().get(0).getId();
            }
        }

        String loginJson = preferences.queryValue(TextBuilder.prefixJob(session.getId()));
        LoginConfigResponse config;
        try {
            config = ResponseParser.parseWrapperResponse(loginJson);
            String query = RequestBodyBuilder.offlineWallQuery(currentCategory.getId(),
                    String.valueOf(config.getPublicUser()), areaId, page,
                    feed ? 1 : 0, AppUtils.getSavedUserId(getContext()), AppUtils.getVersionCode(getContext()));
            if (getContext() != null) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getContext());
                }

                progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526543953497450070L)));
                if (stories == null || stories.size() == 0 || loading) {
                    showProgress();
                    loading = false;
                }
            }

            JobDetailLoader.load(query, this);
        } catch (HappyException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuStateChanged(boolean visible) {
        // Enables the new-post button whenever visible is true and disables it otherwise.
        newPost.setEnabled(visible);
    }

    @Override
    public void onCoworkerSelected(CompanyArea area, boolean b, Coworker coworker) {
        //No need for the action here
    }

    @Override
    public void failureCall(HappyException exception) {
        // Only dismisses the progress dialog while the activity is alive; the list is left as it
        // was.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
        }
    }

    /**
     * Type 4 stories open the survey with request 105. Others open the detail screen with request
     * 414 for guests or 107 for members, and onActivityResult branches on these same codes.
     */
    @Override
    public void openStory(Story mStory, boolean comments) {
        if (isAdded() && getActivity() != null) {
            if (mStory.getCategoryType() == 4) {
                Intent intent = new Intent(getActivity(), SurveyActivity.class);
                intent.putExtra(g.b.a.a_2.a(-6526543416626538070L), mStory.getId());
                startActivityForResult(intent, 105);
            } else {
                Intent detailIntent = new Intent(getActivity(), DetailPostActivity.class);
                detailIntent.putExtra(g.b.a.a_2.a(-6526543459576211030L), mStory.getId());
                detailIntent.putExtra(g.b.a.a_2.a(-6526543489640982102L), WorkerUtils.getTypeLabel(false, mStory.getCategoryType()));
                detailIntent.putExtra(g.b.a.a_2.a(-6526467898216572502L), comments);
                detailIntent.putExtra(g.b.a.a_2.a(-6526543592720197206L), mStory.getEventId());
                detailIntent.putExtra(g.b.a.a_2.a(-6526543627079935574L), mStory.getIdEventDate());
                detailIntent.putExtra(g.b.a.a_2.a(-6526543678619543126L), String.valueOf(mStory.getConfirmed()));
                detailIntent.putExtra(g.b.a.a_2.a(-6526543734454117974L), mStory);

                if (session.getGuest() == 1) {
                    startActivityForResult(detailIntent, 414);
                } else {
                    startActivityForResult(detailIntent, 107);
                }
            }
        }
    }

    @Override
    public void onError3(HappyException e) {
    }
}
