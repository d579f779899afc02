/*
 * Feeds a profile screen's RecyclerView with a header row for the user's profile, the user's
 * stories and a footer, and handles the menus, votes and screen changes that story rows ask for.
 * The row kind comes from the position: 0 is the header, stories.size()+1 is the footer and
 * everything between is a story, and onCreateViewHolder inflates a layout by that kind. The header
 * is driven by a ProfilePresenter kept on the header view's tag and reused across binds, while
 * each story row is drawn by a new StoryBinder that calls back into this adapter through
 * ChatListener. A vote goes out through ListRequest with the shared progress dialog shown, and
 * onListLoaded or onListFailed closes that dialog.
 */
package com.valtevel.woworker.ui.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.customviews.BottomListDialog;
import com.valtevel.woworker.customviews.FollowProfileView;
import com.valtevel.woworker.customviews.ListItem;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.poll.PollVoteListener;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.search.GeneralSearchActivity;
import com.valtevel.woworker.ui.wall.AddCommentActivity;
import com.valtevel.woworker.ui.wall.AddReactionActivity;
import com.valtevel.woworker.ui.wall.content.StoryListener;
import com.valtevel.woworker.ui.wall.content.StoryViewHolder;
import com.valtevel.woworker.ui.wall.content.adapters.StoriesAdapterRecycler;
import com.valtevel.woworker.ui.wall.content.adapters.StoryBinder;
import com.valtevel.woworker.ui.wall.content.adapters.ChatListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.ListRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ProfileAdapterRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ChatListener, ListRequest.ListCallback {

    /**
     * AQuery bound to the activity, shared with the header presenter and with every StoryBinder
     * made in onBindViewHolder.
     */
    private final AQuery storyHandler;
    /**
     * Set when the adapter starts on a wall that is not personal, or when setPersonalWall leaves
     * the personal wall; each header bind passes it on as the pending availability tip, and
     * nothing in this class resets it.
     */
    private boolean needsRefresh = false;
    private Context context;
    private FragmentActivity activity;
    private ProfileFragment fragment;

    // Header Profile View Holder
    private ProfilePresenter headerHelper;
    /**
     * Passed to every StoryBinder so poll rows can report votes.
     */
    private PollVoteListener pollHelper;

    private boolean personalWall = false;

    private StoryListener presenter;

    private UserProfile user;
    private UserSession session;
    /**
     * The caller's own list object: updateStories clears and refills it in place, so the caller
     * sees the same contents.
     */
    private ArrayList<Story> stories;

    /**
     * Borrowed from the presenter's fragment, so vote requests, the header presenter and this
     * adapter all show and dismiss one dialog.
     */
    private ProgressDialog progressDialog;
    private DatabaseHelper userPrefs;
    private HashMap<String, Category> categories;
    private HashMap<Integer, Category> categoryTypes;
    /**
     * Keyed by category filter id; read by findCompanyArea.
     */
    private final HashMap<String, CompanyArea> companyAreas;
    private View.OnClickListener onItemClickListener;
    private View.OnClickListener onFooterClickListener;


    private boolean enabledFlag;

    public ProfileAdapterRecycler(Context ctx, ProfileFragment profileFragment, FragmentActivity act, UserProfile user, ArrayList<Story> stories,
                                  StoryListener presenter, boolean enabledFlag, UserSession session, View.OnClickListener onItemClickListener, View.OnClickListener onFooterClickListener, HashMap<String, CompanyArea> companyAreas, PollVoteListener pollhelper, boolean personalWall) {


        LayoutInflater.from(act);
        this.fragment = profileFragment;
        this.context = ctx;
        this.activity = act;
        this.user = user;
        this.stories = stories;
        this.presenter = presenter;
        this.enabledFlag = enabledFlag;
        this.session = session;
        this.onItemClickListener = onItemClickListener;
        this.onFooterClickListener = onFooterClickListener;
        userPrefs = DatabaseHelper.getInstance(activity);

        // The presenter's fragment must be a BaseFragment, or this cast throws ClassCastException.
        progressDialog = ((BaseFragment) presenter.getFragment()).progressDialog;
        storyHandler = new AQuery(this.activity);
        this.companyAreas = companyAreas;
        this.pollHelper = pollhelper;
        this.personalWall = personalWall;
        // A wall that is not personal starts with the availability tip pending.
        if (!personalWall) {
            needsRefresh = true;
        }
        // The category maps are read from the session's company once here, so the session must
        // already hold a company when the adapter is built.
        loadCategories();
        loadCategoryTypes();
    }

    private boolean isPublicStory(Story story) {
        return story.isPublic();
    }

    private void loadCategories() {
        categories = session.getCompany().getMapCategories();
    }

    private void loadCategoryTypes() {
        categoryTypes = session.getCompany().getMapCategoriesTypes();
    }

    /**
     * Sizes the header from the screen width: the header block and cover image both get the scaled
     * width as height, the shadow strip 30% of it, and the avatar's top margin is that height
     * minus 50dp, with a 12dp left margin. For a scaled size of 1000px the shadow is
     * (int)(0.3*1000)=300px, and if dpToPx(50) gives 100px the avatar's top margin is 900px.
     */
    private void adjustHeaderLayout(View itemHeaderView) {
        int headerHeightWidth = (int) WorkerUtils.toScaledSize(AppUtils.getScreenWidth(context));

        LinearLayout layoutHeader = itemHeaderView.findViewById(R.id.layout_header);
        ViewGroup.LayoutParams parms = layoutHeader.getLayoutParams();
        parms.height = headerHeightWidth;
        layoutHeader.setLayoutParams(parms);

        ImageView imagen_header = itemHeaderView.findViewById(R.id.profile_header);
        ViewGroup.LayoutParams imagen_header_parms = imagen_header.getLayoutParams();
        imagen_header_parms.height = headerHeightWidth;

        LinearLayout shadow = itemHeaderView.findViewById(R.id.shadow);
        ViewGroup.LayoutParams shadowParms = shadow.getLayoutParams();
        shadowParms.height = (int) (0.3 * headerHeightWidth);
        shadow.setLayoutParams(shadowParms);

        ImageView myView = itemHeaderView.findViewById(R.id.image_user);

        // The margins are set on a copy of the avatar's params, which is then wrapped as
        // RelativeLayout params, so the avatar's parent is taken to be a RelativeLayout.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(myView.getLayoutParams());
        int top = headerHeightWidth - AppUtils.dpToPx(50);

        marginParams.setMargins(AppUtils.dpToPx(12), top, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
        myView.setLayoutParams(layoutParams);
    }

    /**
     * Opens the vote dialog; once a Vote is picked, builds a body from the session id, story id,
     * vote value, the value stored for the session id when the vote is anonymous (null otherwise),
     * app version code and saved user id. It then shows a non-cancelable progress dialog and sends
     * the request with this adapter as callback, so onListLoaded or onListFailed must close the
     * dialog.
     */
    private void sendVote(final Story story) {

        DialogHelper.showAddVoteDialog((BaseActivity) activity, LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526498044592023126L)), new DialogHelper.ItemSelectedListener() {
            @Override
            public void onItemSelected(Object item, androidx.appcompat.app.AlertDialog dialog) {

                Vote vote = (Vote) item;
                String body = RequestBodyBuilder.buildFiveFieldBody5(session.getSessionId(), story.getId(), vote.getValue(), vote.isAnnonymous() ? userPrefs.getBySuffix(session.getId()) : null, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

                progressDialog.setMessage(LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526486796072674902L)));
                progressDialog.show();
                progressDialog.setCancelable(false);
                ListRequest.request(body, ProfileAdapterRecycler.this);

            }
        }, session);
    }

    @Override
    public void showPollMenu(final Story story) {
        if (!story.getUserId().equals(session.getId())) {
            ArrayList<ListItem> options = new ArrayList<>();
            ListItem option = new ListItem();
            option.setId(0);
            option.setText(LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497318742550102L)));
            ListItem option2 = new ListItem();
            option2.setText(LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497374577124950L)));
            option2.setId(1);
            options.add(option);
            options.add(option2);


            DialogHelper.showSelectableListDialog((BaseActivity) activity, options, new BottomListDialog.ItemClickListener() {
                @Override
                public boolean onItemSelected(ListItem item) {
                    switch (item.getId()) {
                        case 0:
                            presenter.openStory(story, false);
                            break;
                        case 1:
                            sendVote(story);
                            break;
                    }
                    return true;
                }
            });


        }
    }

    @Override
    public void showStoryMenu(final Story story) {

        ArrayList<ListItem> options = new ArrayList<>();
        ListItem option = new ListItem();
        option.setId(0);
        option.setText(LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497653749999190L)));


        ListItem option2 = new ListItem();
        // The second label is built from two looked-up strings: the first character of one
        // upper-cased, followed by the other from index 1; if either is empty, substring throws
        // StringIndexOutOfBoundsException.
        option2.setText(LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497713879541334L)).substring(0,1).toUpperCase() + LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497778304050774L)).substring(1));
        option2.setId(1);
        options.add(option);
        options.add(option2);
        DialogHelper.showSelectableListDialog((BaseActivity) activity, options, new BottomListDialog.ItemClickListener() {
            @Override
            public boolean onItemSelected(ListItem item) {
                switch (item.getId()) {
                    case 0:
                        presenter.openStory(story, false);
                        break;
                    case 1:
                        openComments(story);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void showReactionMenu(final Story story) {
        ArrayList<ListItem> options = new ArrayList<>();
        ListItem option = new ListItem();
        option.setId(0);
        option.setText(LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497396051961430L)));
        ListItem option2 = new ListItem();
        option2.setText(LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497456181503574L)));
        option2.setId(1);
        options.add(option);
        options.add(option2);

        DialogHelper.showSelectableListDialog((BaseActivity) activity, options, new BottomListDialog.ItemClickListener() {
            @Override
            public boolean onItemSelected(ListItem item) {
                switch (item.getId()) {
                    case 0:
                        presenter.openStory(story, true);
                        break;
                    case 1:
                        openReactions(story);

                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void failureCall(HappyException e) {

    }

    @Override
    public void onListFailed(HappyException e) {
        progressDialog.dismiss();
    }

    @Override
    public void reloadStories() {
        notifyDataSetChanged();
    }

    /**
     * Has no effect until the header has been bound once, because headerHelper is created only in
     * onBindViewHolder.
     */
    public void updateHeaderImage(Uri path) {
        if (headerHelper != null)
            headerHelper.uploadImage(path);
    }

    /**
     * Only the change from personal wall to non-personal raises needsRefresh; any other change
     * only stores the new value.
     */
    public void setPersonalWall(boolean personalWall) {

        if (this.personalWall && !personalWall) {
            needsRefresh = true;
        }
        this.personalWall = personalWall;
    }


    @Override
    public void showEventDialog(boolean closed, Story story) {
    }

    @Override
    public void openComments(Story story) {
        Intent i = new Intent(activity, AddCommentActivity.class);
        i.putExtra(strings.secure.decoder.StringDecryptor.decrypt(-6526497842728560214L), story);
        i.putExtra(strings.secure.decoder.StringDecryptor.decrypt(-6526497864203396694L), LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497889973200470L)));
        i.putExtra(strings.secure.decoder.StringDecryptor.decrypt(-6526497941512808022L), isPublicStory(story));
        this.presenter.getFragment().startActivityForResult(i, 107);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    /**
     * Compares old and new stories as sets, so order and duplicates are ignored: [a, b] against
     * [b, a] counts as equal and leaves the old order. It still calls notifyDataSetChanged, so the
     * header picks up the new profile even when the stories are unchanged.
     */
    public void updateStories(UserProfile profile, ArrayList data) {
        this.user = profile;
        Set setA = new HashSet(stories);
        Set setB = new HashSet(data);
        if (!setA.equals(setB)) {
            stories.clear();
            stories.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getFragment() {
        return presenter.getFragment();
    }

    public void setFooterClickListener(View.OnClickListener listener) {
        onFooterClickListener = listener;
    }

    @Override
    public NewsItem loadProfile(String userId) {
        String json = userPrefs.queryValue(TextBuilder.prefixKey(userId));
        NewsItem item = null;
        try {
            item = ResponseParser.parseNestedData(json);
        } catch (HappyException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public int getItemCount() {
        return session.getConfig().isPersonalWallEnabled() ? stories.size() + 1 + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == stories.size() + 1) {
            return 2;
        }
        return 1;
    }


    @Override
    public void saveSetting(String result, String id) {
        userPrefs.putValue(id, result);
    }

    @Override
    public void openSearch(String tag) {

        Intent i = new Intent(activity, GeneralSearchActivity.class);
        i.putExtra(strings.secure.decoder.StringDecryptor.decrypt(-6526497980167513686L), tag);
        i.putExtra(strings.secure.decoder.StringDecryptor.decrypt(-6526498001642350166L), WorkerUtils.createHomeArea(session.getCompany().getHomeIcon()).getId());
        activity.startActivity(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {


        if (_holder instanceof HeaderHolder) {

            HeaderHolder holder = (HeaderHolder) _holder;
            // The presenter lives on the header view's tag: it is created on the first bind of
            // that view and later only given the latest profile, so its state survives
            // notifyDataSetChanged.
            headerHelper = (ProfilePresenter) holder.getTag();
            if (headerHelper == null) {
                headerHelper = new ProfilePresenter(context, fragment, session, user, enabledFlag,
                        storyHandler, activity, userPrefs.getBySuffix(session.getId()), holder, presenter, progressDialog);
                holder.setTag(headerHelper);
            } else {
                headerHelper.setProfile(user);
            }
            // The pending tip flag is passed before the refresh so refreshProfileViews sees the
            // current value.
            headerHelper.setAvailabilityTipPending(needsRefresh);
            headerHelper.refreshProfileViews();
        }
        if (_holder instanceof FooterHolder) {
            FooterHolder holder = (FooterHolder) _holder;
            holder.text.setTextColor(WorkerUtils.primaryColor);
            holder.itemView.setOnClickListener(onFooterClickListener);

            // The footer text is hidden when there are no stories; otherwise one of two looked-up
            // labels is shown, chosen by whether a footer click listener is set.
            if (stories.size() == 0) {
                holder.text.setVisibility(View.GONE);
            } else if (onFooterClickListener == null) {
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497185598563926L)));
            } else {
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497237138171478L)));
            }
        } else if (_holder instanceof StoriesAdapterRecycler.AppViewHolder) {
            StoriesAdapterRecycler.AppViewHolder holder = (StoriesAdapterRecycler.AppViewHolder) _holder;

            // Text watchers from the row's previous bind are kept in the views' tags; removing
            // them first keeps them from firing for the story now being bound.
            holder.body.removeTextChangedListener((TextWatcher) holder.body.getTag());
            holder.title.removeTextChangedListener((TextWatcher) holder.title.getTag());
            // Minus one because row 0 is the header.
            Story story = stories.get(_position - 1);
            holder.bindStory(story);
            // A new StoryBinder is made on each bind; the category type picks the method: 6 goes
            // to bindPrivateGroupStory, 7 to bindIdeaStory, 4 to bindSurveyStory and every other
            // value to bindDefaultStory.
            StoryBinder renderer = new StoryBinder(activity, session, holder, storyHandler, this, categories, categoryTypes, pollHelper);
            if (story.getCategoryType() == 6) {
                renderer.bindPrivateGroupStory(story);
            } else if (story.getCategoryType() == 7) {
                renderer.bindIdeaStory(story);
            } else if (story.getCategoryType() == 4) {
                renderer.bindSurveyStory(story);
            } else {
                renderer.bindDefaultStory(story);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parent, int _position) {
        RecyclerView.ViewHolder holder = null;


        if (_position == 0) {
            View v = LayoutInflater.from(_parent.getContext()).inflate(R.layout.header_profile, _parent, false);
            adjustHeaderLayout(v);
            return new HeaderHolder(v);
        }
        if (_position == 2) {
            View root = LayoutInflater.from(_parent.getContext())
                    .inflate(R.layout.footer_recyclerview, _parent, false);
            // The footer listener is set here and set again on every bind, so a listener given
            // later through setFooterClickListener reaches the footer on its next bind.
            root.setOnClickListener(onFooterClickListener);
            return new FooterHolder(root);
        }
        if (_position == 1) {
            View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.option_wall_adapter, _parent, false);
            view.setOnClickListener(onItemClickListener);

            StoriesAdapterRecycler.AppViewHolder appHolder = new StoriesAdapterRecycler.AppViewHolder(view);
            // The row's tag holds a StoryViewHolder wrapping the holder, so the item click
            // listener can reach the holder through view.getTag().
            StoryViewHolder tag = new StoryViewHolder();
            tag.setHolder(appHolder);
            view.setTag(tag);

            return appHolder;
        }
        return holder;

    }

    @Override
    public void updateStoryState(Story story, boolean b) {
        presenter.openStory(story, b);

    }

    @Override
    public void scrollToPosition(int secondaryFilterId) {

        presenter.openWallById(secondaryFilterId);
    }
    @Override
    public CompanyArea findCompanyArea(String categoryFilterId,String categoryId, int categoryType) {
        if( ! categoryFilterId.equals(strings.secure.decoder.StringDecryptor.decrypt(-6526498036002088534L))) {
            if (companyAreas.containsKey(categoryFilterId)) {
                return companyAreas.get(categoryFilterId);
            } else {
                return  null;
            }
        }  else {
            if (categoryType != 0) {
                return session.getCompany().getGroupByCategoryType(categoryType);
            } else {
                return session.getCompany().getGroupByCategoryId(categoryId);
            }
        }
    }

    @Override
    public boolean isInteractive() {
        return session.getConfig().isInteractiveEnabled();
    }
    @Override
    public void onListLoaded(ApiResponse response) {
        progressDialog.dismiss();
        if (response != null && response.getStatus() == 1) {
            presenter.loadStories(20);
        }
    }

    @Override
    public String getCompanyAreaId() {
        return strings.secure.decoder.StringDecryptor.decrypt(-6526498023117186646L);
    }

    @Override
    public void openProfile(String userId, String fullName, String lastName) {
        if (session.getConfig().isProfileEnabled()) {
            if (!user.getId().equals(userId)) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                Coworker coworker = new Coworker();
                coworker.setId(userId);
                coworker.setName(fullName);
                coworker.setLastName(lastName);
                intent.putExtra(strings.secure.decoder.StringDecryptor.decrypt(-6526497280087844438L), coworker);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void openReactions(Story story) {
        Intent i = new Intent(activity, AddReactionActivity.class);
        i.putExtra(strings.secure.decoder.StringDecryptor.decrypt(-6526497516311045718L), story);
        i.putExtra(strings.secure.decoder.StringDecryptor.decrypt(-6526497537785882198L), LanguageManager.getString(strings.secure.decoder.StringDecryptor.decrypt(-6526497563555685974L)));
        i.putExtra(strings.secure.decoder.StringDecryptor.decrypt(-6526497615095293526L), isPublicStory(story));

        this.presenter.getFragment().startActivityForResult(i, 107);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Its text field is filled by ButterKnife.bind through the footer's generated binding class.
     */
    static public class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.text)
        TextViewCF text;

        public FooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The fields are package-private so the generated binding class can assign them directly.
     */
    static public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_header)
        LinearLayout layoutHeader;
        @BindView(R.id.profile_header)
        ImageView profileHeader;
        @BindView(R.id.shadow)
        LinearLayout shadow;
        @BindView(R.id.add_image_profile)
        ImageView addImageProfile;
        @BindView(R.id.image_user)
        CircleImageView image_user;
        @BindView(R.id.userName)
        TextViewCF userName;
        @BindView(R.id.pencil)
        ImageView pencil;
        @BindView(R.id.area)
        TextViewCF area;
        @BindView(R.id.follows_me)
        TextViewCF followMe;
        @BindView(R.id.following)
        FollowProfileView following;
        @BindView(R.id.layout_name)
        RelativeLayout layoutName;
        @BindView(R.id.dashboard_container)
        LinearLayout dashboardContainer;

        @BindView(R.id.share_profile)
        ImageView shareProfile;
        @BindView(R.id.user_availability)
        ImageView userAvailability;

        /**
         * Row view kept for getTag and setTag, which carry the header's ProfilePresenter between
         * binds.
         */
        private final View itemView;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public Object getTag() {
            return itemView.getTag();
        }

        public void setTag(Object object) {
            itemView.setTag(object);
        }
    }
}
