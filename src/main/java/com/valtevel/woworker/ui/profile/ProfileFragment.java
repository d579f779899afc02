/*
 * Shows one user's profile with that user's stories in a RecyclerView, drawing first from cached
 * data and then from the network. onCreateView resolves the user id and fills the adapter from the
 * cached profile and stories. It then calls refreshProfile, whose CachedFetcher result reaches
 * onCachedLoaded, which calls loadProfileStories; the ProfileLoader result in onProfileLoaded
 * rebuilds the list through updateAdapter. The profile, stories and adapter fields are shared by
 * these callbacks and by onActivityResult, which patches the list after a story is added or
 * removed and then refreshes again. The options menu offers chat and block options on other users'
 * profiles, and login, account switching and logout on the user's own profile.
 */
package com.valtevel.woworker.ui.profile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valtevel.woworker.ActivityCallback;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.customviews.poll.PollVoteListener;
import com.valtevel.woworker.customviews.useroptions.OptionsDialog;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.HomeResponse;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.auth.logout.LogoutPresenter;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.profile.animation.FallingImagesAnimator;
import com.valtevel.woworker.ui.profile.detail_option.detail_card.ProfileCardActivity;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.ui.share.ShareDataListener;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.WallActivity;
import com.valtevel.woworker.ui.wall.add_story.AddStoryActivity;
import com.valtevel.woworker.ui.wall.factories.AreaCategoryConfig;
import com.valtevel.woworker.ui.wall.content.StoryListener;
import com.valtevel.woworker.ui.wall.content.StoryViewHolder;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.ShortcutHelper;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.areas.AreaFilter;
import com.valtevel.woworker.utils.areas.AreaListener;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.AwardsRepository;
import com.valtevel.woworker.utils.api.requests2.ActionRequest2;
import com.valtevel.woworker.utils.api.requests2.CachedFetcher;
import com.valtevel.woworker.utils.api.requests2.CompanyAreaRequest2;
import com.valtevel.woworker.utils.api.requests2.ProfileLoader;
import com.valtevel.woworker.utils.api.requests2.StringRequest;
import com.valtevel.woworker.listeners.Validator;
import com.valtevel.woworker.listeners.ValidatorRegistry;

import strings.encoding.runtime.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Each request class used here (CachedFetcher, ProfileLoader, StringRequest, CompanyAreaRequest2,
 * ActionRequest2) is handed this fragment as its callback, so results arrive in the matching
 * on...Loaded or onActionDone method below.
 */
public class ProfileFragment extends BaseFragment implements StoryListener, AreaListener, PollVoteListener, Validator, ShareDataListener, CachedFetcher.CachedCallback, ProfileLoader.Callback, StringRequest.StringLoadedCallback, CompanyAreaRequest2.CompanyAreaCallback, ActionRequest2.ActionCallback {

    /**
     * Created only on another user's profile when chat is allowed; onOptionsItemSelected matches
     * clicks against its item id.
     */
    MenuItem chatMenuItem;
    /**
     * Filled by showOptionsMenu and read later by showChangeUserDialog, so the account dialog
     * relies on the popup having been built first.
     */
    ArrayList<UserSession> userList;

    @BindView(R.id.RecView)
    RecyclerView recyclerView;

    @BindView(R.id.new_post)
    FloatingActionButton newPost;
    @BindView(R.id.block_user_info)
    TextView blockUserInfo;
    /**
     * Holds the action-view item that opens the block and mute options; it is created only on
     * other users' profiles.
     */
    private MenuItem blockMenuItem;
    /**
     * True when the resolved userId equals the session's own id; it selects the menu layout, the
     * new-post button and the cake-button branch.
     */
    private boolean isOwnProfile;
    /**
     * Starts as the cached profile when one parses, and is replaced by every network result; it
     * stays null until one of them succeeds.
     */
    private UserProfile profile;
    private String userId;
    private ProfileAdapterRecycler adapter;
    /**
     * The list handed to the adapter. Several paths replace it wholesale, while onActivityResult
     * edits it in place before pushing it to the adapter.
     */
    private ArrayList<Story> stories = new ArrayList<>();
    /**
     * Set after a story is added or removed locally, so the next onProfileLoaded only caches the
     * response and skips updateAdapter, leaving the locally patched list on screen.
     */
    private boolean refreshStories = false;

    private Coworker coworker;
    private ShareData shareItem;
    private LogoutPresenter userPresenter;
    /**
     * Set in onCreateView and cleared by addCakeButton, so the falling images and the cake button
     * are added at most once per created view.
     */
    private boolean pendingLayout;

    public ProfileFragment() {

    }

    /**
     * Stores the id in the arguments bundle. A null id is allowed: onCreateView then falls back to
     * the coworker argument or to the session user.
     */
    public static ProfileFragment newInstance(String userId) {
        ProfileFragment fragment = new ProfileFragment();

        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decode(-6526466102920242774L), userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup root, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.profile_fragment, null);
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);

        // Re-arms the one-time birthday decoration for this new view.
        pendingLayout = true;

        // The presenter is used later for the logout confirmation and for jumping to the main
        // screen after an account switch.
        userPresenter = new LogoutPresenter(getActivity(), this.session, this.preferences);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        // Fires a request whose string result is stored by onStringLoaded; nothing on this screen
        // waits for it.
        loadCoworkerData();

        userId = getArguments().getString(StringDecryptor.decode(-6526466498057234006L));
        coworker = (Coworker) getArguments().getSerializable(StringDecryptor.decode(-6526466541006906966L));

        setHasOptionsMenu(true);
        // Id resolution order is the explicit argument, then the coworker's id, then the logged-in
        // user; for example, with no id and no coworker the own profile is shown.
        if (userId == null) {
            if (coworker != null) {
                userId = coworker.getId();
            } else {
                userId = session.getId();
            }
        }

        isOwnProfile = session.getId().equals(userId);
        // A missing or unparsable cached value only logs the exception and leaves profile null, so
        // the list is first drawn when the network answer arrives.
        String cachedProfile = preferences.getStoredValue(userId);

        try {
            profile = ResponseParser.parseReactionResponse(cachedProfile);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        if (profile != null) {
            // These are the stories that onProfileLoaded caches under the same prefixTarget key,
            // so a reopened profile shows its last page at once.
            stories = preferences.getStories(TextBuilder.prefixTarget(profile.getId()));

            updateActivityTitle();

            // Guests never see stories; other users see only stories whose category type is
            // configured in AreaCategoryConfig.
            if (stories != null && session.getGuest() == 0) {
                stories = filterStories(stories);
            } else {
                stories = new ArrayList<>();
            }

            updateAdapter(true);
        }

        // The new-post button appears only on the user's own profile, only when interactive and
        // personal-wall features are on, and only for non-guests.
        if (isOwnProfile && session.getConfig().isInteractiveEnabled() && session.getConfig().isPersonalWallEnabled() && session.getGuest() == 0) {
            this.newPost.show();
            this.newPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Category category = WorkerUtils.createNetworkCategory();

                    if (category != null) {
                        Intent i = new Intent(getActivity(), AddStoryActivity.class);
                        i.putExtra(StringDecryptor.decode(-6526482020069041750L), category.getName());
                        i.putExtra(StringDecryptor.decode(-6526482045838845526L), category);
                        CompanyArea companyArea = WorkerUtils.createNetworkArea();

                        i.putExtra(StringDecryptor.decode(-6526482084493551190L), companyArea);
                        // Request code 401 routes the result to the branch in onActivityResult
                        // that inserts the new public story at the top.
                        startActivityForResult(i, 401);
                    }
                }
            });

            this.newPost.setBackgroundTintList(ColorStateList.valueOf(WorkerUtils.primaryColor));
        } else {
            this.newPost.hide();
        }

        // Passing false shows the spinner only when no cached profile was available.
        refreshProfile(false);

        // Only acts if onShareDataReady ran before the view was created; the share is then opened
        // immediately.
        openSharedStory();

        return view;
    }

    /**
     * Forwards pending shared content to the story composer, using the same 401 request code as
     * the new-post button so both share one result path.
     */
    private void openSharedStory() {
        if (this.shareItem != null) {
            Intent intent1 = new Intent(getActivity(), AddStoryActivity.class);

            intent1.putExtra(StringDecryptor.decode(-6526466579661612630L), shareItem.getDestination().getCategory().getName());
            intent1.putExtra(StringDecryptor.decode(-6526466605431416406L), shareItem.getDestination().getCategory());

            CompanyArea area = WorkerUtils.createNetworkArea();
            intent1.putExtra(StringDecryptor.decode(-6526466644086122070L), area);
            intent1.putExtra(StringDecryptor.decode(-6526466665560958550L), this.shareItem);

            startActivityForResult(intent1, 401);
        }
    }

    /**
     * Only a ProfileActivity host gets its title updated; any other host is left untouched.
     */
    private void updateActivityTitle() {
        if ((getActivity() != null) && (getActivity() instanceof ProfileActivity)) {
            ((ProfileActivity) (getActivity())).updateTitle(profile.getId(), profile.getName(), profile.getLastName());
        }
    }

    /**
     * The body carries the session id, app version code and saved user id.
     */
    private void loadCoworkerData() {
        String body = RequestBodyBuilder.buildTwoFieldBody11(session.getSessionId(), AppUtils.getVersionCode(getActivity()), AppUtils.getSavedUserId(getActivity()));
        StringRequest.request(body, this);
    }

    /**
     * True when the list is empty, or when a count was requested (currentPage > 0) and fewer
     * stories came back. Example: currentPage 20 with 12 stories gives true; with 20 stories it
     * gives false. A null list gives false. updateAdapter then removes the load-more footer
     * action.
     */
    private boolean needsMoreStories() {
        boolean needsMoreStories = this.currentPage > 0 && (this.stories != null && (this.stories.size() < this.currentPage || stories.size() == 0));

        return needsMoreStories || ((this.stories != null) && this.stories.size() == 0);
    }

    /**
     * changeArea true forces the spinner even when a profile is already shown; onActivityResult
     * and the block options use it after returning from other screens.
     */
    private void refreshProfile(boolean changeArea) {
        String body;

        body = RequestBodyBuilder.buildReverseBody(userId, session.getSessionId(),
                AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));

        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());

        progressDialog.setMessage(LanguageManager.getString(StringDecryptor.decode(-6526466936143898198L)));

        if (profile == null || changeArea) {
            showProgress();
        }

        // The answer arrives in onCachedLoaded on success, or in onError, which delegates to
        // failureCall.
        CachedFetcher.fetch(body, this);
    }

    /**
     * Results arriving after the activity is finishing or destroyed are dropped, because the
     * callbacks below touch the activity and the views.
     */
    @Override
    public void onCachedLoaded(UserProfile data, String str) {
        if (!(this.getActivity() == null || this.getActivity().isFinishing() || this.getActivity().isDestroyed())) {
            profile = data;

            if (profile != null) {
                // Caches the raw response under the prefixTitle key for this profile id.
                preferences.putValue(TextBuilder.prefixTitle(profile.getId()), str);

                updateActivityTitle();
                // Requests the first 20 stories; their result comes back through onProfileLoaded.
                loadProfileStories(profile, 20);
                // Rebuilds the menu because the chat item depends on the freshly loaded profile's
                // chat and block flags.
                getActivity().invalidateOptionsMenu();
                createShortcut();
                addCakeButton();
            } else {
                // A null profile closes ProfileActivity, so a profile that cannot be loaded is
                // never shown there.
                dismissProgress();

                if (getActivity() instanceof ProfileActivity)
                    getActivity().finish();

            }
        }
    }

    /**
     * The requested page is ignored; the whole profile is reloaded, which then asks again for the
     * first 20 stories.
     */
    @Override
    public void loadStories(int page) {
        refreshProfile(false);
    }

    @Override
    public void onError(HappyException exception) {
        failureCall(exception);
    }

    @Override
    public void refreshBanners() {

    }

    @Override
    public void removeStoryFromCache() {

    }

    @Override
    public void onCoworkerSelected(CompanyArea area, boolean enabled, Coworker coworker) {

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * The login option and the switch-account option are offered only when ProfileSheet reports it
     * is available, and switching needs more than one saved session. Logout is always offered. The
     * type numbers 0, 1 and 2 are what the click handler switches on.
     */
    private void showOptionsMenu(View v) {
        final ArrayList<Object> options = new ArrayList<>();

        if (new ProfileSheet(getActivity(), isOwnProfile).isAvailable()) {
            options.add(new PopupOption(0, LanguageManager.getString(StringDecryptor.decode(-6526467481604744790L)), R.drawable.menucell_icon_add_user, WorkerUtils.primaryColor, 28, StringDecryptor.decode(-6526467533144352342L)));

            userList = preferences.getUsersFromIds(preferences.queryValue(TextBuilder.defaultTextThree()));

            if (userList.size() > 1) {
                options.add(new PopupOption(1, LanguageManager.getString(StringDecryptor.decode(-6526467537439319638L)), R.drawable.menucell_icon_change_user, WorkerUtils.primaryColor, 28, StringDecryptor.decode(-6526467601863829078L)));
            }
        }

        options.add(new PopupOption(2, LanguageManager.getString(StringDecryptor.decode(-6526467606158796374L)), R.drawable.tab_icon_logout, WorkerUtils.primaryColor, 28, StringDecryptor.decode(-6526467627633632854L)));
        DialogHelper.showPopupList((BaseActivity) getActivity(), v, options, StringDecryptor.decode(-6526467631928600150L), 160, true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions line up with the options list because the popup is built from that
                // same list.
                Object optionSelected = options.get(position);

                if(optionSelected instanceof PopupOption) {
                    switch (((PopupOption) optionSelected).getType()) {
                        case 0:
                            openLogin();
                            break;

                        case 1:
                            showChangeUserDialog();
                            break;

                        case 2:
                            logout();
                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onShareDataReady(ShareData data) {
        // Only stores the payload; openSharedStory reads it during the next onCreateView.
        this.shareItem = data;
    }

    /**
     * Opened from the birthday button on another user's profile, with the viewed profile passed
     * along. It uses startActivity, so unlike the 401 paths no result comes back to refresh the
     * list.
     */
    private void openAddStory() {
        final Category category = WorkerUtils.createNetworkCategory();

        final CompanyArea companyArea = WorkerUtils.createNetworkArea();

        Intent i = new Intent(getActivity(), AddStoryActivity.class);
        i.putExtra(StringDecryptor.decode(-6526466300488738390L), category.getName());
        i.putExtra(StringDecryptor.decode(-6526466326258542166L), category);
        i.putExtra(StringDecryptor.decode(-6526466364913247830L), companyArea);
        i.putExtra(StringDecryptor.decode(-6526466386388084310L), profile);
        startActivity(i);
    }

    /**
     * A profile with at least one card gets a shortcut that opens ProfileCardActivity for this
     * profile id, with FLAG_ACTIVITY_CLEAR_TASK set; a profile with no cards gets a shortcut
     * removed instead.
     */
    private void createShortcut() {
        ShortcutHelper helper = new ShortcutHelper(getActivity());

        if (profile.getCards().size() > 0) {
            final Intent shortcutIntent = new Intent(StringDecryptor.decode(-6526466970503636566L), Uri.EMPTY, getActivity(), ProfileCardActivity.class);
            shortcutIntent.putExtra(StringDecryptor.decode(-6526467086467753558L), profile.getId()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            helper.addShortcut(StringDecryptor.decode(-6526467133712393814L), LanguageManager.getString(StringDecryptor.decode(-6526467142302328406L)), LanguageManager.getString(StringDecryptor.decode(-6526467202431870550L)), R.drawable.shortcut_card, shortcutIntent);
        } else {
            helper.removeShortcut(StringDecryptor.decode(-6526467262561412694L));
        }
    }

    /**
     * Returns a new list that keeps the original order and holds only stories whose category type
     * appears in AreaCategoryConfig's type ids; the input list is left unchanged.
     */
    private ArrayList<Story> filterStories(ArrayList<Story> stories) {
        ArrayList<Story> storyList = new ArrayList<>();
        ArrayList<Integer> categoryTypes = new AreaCategoryConfig().getTypeIds();
        Iterator storyIterator = stories.iterator();

        while (storyIterator.hasNext()) {
            Story story = (Story) storyIterator.next();

            if (categoryTypes.contains(story.getCategoryType())) {
                storyList.add(story);
            }
        }

        return storyList;
    }

    /**
     * Company areas are keyed by id first, then cached area groups are added on top, so a group
     * with the same id replaces the company entry. An unparsable cache is logged and skipped, and
     * the map then holds only company areas.
     */
    private HashMap<String, CompanyArea> buildAreaMap() {
        HashMap<String, CompanyArea> labelsAreas = new HashMap<>();
        Iterator areaIterator = session.getCompany().getAreas().iterator();

        while (areaIterator.hasNext()) {
            CompanyArea c = (CompanyArea) areaIterator.next();
            labelsAreas.put(c.getId(), c);
        }

        String cachedAreas = preferences.queryValue(TextBuilder.prefixQuery(session.getId()));
        
        if (cachedAreas != null) {
            CompanyAreaGroups group;

            try {
                group = ResponseParser.parseAreaHolder(cachedAreas);
            } catch (HappyException e) {
                e.printStackTrace();
                group = null;
            }

            if (group != null) {
                areaIterator = group.getGroups().iterator();

                while (areaIterator.hasNext()) {
                    CompanyArea a = (CompanyArea) areaIterator.next();
                    labelsAreas.put(a.getId(), a);
                }
            }
        }

        return labelsAreas;
    }

    /**
     * Runs only when the special user info date matches today's month and day, and, through
     * pendingLayout, at most once per view. It needs both an activity and an inflated view.
     */
    private void addCakeButton() {
        UserInfo info = profile.getSpecialUserInfo();

        if (info != null && DateUtils.isSameMonthAndDayAsToday(info.getValue())) {
            if (pendingLayout && (getActivity() != null) && (getView() != null)) {
                pendingLayout = false;

                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point frameSize = new Point();
                display.getSize(frameSize);
                ActionBar bar = ((BaseActivity) getActivity()).getSupportActionBar();

                if (bar != null) {
                    int width = frameSize.x;
                    // The height available for the animation is the display height minus the
                    // action bar.
                    int height = frameSize.y - bar.getHeight();
                    FallingImagesAnimator.addFallingImages((ViewGroup) getView(), width, height);
                }

                // Another user's birthday gets a button that opens openAddStory; on the user's own
                // profile ProfileSheet supplies the button, which may be null and is then skipped.
                if (session.getConfig().isInteractiveEnabled() && session.getConfig().isPersonalWallEnabled() && session.getGuest() == 0) {
                    if (!profile.getId().equals(session.getId())) {
                        ButtonView button = new ButtonView(getActivity());
                        button.setIcon(getResources().getDrawable(R.drawable.profile_icon_cake));
                        button.setColorButton(WorkerUtils.primaryColor);
                        button.setText(LanguageManager.getString(StringDecryptor.decode(-6526466180229654102L)));
                        // -2 is WRAP_CONTENT. Rule 14 is CENTER_HORIZONTAL and rule 12 is
                        // ALIGN_PARENT_BOTTOM, so the button sits centred at the bottom, 9 dp
                        // above the edge.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(9));
                        layoutParams.addRule(14);
                        layoutParams.addRule(12);
                        button.setLayoutParams(layoutParams);
                        button.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openAddStory();
                            }
                        });
                        ((ViewGroup) getView()).addView(button);
                    } else {
                        ButtonView button = (new ProfileSheet(getActivity(), isOwnProfile)).createButton(this.session.getId());

                        if (button != null) {
                            ((ViewGroup) getView()).addView(button);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the block state to the banner text and shows or hides it, then creates the adapter
     * on the first call or pushes profile and stories into the existing adapter on later calls.
     * isFirst is passed as the adapter's personal-wall flag.
     */
    private void updateAdapter(boolean isFirst) {
        String title;
        int imageRes;

        // 0: not blocked, 1: muted, otherwise blocked
        if (profile.getBlockType() != 0) {
            // Muted or blocked profiles show no stories: the list is emptied before it reaches the
            // adapter.
            stories = new ArrayList<>();
            blockUserInfo.setVisibility(View.VISIBLE);

            if (profile.getBlockType() == 1) {
                imageRes = R.drawable.profile_icon_muted;
                title = LanguageManager.getString(StringDecryptor.decode(-6526466721395533398L));
            } else {
                imageRes = R.drawable.profile_icon_blocked;

                if (profile.isBlockedMe()) {
                    title = LanguageManager.getString(StringDecryptor.decode(-6526466794409977430L));
                } else {
                    title = LanguageManager.getString(StringDecryptor.decode(-6526466867424421462L));
                }
            }

            Drawable icon = getResources().getDrawable(imageRes);
            icon.setColorFilter(getResources().getColor(R.color.text_hint), PorterDuff.Mode.SRC_ATOP);
            blockUserInfo.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            blockUserInfo.setText(title);
            blockUserInfo.setTextColor(getResources().getColor(R.color.text_hint));
        } else {
            blockUserInfo.setVisibility(View.GONE);
        }

        // The first listener opens a post detail with request code 107. The second is the
        // load-more footer, which asks for twice the last received count; for example, pageCount
        // 20 requests 40 stories.
        if (adapter == null) {
            if (profile != null) {
                adapter = new ProfileAdapterRecycler(getContext(), this, getActivity(), profile,
                        stories, this, isOwnProfile, session, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StoryViewHolder holder = (StoryViewHolder) view.getTag();
                        Story s = holder.getStory();
                        Intent intent = new Intent(ProfileFragment.this.getActivity(), DetailPostActivity.class);
                        intent.putExtra(StringDecryptor.decode(-6526482105968387670L), s.getId());
                        intent.putExtra(StringDecryptor.decode(-6526482136033158742L), s);
                        startActivityForResult(intent, 107);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loading = true;
                        loadProfileStories(profile, pageCount * 2);
                    }
                }, buildAreaMap(), this, isFirst);

                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.updateStories(profile, stories);
            adapter.setPersonalWall(isFirst);
        }

        // When the last answer held fewer stories than requested, the footer loses its click
        // action, so no further loading is offered.
        if (needsMoreStories()) {
            adapter.setFooterClickListener(null);
        }
    }

    /**
     * Stores the coworker data under a key built from the company id and the session user id.
     */
    @Override
    public void onStringLoaded(String value) {
        preferences.putValue(TextBuilder.joinWithColumn(session.getCompany().getId(), session.getId()), value);
    }

    public interface PairCallback {
        void accept(String first, String second);
    }

    /**
     * The page value is treated as a story count: it is stored in currentPage, which
     * needsMoreStories compares with the list size. Guests get no request; any open dialog is
     * dismissed and an empty list is shown instead.
     */
    public void loadProfileStories(UserProfile profile, int page) {
        if (session.getGuest() == 0) {
            currentPage = page;
            this.profile = profile;

            if (progressDialog == null)
                progressDialog = new ProgressDialog(getActivity());

            progressDialog.setMessage(LanguageManager.getString(StringDecryptor.decode(-6526467271151347286L)));

            // The loading flag set by the footer click is cleared here once the progress is shown.
            if ((stories == null || loading) && progressDialog.isShowing()) {
                showProgress();
                loading = false;
            }

            // The body carries the session id, a value stored under the session-user suffix, the
            // profile id, the count and the app identifiers.
            final String body = RequestBodyBuilder.buildRecordBody2(this.session.getSessionId(),
                    this.preferences.getBySuffix(session.getId()), this.profile.getId(), page,
                    AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));

            ProfileLoader.loadProfile(body, this);
        } else {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            this.stories = new ArrayList<>();
            updateAdapter(false);
        }
    }

    /**
     * While this fragment is started, a cell of type "3" whose identifier equals this profile's
     * user id is rejected, and a profile refresh is posted to the main looper so it runs on the UI
     * thread whatever thread called validate. Every other cell passes.
     */
    @Override
    public boolean validate(String cellIdentifier, String cellType, int classCategory) {
        boolean value = true;

        if (String.valueOf(3).equals(cellType) && cellIdentifier.equals(this.userId)) {
            value = false;

            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    refreshProfile(false);
                }
            });
        }

        return value;
    }

    /**
     * Registration is tied to onStart and onStop, so only a started fragment takes part in
     * validation.
     */
    @Override
    public void onStart() {
        super.onStart();
        ValidatorRegistry.addValidator(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ValidatorRegistry.removeValidator(this);
    }

    /**
     * Sends the poll vote with a spinner; onActionDone then reloads the first 20 stories so the
     * new counts appear.
     */
    @Override
    public void onVote(String storyId, String optionId) {
        String body = RequestBodyBuilder.buildFourFieldBody10(
                session.getSessionId(), storyId, optionId, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));

        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(LanguageManager.getString(StringDecryptor.decode(-6526466145869915734L)));
        showProgress();

        ActionRequest2.request(body, this);
    }

    /**
     * AreaFilter resolves the area for the category type; nothing opens when it returns null.
     */
    @Override
    public void openWallById(int categoryType) {
        AreaFilter filter = new AreaFilter(this.getActivity(), this.session, this.preferences, this);
        CompanyArea area = filter.resolveArea(String.valueOf(categoryType), false, true, true, 1550);

        if (area != null) {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            intent.putExtra(StringDecryptor.decode(-6526468018475656790L), area);
            startActivity(intent);
        }
    }

    /**
     * Any other category type opens DetailPostActivity with request code 107, together with its
     * type label and the openComments flag.
     */
    @Override
    public void openStory(Story story, boolean openComments) {
        // Surveys have their own screen
        if (story.getCategoryType() == 4) {
            Intent intent = new Intent(getActivity(), SurveyActivity.class);
            intent.putExtra(StringDecryptor.decode(-6526467790842390102L), story.getId());
            startActivityForResult(intent, 105);
        } else {
            Intent intent = new Intent(getActivity(), DetailPostActivity.class);
            intent.putExtra(StringDecryptor.decode(-6526467833792063062L), story.getId());
            intent.putExtra(StringDecryptor.decode(-6526467863856834134L), WorkerUtils.getTypeLabel(false, story.getCategoryType()));
            intent.putExtra(StringDecryptor.decode(-6526467898216572502L), openComments);
            intent.putExtra(StringDecryptor.decode(-6526467962641081942L), story);
            startActivityForResult(intent, 107);
        }
    }

    /**
     * A resolved area opens its wall. Otherwise shouldGet asks the user to confirm a request,
     * which sendUserRequest sends. Failing that, a child area the user administers gets an
     * informational message. Any other case does nothing.
     */
    @Override
    public void onAreaSelected(CompanyArea area, boolean shouldGet, boolean hasChildren, boolean isAdminOfChild) {
        if (area != null) {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            intent.putExtra(StringDecryptor.decode(-6526468112964937302L), area);

            startActivity(intent);
        } else if (shouldGet) {
            DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(),
                    LanguageManager.getString(StringDecryptor.decode(-6526468138734741078L)),
                    WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decode(-6526468224634086998L)), profile.getName() + profile.getLastName()),
                    LanguageManager.getString(StringDecryptor.decode(-6526468327713302102L)),
                    LanguageManager.getString(StringDecryptor.decode(-6526468357778073174L)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sendUserRequest();
                        }
                    }
            );
        } else if (hasChildren && isAdminOfChild) {
            DialogHelper.showMessageDialog((BaseActivity)getActivity(),
                    LanguageManager.getString(StringDecryptor.decode(-6526468387842844246L)),
                    LanguageManager.getString(StringDecryptor.decode(-6526468495217026646L)));
        }
    }

    /**
     * This is the answer to sendUserRequest. Its spinner is dismissed whether or not an area came
     * back.
     */
    @Override
    public void onCompanyAreaLoaded(CompanyArea parsed) {
        if (parsed != null) {
            Intent intent = new Intent(this.getContext(), WallActivity.class);
            intent.putExtra(StringDecryptor.decode(-6526466472287430230L), parsed);

            this.startActivity(intent);
        }

        this.dismissProgress();
    }

    /**
     * Dropped when the activity is gone. Stories are filtered and shown only when refreshStories
     * is false; in both cases the raw response is cached for the next onCreateView.
     */
    @Override
    public void onProfileLoaded(HomeResponse home, String data) {
        if (!(this.getActivity() == null || this.getActivity().isFinishing() || this.getActivity().isDestroyed())) {
            boolean hasData = false;

            if (home != null) {
                stories = home.getStories();

                if (stories != null) {
                    if (!refreshStories) {
                        hasData = true;
                        stories = filterStories(stories);

                        preferences.putValue(TextBuilder.prefixTarget(profile.getId()), data);
                    } else {
                        preferences.putValue(TextBuilder.prefixTarget(profile.getId()), data);

                        refreshStories = false;
                    }
                }

                if (hasData) {
                    // pageCount drives the footer's next request; for example, 20 received stories
                    // make the next load-more ask for 40.
                    pageCount = stories.size();
                    updateAdapter(false);
                }
            }

            this.dismissProgress();
        }
    }

    /**
     * Started from the activity with code 7000, so the result goes to the activity, and this
     * fragment's onActivityResult skips such results.
     */
    public void openLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.putExtra(StringDecryptor.decode(-6526467636223567446L), true);
        getActivity().startActivityForResult(loginIntent, 7000);
    }

    /**
     * The host activity handles the error; the spinner is dismissed even when the fragment is
     * detached.
     */
    @Override
    public void failureCall(HappyException exception) {
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).handleException(exception);
        }

        dismissProgress();
    }

    /**
     * A null selection means adding an account and opens the login screen. A saved session stores
     * its id under the preference key and sends the app to the main screen.
     */
    public void showChangeUserDialog() {
        DialogHelper.showAccountsDialog((BaseActivity) this.getActivity(), this.userList, this.session.getId(), new DialogHelper.ItemSelectedListener() {
            @Override
            public void onItemSelected(Object item, AlertDialog dialog) {
                if (item == null) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    loginIntent.putExtra(StringDecryptor.decode(-6526493474746820182L), true);
                    getActivity().startActivityForResult(loginIntent, 7000);
                } else {
                    preferences.putValue(TextBuilder.defaultTextEight(), ((UserSession) item).getId());
                    userPresenter.goToMain();
                }
            }
        });
    }

    public void logout() {
        userPresenter.confirmLogout();
    }

    /**
     * Called after a vote succeeds, so the stories are reloaded to reflect it.
     */
    @Override
    public void onActionDone() {
        dismissProgress();

        loadProfileStories(profile, 20);
    }

    /**
     * Result code 7000 skips all story handling. Codes 4000, 107 and 106 with result 109 remove
     * the returned story; their other results trigger a full refresh with spinner. Code 401 with
     * result 129 inserts the new story when it is public. Code 426 with result 144 is handled
     * independently and updates the header image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != 7000) {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 4000 || requestCode == 107 || requestCode == 106) {
                if (109 == resultCode) {
                    Story story = (Story) data.getSerializableExtra(StringDecryptor.decode(-6526467687763174998L));
                    boolean found = false;

                    // Stops at the first story that compare matches, so at most one entry is
                    // removed.
                    for (int x = 0; x < stories.size() && !found; x++) {
                        if (stories.get(x).compare(story)) {
                            found = true;
                            stories.remove(x);
                        }
                    }

                    adapter.updateStories(profile, stories);

                    // Marks the next network answer as cache-only so the locally edited list stays
                    // visible.
                    refreshStories = true;
                    refreshProfile(false);
                } else {
                    refreshProfile(true);

                    if (getActivity() instanceof ActivityCallback) {
                        ((ActivityCallback)getActivity()).onLoadFinished();
                    }
                }
            } else if (requestCode == 401) {
                if (resultCode == 129) {
                    Story story = (Story) data.getSerializableExtra(StringDecryptor.decode(-6526467713532978774L));

                    // Non-public stories are not inserted, and in that case no refresh is made
                    // either.
                    if (story.isPublic()) {
                        stories.add(0, story);
                        adapter.updateStories(profile, stories);

                        refreshStories = true;
                        refreshProfile(false);
                    }
                } else {
                    refreshProfile(false);
                }
            } else if (requestCode == 429 && resultCode == 145) {
                refreshProfile(false);
            }
        }

        // The returned path is resolved to a cached file whose Uri becomes the adapter's header
        // image.
        if (requestCode == 426 && resultCode == 144) {
            String audioPath = data.getStringExtra(StringDecryptor.decode(-6526467739302782550L));
            AwardsRepository fileHelper = new AwardsRepository(getActivity());
            File audioFile = fileHelper.getCacheFile(audioPath);
            adapter.updateHeaderImage(Uri.fromFile(audioFile));
        }
    }

    /**
     * On another user's profile, the chat item requires interactive and chat features, private
     * chat allowed (flag 0) and no block. The block options item depends on a server experiment.
     * The user's own profile inflates menu_profile and tints its first item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (!this.isOwnProfile) {
            if (session.getConfig().isInteractiveEnabled() && session.getConfig().isChatEnabled() && (this.profile != null && this.profile.isPrivateChatDisabled() == 0) && this.profile.getBlockType() == 0) {
                this.chatMenuItem = menu.add(Menu.NONE, 1, 1, LanguageManager.getString(StringDecryptor.decode(-6526467305511085654L)));
                SpannableString spanString = new SpannableString(LanguageManager.getString(StringDecryptor.decode(-6526467391410431574L)));
                spanString.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, spanString.length(), 0);
                this.chatMenuItem.setIcon(R.drawable.profile_icon_chat);
                this.chatMenuItem.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                this.chatMenuItem.setTitle(spanString);
                // 2 is SHOW_AS_ACTION_ALWAYS, so the item always sits in the action bar.
                this.chatMenuItem.setShowAsAction(2);
            }

            if (ServerExperiments.getInstace(this.getActivity()).getBlockUser(this.session.getId())) {
                this.blockMenuItem = menu.add(Menu.NONE, 2, 2, StringDecryptor.decode(-6526467477309777494L));
                Drawable drawable = this.getResources().getDrawable(R.drawable.wallcell_icon_options);
                drawable.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                ImageView imageView = new ImageView(this.getContext());
                imageView.setImageDrawable(drawable);
                imageView.setOnClickListener(v -> {
                    if (this.profile != null) {
                        // Accepting an option refreshes the profile with the spinner, so the new
                        // block type reaches the banner and the menu.
                        OptionsDialog optionsDialog = new OptionsDialog(this.getActivity(), v, this.profile.getId(), this.profile.getName() + StringDecryptor.decode(-6526468559641536086L) + this.profile.getLastName(), accepted -> this.refreshProfile(true));
                        boolean block = false;
                        boolean mute = false;
                        boolean unblock = false;

                        // Offered options depend on the current block type (0: none, 1: muted, 2: blocked)
                        if (this.profile.getBlockType() == 0) {
                            unblock = true;
                            mute = true;
                        } else if (this.profile.getBlockType() == 1) {
                            unblock = true;
                            block = true;
                        } else if (this.profile.getBlockType() == 2) {
                            block = true;
                            mute = true;
                        }

                        optionsDialog.showOptions(block, mute, unblock, true);
                    }
                });
                this.blockMenuItem.setActionView(imageView);
                this.blockMenuItem.setShowAsAction(2);
            }
        } else {
            menuInflater.inflate(R.menu.menu_profile, menu);
            menu.getItem(0).getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * The chat item opens the chat through AreaFilter and consumes the click only when a profile
     * is loaded; the options icon opens the account popup anchored to its view.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.chatMenuItem != null && item.getItemId() == this.chatMenuItem.getItemId()) {
            if (this.profile != null) {
                AreaFilter filter = new AreaFilter(getActivity(), session, preferences, this);
                filter.openChat(profile.getId(), true, false, false, 1555);

                return true;
            }
        } else if (item.getItemId() == R.id.options_icon) {
            this.showOptionsMenu(getActivity().findViewById(R.id.options_icon));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a one-element list holding the viewed profile's id. progressDialog already exists
     * because refreshProfile created it during onCreateView. The result arrives in
     * onCompanyAreaLoaded.
     */
    private void sendUserRequest() {
        ArrayList<String> requestList = new ArrayList<>();
        requestList.add(this.profile.getId());
        String body = RequestBodyBuilder.buildListFlagBody(this.session.getSessionId(), false,
                1, StringDecryptor.decode(-6526468044245460566L), null, StringDecryptor.decode(-6526468048540427862L), requestList, AppUtils.getVersionCode(this.getActivity()), AppUtils.getSavedUserId(this.getActivity()));

        if (!this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(LanguageManager.getString(StringDecryptor.decode(-6526468052835395158L)));
            this.showProgress();
        }

        CompanyAreaRequest2.fetchCompanyArea(body, this);
    }
}
