/*
 * Adapter that shows a wall feed as one flat list of mixed rows: an optional category header, an
 * optional mood row, any banners, an optional summary dashboard, one row per story and a footer
 * that is always present. The is*Position helpers map positions to row kinds by subtracting the
 * optional rows in a fixed order, so getItemCount, getItemViewType and onBindViewHolder must
 * change together. Story, mood and banner rows are filled by binder objects that get this adapter
 * back as their callback. The adapter then handles their menus, dialogs, navigation and requests.
 * Vote and event-confirmation requests show a blocking progress dialog that the ListRequest and
 * RecordFetcher callbacks dismiss, and then the StoryListener is asked to reload stories.
 */
package com.valtevel.woworker.ui.wall.content.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Mood;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Summary;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.BottomListDialog;
import com.valtevel.woworker.customviews.GroupStory;
import com.valtevel.woworker.customviews.ListItem;
import com.valtevel.woworker.customviews.RoundedImageView;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.TextViewEllipsable;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.customviews.event_view.DateEventSmallView;
import com.valtevel.woworker.customviews.poll.PollVoteListener;
import com.valtevel.woworker.customviews.profile.profile_dashboard_header.DashboardHeaderItem;
import com.valtevel.woworker.customviews.wall.dashboard.DashBoardView;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.search.GeneralSearchActivity;
import com.valtevel.woworker.ui.wall.AddCommentActivity;
import com.valtevel.woworker.ui.wall.AddReactionActivity;
import com.valtevel.woworker.ui.wall.content.StoryListener;
import com.valtevel.woworker.ui.wall.content.StoryViewHolder;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.ListRequest;
import com.valtevel.woworker.utils.fetch.RecordFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the callbacks the binders use (ChatListener, WallAdapter) and the callbacks of two
 * request helpers. As a click listener it forwards each click to clickListener when one is set.
 */
public class StoriesAdapterRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener,
        ChatListener,
        WallAdapter, ListRequest.ListCallback, RecordFetcher.RecordCallback {

    /**
     * The same list instance the caller passed in, not a copy. The adapter only reads it, so the
     * caller changes it and then notifies.
     */
    private List<Story> stories;
    /**
     * Owned by the adapter. setBanners replaces its contents in place, so this reference never
     * changes.
     */
    private ArrayList<Banner> banners = new ArrayList<>();
    /**
     * Set later through setCategory. The header bind, the dashboard row and showEmptyView read it,
     * and the header bind needs it set before the header row is shown.
     */
    private Category category;
    private Activity activity;
    /**
     * Host of the wall. It receives story openings and reload requests, and it supplies the
     * Fragment used for startActivityForResult.
     */
    private StoryListener wallView;
    /**
     * Layout inflated for the header row. Only item_publications leads to a HeaderChannelHolder.
     */
    private int layoutResId;
    /**
     * One dialog reused by the vote flow and the event flow. It is shown as non-cancelable, and
     * only the request callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared AQuery instance. It is handed to every binder and used directly for the header icon.
     */
    private AQuery imageLoader;
    /**
     * Key/value cache for the anonymous vote hash, cached profiles, saved settings and a search
     * extra.
     */
    private DatabaseHelper preferences;
    /**
     * Session passed in by the caller. Several handlers read the session of the activity cast to
     * BaseActivity instead.
     */
    private final UserSession session;
    /**
     * Read once in loadCategories and handed, with categoryTypeMap, to every StoryBinder.
     */
    private HashMap<String, Category> categoryMap;
    private HashMap<Integer, Category> categoryTypeMap;
    /**
     * The dashboard row exists only when this flag is true and summary is non-null. Every position
     * helper repeats both conditions.
     */
    private boolean summaryVisible;
    /**
     * True while stories are being fetched. It blocks footer clicks and drives the footer's
     * cycling text.
     */
    private boolean loading = false;
    private Summary summary;
    /**
     * A non-null mood adds one row right after the header, or at position 0 when there is no
     * header.
     */
    private Mood mood;

    /**
     * Map searched by findCompanyArea. getCompanyAreaId reads companyArea.
     */
    private final HashMap<String, CompanyArea> companyAreas;
    private final CompanyArea companyArea;

    /**
     * A non-null header listener is what makes the header row exist at position 0. It is also the
     * click handler of the header layout.
     */
    private View.OnClickListener headerListener;
    /**
     * Attached to the root view of each story row when that row is created.
     */
    private View.OnClickListener clickListener;
    /**
     * When null, the footer shows end-of-list text or an empty view instead of acting as a
     * load-more button.
     */
    private View.OnClickListener footerListener;
    /**
     * Attached to the root view of each banner row when that row is created.
     */
    private final View.OnClickListener bannerListener;

    /**
     * Handed to each StoryBinder for poll stories.
     */
    private PollVoteListener pollHelper;

    /**
     * The activity must be a BaseActivity, because loadCategories and several handlers cast it.
     * summaryVisible and summary decide whether the dashboard row starts out present.
     */
    public StoriesAdapterRecycler(Activity activity,
                                  UserSession session, ArrayList<Story> stories, StoryListener wallView,
                                  View.OnClickListener headerListener, int layoutResId, boolean summaryVisible, Summary summary,
                                  View.OnClickListener listener,
                                  View.OnClickListener footerListener,
                                  View.OnClickListener bannerListener,
                                  final HashMap<String, CompanyArea> companyAreas,
                                  final CompanyArea companyArea,
                                  PollVoteListener pollVoteListener) {
        this.activity = activity;
        this.session = session;
        this.stories = stories;
        this.preferences = DatabaseHelper.getInstance(activity);
        this.wallView = wallView;
        this.imageLoader = new AQuery(this.activity);
        this.progressDialog = new ProgressDialog(activity);
        this.clickListener = listener;
        this.footerListener = footerListener;
        this.headerListener = headerListener;
        this.layoutResId = layoutResId;
        this.companyAreas = companyAreas;
        this.companyArea = companyArea;
        this.bannerListener = bannerListener;
        this.pollHelper = pollVoteListener;

        this.summaryVisible = summaryVisible;
        this.summary = summary;

        // Reads the category maps from the session of the activity cast to BaseActivity, not from
        // the session argument.
        this.loadCategories();
    }

    /**
     * Called when the footer shows its end text. It removes an empty view that an earlier bind
     * with no stories left in the footer.
     */
    private void removeEmptyView(LinearLayout viewGroup) {
        EmptyView emptyView = findEmptyView(viewGroup);

        if (emptyView != null) {
            viewGroup.removeView(emptyView);
        }
    }

    /**
     * Scans only direct children and returns the first EmptyView, or null when there is none.
     */
    private EmptyView findEmptyView(LinearLayout viewGroup) {
        EmptyView emptyView = null;

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof EmptyView) {
                emptyView = (EmptyView) view;
                break;
            }
        }

        return emptyView;
    }

    @Override
    public void setMood(Mood mood) {
        this.mood = mood;
    }

    /**
     * Banner rows follow the header and mood rows. After those are subtracted, indexes 0 to
     * banners.size()-1 are banners. Example: with a header, a mood and two banners, positions 2
     * and 3 give 0 and 1 and return true. Earlier positions turn negative and would also pass, so
     * this check only holds after the header and mood checks in getItemViewType.
     */
    private boolean isBannerPosition(int position) {
        if (this.banners.isEmpty()) {
            return false;
        }

        if (this.headerListener != null) {
            position--;
        }

        if (this.mood != null) {
            position--;
        }

        if (position < this.banners.size()) {
            return true;
        }

        return false;
    }

    /**
     * The footer comes after every other row, so its position equals the story count plus all
     * optional rows. Example: a header, a mood, two banners, a dashboard and three stories give
     * headerSize 5 and dataSize 3, so position 8 is the footer.
     */
    private boolean isFooterPosition(int position) {
        int dataSize = stories.size();
        int headerSize = this.headerListener != null ? 1 : 0;

        headerSize = this.mood != null ? headerSize + 1 : headerSize;

        headerSize += this.banners.size();

        if (this.summaryVisible && summary != null) {
            headerSize++;
        }
        if (position == dataSize + headerSize) {
            return true;
        }
        return false;
    }

    private boolean isHeaderPosition(int position) {
        // The header is always the first row when headerListener is set.
        return position == 0 && headerListener != null;
    }

    /**
     * The mood row comes right after the header, so it sits at position 1 with a header and at
     * position 0 without one.
     */
    private boolean isMoodPosition(int position) {
        if (this.headerListener != null) {
            position--;
        }

        return position == 0 && this.mood != null;
    }

    /**
     * The dashboard follows the header, mood and banners. After the header is removed, its index
     * is the mood count plus the banner count. Example: a header, a mood and two banners put it at
     * adapter position 4, since 4-1 = 1+2.
     */
    private boolean isDashboardPosition(int position) {
        if (this.summaryVisible && this.summary != null) {
            if (this.headerListener != null) {
                position--;
            }

            boolean moodFlag = this.mood != null ? true : false;

            int positionBanner = moodFlag ? 1 : 0;

            int positionBannerBAK = this.banners.size() > 0
                    ? positionBanner + this.banners.size() : positionBanner;

            if(position == positionBannerBAK) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Story rows may hold a YouTube player inside imagesLayout. Releasing it when the row is
        // recycled frees the player before the holder shows another story.
        super.onViewRecycled(holder);

        if (holder instanceof AppViewHolder) {
            RelativeLayout imagesLayout = ((AppViewHolder) holder).imagesLayout;

            // id given to the embedded YouTube player view
            View view = imagesLayout.findViewById(9440567);

            if(view != null) {
                YouTubePlayerView youTubePlayerView = (YouTubePlayerView) view;
                youTubePlayerView.release();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The total is the story count, plus one each for the header, dashboard and mood when
        // present, plus every banner, plus the footer. Example: three stories with a header, a
        // mood, two banners and a dashboard give 9 rows.
        int itemsCount = stories.size();

        if (this.headerListener != null) {
            itemsCount++;
        }

        if (this.summaryVisible && summary != null) {
            itemsCount++;
        }

        itemsCount = this.mood != null ? itemsCount + 1 : itemsCount;

        itemsCount += this.banners.size();

        // The footer is always counted, even with no stories, so the list always has at least one
        // row.
        itemsCount += 1;

        return itemsCount;
    }

    // View types: 0 header, 1 story, 2 footer, 3 mood, 4 banner, 5 dashboard
    @Override
    public int getItemViewType(int position) {
        // Checks run from the top of the list downward. The footer is tested after the dashboard,
        // and any position that matches nothing is a story row.
        if (isHeaderPosition(position)) {
            return 0;
        }

        if (isMoodPosition(position)) {
            return 3;
        }

        if (isBannerPosition(position)) {
            return 4;
        }

        if (isDashboardPosition(position)) {
            return 5;
        }

        if (isFooterPosition(position)) {
            return 2;
        }

        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(layoutResId, parent, false);

            // Only this layout has the views that HeaderChannelHolder binds.
            if (R.layout.item_publications == layoutResId) {
                return new HeaderChannelHolder(v);
            }
        } else if (viewType == 5) {
            // The dashboard view is built in code with an empty item list. onBindViewHolder fills
            // it from summary.
            DashBoardView profileDashboardView = new DashBoardView(
                    this.activity,
                    this.category,
                    new ArrayList<>()
            );
            return new DashBoardHolder(profileDashboardView);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_recyclerview, parent, false);

            return new FooterHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.option_wall_adapter, parent, false);
            // Clicks on the row's root go to clickListener. The StoryViewHolder stored as the root
            // tag links the view to its holder, and bindStory reads it back later.
            v.setOnClickListener(clickListener);

            AppViewHolder holder = new AppViewHolder(v);
            StoryViewHolder viewHolder = new StoryViewHolder();
            viewHolder.setHolder(holder);
            v.setTag(viewHolder);
            return holder;
        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mood_view, parent, false);

            return new MoodHolder(v);
        } else if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner_view, parent, false);

            // The banner clicked is reachable from this view's tag, which BannerHolder.setTag sets
            // during binding.
            v.setOnClickListener(this.bannerListener);
            return new BannerHolder(v);
        }

        return null;
    }

    @Override
    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public void setSummary(boolean isSummary, Summary summary) {
        this.summaryVisible = isSummary;
        this.summary = summary;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Rebinds every row so the footer picks up the new loading state.
        this.loading = isLoading;
        notifyDataSetChanged();
    }

    @Override
    public boolean hasFooterListener() {
        return this.footerListener != null ? true : false;
    }

    @Override
    public void setFooterListener(View.OnClickListener footerListener) {
        this.footerListener = footerListener;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no click listener was supplied.
        if (this.clickListener != null) {
            this.clickListener.onClick(v);
        }
    }

    private boolean isPublicStory(Story story) {
        return story.isPublic() ? true : false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders are matched by their class. Only banner rows and story rows turn the adapter
        // position into a list index.
        if (holder instanceof MoodHolder) {
            MoodHolder moodHolder = (MoodHolder) holder;
            // A new MoodBinder is made on each bind, with this adapter as its callback.
            MoodBinder moodBinder = new MoodBinder(
                this.activity, this.mood, this.session,
                moodHolder, this.imageLoader, this);
            moodBinder.bind();

        } else if (holder instanceof DashBoardHolder) {
            // Four items are built from summary: three counts (sent, published and reviewed) with
            // kind 0, and a fourth item of fixed text with kind 1. summary is non-null here,
            // because the dashboard row only exists when it is set.
            DashBoardView profileDashboardView = (DashBoardView) ((DashBoardHolder) holder).view;
            ArrayList<DashboardHeaderItem> items = new ArrayList<>();

            DashboardHeaderItem item;

            item = new DashboardHeaderItem(
                    0,
                    String.valueOf(this.summary.getSent()),
                    LanguageManager.getString(g.b.a.a_2.a(-6526545083073848918L)));
            items.add(item);

            item = new DashboardHeaderItem(
                    0,
                    String.valueOf(this.summary.getPublished()),
                    LanguageManager.getString(g.b.a.a_2.a(-6526545138908423766L)));
            items.add(item);

            item = new DashboardHeaderItem(
                    0,
                    String.valueOf(this.summary.getReviewed()),
                    LanguageManager.getString(g.b.a.a_2.a(-6526545216217835094L)));
            items.add(item);

            item = new DashboardHeaderItem(
                    1,
                    g.b.a.a_2.a(-6526545289232279126L),
                    LanguageManager.getString(g.b.a.a_2.a(-6526545297822213718L)));
            items.add(item);

            profileDashboardView.updateData(this.category, items);
            // item still refers to the fourth entry, so when there are no stories that entry's
            // info is shown.
            if (this.stories.size() == 0) {
                profileDashboardView.showItemInfo(item);
            }
        } else if (holder instanceof HeaderChannelHolder) {
            final HeaderChannelHolder that = (HeaderChannelHolder) holder;
            // AQuery targets the icon first and then loads the rewritten category image into it.
            this.imageLoader.id(that.icon);
            this.imageLoader.image(UrlUtils.rewriteImageUrl(
                    category.getImage(), g.b.a.a_2.a(-6526545340771886678L)));
            that.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            // This cast needs the image layout's background to be a GradientDrawable. The
            // background is then tinted with the primary color.
            final GradientDrawable drawableBackground =
                    (GradientDrawable) that.layoutImage.getBackground();
            drawableBackground.setColorFilter(
                    WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            that.name.setText(category.getName());
            that.layout.setOnClickListener(headerListener);
        } else if (holder instanceof FooterHolder) {
            final FooterHolder that = (FooterHolder) holder;

            // A new listener is set on every bind. It ignores clicks while loading or when there
            // is no footer listener.
            that.view.setOnClickListener(view -> {
                if (!loading && footerListener != null) {
                    footerListener.onClick(view);
                }
            });

            that.text.setTextColor(WorkerUtils.primaryColor);

            // Without a footer listener, the footer marks the end of the list. It shows text when
            // stories exist. Otherwise it shows an empty view, which showEmptyView adds only for
            // category types 6 and 7.
            if (footerListener == null) {

                if (stories.size() > 0) {
                    that.text.setText(
                            LanguageManager.getString(g.b.a.a_2.a(-6526545366541690454L)));
                    removeEmptyView((LinearLayout) that.view);
                } else {
                    that.text.setText(g.b.a.a_2.a(-6526545418081298006L));
                    showEmptyView((LinearLayout) that.view);
                }
                return;
            }

            // While loading, a runnable cycles the text through three stages, first after 300 ms
            // and then every 600 ms. Its tick goes 1, 2, 3 and back to 0, so the next run shows
            // stage 1 again. Once loading is false the runnable stops reposting, and the next bind
            // sets the footer text.
            if (loading) {

                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    int tick = 0;

                    @Override
                    public void run() {
                        tick += 1;
                        if (loading) {
                            if (tick == 1) {
                                that.text.setText(
                                        LanguageManager.getString(g.b.a.a_2.a(-6526546981449393750L))
                                                + g.b.a.a_2.a(-6526547015809132118L));
                            } else if (tick == 2) {
                                that.text.setText(
                                        LanguageManager.getString(g.b.a.a_2.a(-6526547024399066710L))
                                                + g.b.a.a_2.a(-6526547058758805078L));
                            } else if (tick == 3) {
                                that.text.setText(LanguageManager.getString(
                                        g.b.a.a_2.a(-6526547071643706966L))
                                        + g.b.a.a_2.a(-6526547106003445334L));
                            }
                            if (tick == 3) {
                                tick = 0;
                            }
                            handler.postDelayed(this, 600);
                        }
                    }
                };
                handler.postDelayed(runnable, 300);
            } else {
                that.text.setText(LanguageManager.getString(
                        g.b.a.a_2.a(-6526545422376265302L)));
            }

        } else if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;

            // Subtract the header and mood rows to get the banner index. Example: with both
            // present, adapter position 2 gives banners[0].
            if (this.headerListener != null) {
                position--;
            }

            if (this.mood != null) {
                position--;
            }

            int positionBanner = position;

            Banner banner = this.banners.get(positionBanner);
            // Stores the banner on the root view, the same view that carries bannerListener.
            bannerHolder.setTag(banner);

            BannerBinder bannerBinder = new BannerBinder(
                    this.activity, banner, bannerHolder,
                    this.imageLoader, this);
            bannerBinder.bind();
        } else if (holder instanceof AppViewHolder) {
            // The story index is the position minus the header, mood, banner and dashboard rows.
            // Example: with a header, a mood, two banners and a dashboard, position 5 gives
            // stories[0] and position 7 gives stories[2].
            if (this.headerListener != null) {
                position--;
            }

            if (this.mood != null) {
                position--;
            }

            int positionItem = position - this.banners.size();

            if (this.summaryVisible && summary != null) {
                positionItem--;
            }

            AppViewHolder appHolder = (AppViewHolder) holder;

            // Any watcher kept in the tag of body or title is detached before the new story is
            // bound. This stops a recycled row from reporting text changes with a watcher left
            // from the story it showed before.
            TextView body = appHolder.body;
            TextWatcher textWatcher = (TextWatcher) body.getTag();
            body.removeTextChangedListener(textWatcher);

            TextView title = appHolder.title;
            title.removeTextChangedListener((TextWatcher) title.getTag());

            Story story = this.stories.get(positionItem);

            // Sets the story on the StoryViewHolder held in the root view's tag.
            appHolder.bindStory(story);

            // A fresh binder is made on each bind and shares the category maps, image loader and
            // poll listener.
            StoryBinder binder = new StoryBinder(
                    this.activity, this.session, appHolder,
                    this.imageLoader, this, this.categoryMap,
                    this.categoryTypeMap, this.pollHelper
            );

            // The category type picks the binder method. Any type other than 10, 6, 7 or 4 uses
            // bindDefaultStory.
            if (story.getCategoryType() == 10) {
                binder.bindEventStory(story);
            } else if(story.getCategoryType() == 6) {
                binder.bindPrivateGroupStory(story);
            } else if(story.getCategoryType() == 7) {
                binder.bindIdeaStory(story);
            } else if(story.getCategoryType() == 4) {
                binder.bindSurveyStory(story);
            } else {
                binder.bindDefaultStory(story);
            }
        }
    }

    private void showEmptyView(LinearLayout viewGroup) {
        // Acts only for category types 6 and 7. It adds at most one EmptyView, at index 0 above
        // the footer text. Anonymity type 1 selects the ideas drawable, and any other value keeps
        // the private groups drawable.
        if (this.category != null && (this.category.getType() == 6
                || this.category.getType() == 7)) {
            int drawableId = R.drawable.privategroups_icon_empty;

            if (this.category.getAnonymityType() != 0
                    && this.category.getAnonymityType() == 1) {
                drawableId = R.drawable.ideas_icon_empty;
            }

            EmptyView emptyView = this.findEmptyView(viewGroup);

            if (emptyView == null) {
                emptyView = new EmptyView(this.activity);
                emptyView.showMessage(
                        LanguageManager
                                .getString(g.b.a.a_2.a(-6526545465325938262L)),
                        drawableId);
                viewGroup.addView(emptyView, 0);
            }
        }
    }

    private void loadCategories() {
        // Both maps come from the company of the BaseActivity session and are read only here, when
        // the adapter is built.
        this.categoryMap =
                ((BaseActivity) this.activity).session
                        .getCompany()
                        .getMapCategories();

        this.categoryTypeMap =
                ((BaseActivity) this.activity).session
                        .getCompany()
                        .getMapCategoriesTypes();
    }

    private void showVoteDialog(final Story story) {
        // After the user picks a vote, builds the request body and sends it through ListRequest
        // with this adapter as callback. Either onListLoaded or onListFailed then dismisses the
        // progress dialog.
        DialogHelper.showAddVoteDialog(
            (BaseActivity) activity,
            LanguageManager.getString(
                g.b.a.a_2.a(-6526545525455480406L)
            ),
            new DialogHelper.ItemSelectedListener() {
                @Override
                public void onItemSelected(Object object, androidx.appcompat.app.AlertDialog dialog) {
                    Vote vote = (Vote) object;
                    // An anonymous vote carries a hash read from preferences for the current
                    // user's id. Other votes send null in that field.
                    String hash = vote.isAnnonymous()
                            ? preferences.getBySuffix(((BaseActivity) activity).session.getId())
                            : null;

                    String request = RequestBodyBuilder.buildFiveFieldBody5(
                            ((BaseActivity) activity).session.getSessionId(),
                            story.getId(),
                            vote.getValue(),
                            hash,
                            AppUtils.getVersionCode(activity),
                            AppUtils.getSavedUserId(activity));
                    progressDialog.setMessage(LanguageManager.getString(
                            g.b.a.a_2.a(-6526545048714110550L)));
                    progressDialog.show();
                    // The user can't close the dialog, so only the request callbacks close it.
                    progressDialog.setCancelable(false);
                    ListRequest.request(request, StoriesAdapterRecycler.this);
                }
            }, this.session
        );
    }

    @Override
    public void showStoryMenu(final Story story) {
        // Bottom menu with two entries: id 0 opens the story with false, and id 1 opens the
        // comments screen.
        ArrayList<ListItem> items = new ArrayList<>();

        ListItem remove = new ListItem();
        remove.setId(0);
        remove.setText(LanguageManager.getString(
            g.b.a.a_2.a(-6526546315729462870L)));

        ListItem myComments = new ListItem();
        // Capitalized label made of the first character of one localized string, upper-cased,
        // followed by a second localized string from its second character on.
        myComments.setText(LanguageManager.getString(
            g.b.a.a_2.a(-6526546375859005014L))
                .substring(0, 1).toUpperCase() + LanguageManager.getString(
                g.b.a.a_2.a(-6526546440283514454L)).substring(1));
        myComments.setId(1);

        items.add(remove);
        items.add(myComments);

        DialogHelper.showSelectableListDialog(
            (BaseActivity) activity,
            items,
            new BottomListDialog.ItemClickListener() {
                @Override
                public boolean onItemSelected(ListItem item) {
                    switch (item.getId()) {
                        case 0:
                            wallView.openStory(story, false);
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
        // Same shape as the story menu, but id 0 opens the story with true and id 1 opens the
        // reactions screen.
        ArrayList<ListItem> items = new ArrayList<>();

        ListItem remove = new ListItem();
        remove.setId(0);
        remove.setText(LanguageManager.getString(
            g.b.a.a_2.a(-6526546809650701910L)));

        ListItem myComments = new ListItem();
        myComments.setText(LanguageManager.getString(
            g.b.a.a_2.a(-6526546869780244054L)));
        myComments.setId(1);

        items.add(remove);
        items.add(myComments);

        DialogHelper.showSelectableListDialog(
            (BaseActivity) activity,
            items,
            new BottomListDialog.ItemClickListener() {
                @Override
                public boolean onItemSelected(ListItem item) {
                    switch (item.getId()) {
                        case 0:
                            wallView.openStory(story, true);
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
    public void showPollMenu(final Story story) {
        // Menu for poll stories: id 0 opens the story with false, and id 1 opens the vote dialog.
        ArrayList<ListItem> items = new ArrayList<>();

        ListItem remove = new ListItem();
        remove.setId(0);
        remove.setText(LanguageManager.getString(
            g.b.a.a_2.a(-6526546732341290582L)));

        ListItem myComments = new ListItem();
        myComments.setText(LanguageManager.getString(
            g.b.a.a_2.a(-6526546788175865430L)));
        myComments.setId(1);

        items.add(remove);
        items.add(myComments);

        DialogHelper.showSelectableListDialog(
            (BaseActivity) activity,
            items,
            new BottomListDialog.ItemClickListener() {
                @Override
                public boolean onItemSelected(ListItem item) {
                    switch (item.getId()) {
                        case 0:
                            wallView.openStory(story, false);
                            break;
                        case 1:
                            showVoteDialog(story);
                            break;
                    }
                    return true;
                }
            });
    }

    @Override
    public void openComments(Story story) {
        // The extras carry the story, a localized label and whether the story is public.
        Intent intent = new Intent(this.activity, AddCommentActivity.class);
        intent.putExtra(g.b.a.a_2.a(-6526546504708023894L), story);
        intent.putExtra(
            g.b.a.a_2.a(-6526546526182860374L),
            LanguageManager.getString(g.b.a.a_2.a(-6526546551952664150L)));
        intent.putExtra(g.b.a.a_2.a(-6526546603492271702L), this.isPublicStory(story));
        // Started from the wall's Fragment with request code 107, so the result goes back to that
        // fragment rather than to the activity.
        this.wallView.getFragment().startActivityForResult(intent, 107);
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void openReactions(Story story) {
        // Takes the same kind of extras as openComments.
        Intent intent = new Intent(this.activity, AddReactionActivity.class);
        intent.putExtra(g.b.a.a_2.a(-6526546178290509398L), story);
        intent.putExtra(
            g.b.a.a_2.a(-6526546199765345878L),
            LanguageManager.getString(g.b.a.a_2.a(-6526546225535149654L)));
        intent.putExtra(g.b.a.a_2.a(-6526546277074757206L), this.isPublicStory(story));
        // Starts only while the fragment is attached to its activity.
        if (this.wallView.getFragment().isAdded()) {
            this.wallView.getFragment().startActivityForResult(intent, 107);
            this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void openProfile(String id, String name, String lastName) {
        // Nothing happens when profiles are disabled or when the id is the signed-in user's own.
        // id must be non-null, because equals is called on it.
        if (this.session.getConfig().isProfileEnabled() && !id.equals(session.getId())){
            Intent i = new Intent(activity, ProfileActivity.class);

            Coworker coworker = new Coworker();
            coworker.setId(id);
            coworker.setName(name);
            coworker.setLastName(lastName);

            i.putExtra(g.b.a.a_2.a(-6526546693686584918L), coworker);
            activity.startActivity(i);
        }
    }

    private void confirmEvent(
        int eventId, int enventDateId, int confirmationStatus) {
        // Sends one status for one event date through RecordFetcher. onRecord then dismisses the
        // dialog and reloads stories, and failureCall only dismisses it.
        String request = RequestBodyBuilder.buildFiveFieldBody6(
            ((BaseActivity) this.activity).session.getSessionId(),
                eventId,
                enventDateId,
                confirmationStatus,
                AppUtils.getVersionCode(this.activity),
                AppUtils.getSavedUserId(this.activity)
        );
        this.progressDialog.setMessage(LanguageManager
                .getString(g.b.a.a_2.a(-6526545576995087958L)));
        this.progressDialog.show();
        this.progressDialog.setCancelable(false);
        RecordFetcher.fetch(request, StoriesAdapterRecycler.this);
    }

    @Override
    public void showEventDialog(boolean isMultiDate, final Story eventStory) {
        // No dialog is shown for a cancelled event (getCancelled() not 0) or once the confirmation
        // limit date has passed.
        if (eventStory.getCancelled() == 0 && !eventStory.isAfterEventConfirmationLimitDate()) {
            // Both dialog kinds send status 1 for their first action and status 2 for their
            // second. The multi-date kind uses the conditional-button dialog, which takes a
            // further argument of "0".
            if (isMultiDate) {
                DialogHelper.showConditionalButtonDialog((BaseActivity) this.activity,
                        eventStory.getTitle(),
                        LanguageManager.getString(g.b.a.a_2.a(-6526545611354826326L)),
                        LanguageManager.getString(g.b.a.a_2.a(-6526545710139074134L)),
                        LanguageManager.getString(g.b.a.a_2.a(-6526545804628354646L)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmEvent(
                                        eventStory.getEventId(),
                                        eventStory.getIdEventDate(),
                                        1);
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmEvent(
                                        eventStory.getEventId(),
                                        eventStory.getIdEventDate(),
                                        2);
                                dialog.dismiss();
                            }
                        }, String.valueOf(0));
            } else {
                DialogHelper.showThreeButtonDialog((BaseActivity) this.activity,
                        eventStory.getTitle(),
                        LanguageManager.getString(g.b.a.a_2.a(-6526545894822667862L)),
                        LanguageManager.getString(g.b.a.a_2.a(-6526545993606915670L)),
                        LanguageManager.getString(g.b.a.a_2.a(-6526546088096196182L)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmEvent(
                                        eventStory.getEventId(),
                                        eventStory.getIdEventDate(),
                                        1);
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmEvent(
                                        eventStory.getEventId(),
                                        eventStory.getIdEventDate(),
                                        2);
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    @Override
    public void setBanners(ArrayList<Banner> banners) {
        // Copies the given banners into the adapter's own list. Nothing is notified here, so the
        // new row count shows on the next notify.
        this.banners.clear();
        this.banners.addAll(banners);
    }

    @Override
    public Fragment getFragment() {
        return this.wallView.getFragment();
    }

    @Override
    public boolean isInteractive() {
        // Reads the flag from the BaseActivity session, not from the session argument.
        return ((BaseActivity) this.activity).session.getConfig().isInteractiveEnabled();
    }

    @Override
    public NewsItem loadProfile(String profileId) {
        // Reads the cached entry under the prefixed profile id and parses it. A parse failure is
        // printed and the method returns null.
        String key = TextBuilder.prefixKey(profileId);
        String value = this.preferences.queryValue(key);

        NewsItem item = null;

        try {
            item = ResponseParser.parseNestedData(value);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        return item;
    }

    @Override
    public void scrollToPosition(int position) {
        // Passes the position unchanged to openWallById.
        this.wallView.openWallById(position);
    }

    @Override
    public void onListLoaded(ApiResponse response) {
        // The dialog is dismissed in every case. Stories are reloaded only when the response
        // exists and has status 1.
        this.progressDialog.dismiss();
        if (response != null && response.getStatus() == 1) {
            this.wallView.loadStories(20);
        }
    }

    @Override
    public void onItemsLoaded(ArrayList items) {
        // Ends loading and rebinds all rows, which stops the footer's cycling text. The items
        // argument is not used.
        this.loading = false;
        this.notifyDataSetChanged();
    }

    @Override
    public void failureCall(HappyException exception) {
        // Dismisses only if the dialog is still showing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onListFailed(HappyException exception) {
        // Dismisses the vote dialog without reloading stories.
        this.progressDialog.dismiss();
    }

    @Override
    public void onScrollEnd() {
        this.wallView.removeStoryFromCache();
    }

    @Override
    public void onRefresh() {
        this.wallView.refreshBanners();
    }

    @Override
    public void onRecord(ApiResponse response) {
        // Stories are reloaded even when response is null or reports a failure.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        this.wallView.loadStories(20);
    }

    @Override
    public void updateStoryState(Story story, boolean isPublic) {
        this.wallView.openStory(story, isPublic);
    }

    @Override
    public void reloadStories() {
        this.wallView.loadStories(20);
    }

    @Override
    public String getCompanyAreaId() {
        // companyArea must be non-null here.
        return this.companyArea.getId();
    }

    @Override
    public CompanyArea findCompanyArea(
                final String companyAreaId,
                final String categoryId, final int categoryType) {
        // If companyAreaId differs from a fixed constant, it is looked up in companyAreas, and the
        // result is null when absent. Otherwise the group comes from the company, by category type
        // when that is nonzero and by category id when it is zero. companyAreaId must be non-null.
        CompanyArea companyArea = null;

        if (!companyAreaId
                .equals(g.b.a.a_2.a(-6526546685096650326L))) {
            if (this.companyAreas.containsKey(companyAreaId)) {
                companyArea = this.companyAreas.get(companyAreaId);
            }
        } else if (categoryType != 0) {
            companyArea = session.getCompany().getGroupByCategoryType(categoryType);
        } else {
            companyArea = session.getCompany().getGroupByCategoryId(categoryId);
        }

        return companyArea;
    }

    @Override
    public void saveSetting(String suffix, String value) {
        this.preferences.putValue(value, suffix);
    }

    @Override
    public void openSearch(String text) {
        // The extras are the search text and the value stored under the current user's prefixed
        // entry key.
        Intent intent = new Intent(this.activity, GeneralSearchActivity.class);
        intent.putExtra(
                g.b.a.a_2.a(-6526546642146977366L), text);
        intent.putExtra(
                g.b.a.a_2.a(-6526546663621813846L),
                this.preferences.queryValue(TextBuilder.prefixEntry(
                        ((BaseActivity) this.activity).session.getId())));
        this.activity.startActivity(intent);
    }

    /**
     * Holder of a story row. ButterKnife fills the annotated fields from the inflated row. The
     * package-private fields can also be reached from classes in this package, such as
     * StoryBinder.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.title)
        public TextViewEllipsable title;

        @BindView(R.id.date)
        public TextViewCF date;

        @BindView(R.id.editDate)
        public TextViewCF editDate;

        @BindView(R.id.userImage)
        public ImageView userImage;

        @BindView(R.id.shadow)
        public ImageView shadow;

        @BindView(R.id.statusImage)
        public ImageView statusImage;

        @BindView(R.id.userName)
        public TextViewCF userName;

        @BindView(R.id.body)
        public TextViewEllipsable body;

        @BindView(R.id.imagesLayout)
        public RelativeLayout imagesLayout;

        @BindView(R.id.group_story)
        public GroupStory groupStory;

        @BindView(R.id.date_event)
        DateEventSmallView dateEventView;

        @BindView(R.id.user_availability)
        ImageView userAvailability;

        @BindView(R.id.status_event)
        TextViewCF statusEvent;

        @BindView(R.id.itemLayout)
        public LinearLayout itemLayout;

        @BindView(R.id.reactionsLayout)
        public RelativeLayout reactionsLayout;

        @BindView(R.id.additional_info)
        LinearLayout additionalInfo;

        @BindView(R.id.layout_document)
        LinearLayout layoutDocument;
        @BindView(R.id.document)
        ImageView document;

        @BindView(R.id.layout_url)
        LinearLayout layoutUrl;
        @BindView(R.id.url)
        ImageView url;

        @BindView(R.id.container_below_body)
        public LinearLayout containerBelowBody;

        /**
         * Root view whose tag holds the StoryViewHolder set in onCreateViewHolder.
         */
        private final View view;

        public AppViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Throws ClassCastException if the root tag was replaced with another type.
         */
        public void bindStory(Story story) {
            StoryViewHolder viewHolder = (StoryViewHolder) this.view.getTag();
            viewHolder.setStory(story);
        }
    }

    /**
     * Views of the item_publications header: the tinted category icon, its background layout, the
     * name, and the clickable layout.
     */
    public static class HeaderChannelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imagecategory)
        ImageView icon;
        @BindView(R.id.namecategoty)
        TextViewCF name;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.layout_image)
        LinearLayout layoutImage;

        public HeaderChannelHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder of the footer row. Its root view is the click target and is also cast to LinearLayout
     * when an EmptyView is added or removed.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.text)
        TextViewCF text;
        private final View view;

        public FooterHolder(View v) {
            super(v);
            this.view = v;
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Wraps the DashBoardView built in code. The view is cast back to DashBoardView when bound.
     */
    public static class DashBoardHolder extends RecyclerView.ViewHolder {
        private final View view;

        public DashBoardHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Views of mood_view, which MoodBinder fills.
     */
    public static class MoodHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.text)
        TextViewCF text;
        @BindView(R.id.image_big)
        ImageView bigImage;
        @BindView(R.id.normal_icon)
        ImageView normalIcon;
        @BindView(R.id.normal_title)
        TextView normalTitle;
        @BindView(R.id.sad_icon)
        ImageView sadIcon;
        @BindView(R.id.sad_title)
        TextView sadTitle;
        @BindView(R.id.image_small)
        ImageView smallImage;
        @BindView(R.id.happy_icon)
        ImageView happyIcon;
        @BindView(R.id.happy_title)
        TextView happyTitle;

        private final View view;

        public MoodHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }

        public View getView() {
            return this.view;
        }
    }

    /**
     * Views of banner_view, which BannerBinder fills. The root view's tag holds the bound Banner.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_text)
        LinearLayout layoutText;

        @BindView(R.id.main_layout)
        RelativeLayout mainLayout;

        @BindView(butterknife.R.id.text)
        TextViewCF text;
        @BindView(R.id.image_big)
        RoundedImageView bigImage;
        @BindView(R.id.image_small)
        ImageView smallImage;
        @BindView(R.id.iv_close)
        ImageView close;

        private final View view;

        public BannerHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Tags the root view itself rather than the holder, so a click listener on that view can
         * read the banner.
         */
        public void setTag(Object tag) {
            this.view.setTag(tag);
        }
    }

}
