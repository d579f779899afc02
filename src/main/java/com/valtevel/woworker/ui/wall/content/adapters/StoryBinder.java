package com.valtevel.woworker.ui.wall.content.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidquery.AQuery;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.poll.PollContainerView;
import com.valtevel.woworker.customviews.poll.PollVoteListener;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.customviews.votes.VoteEntry;
import com.valtevel.woworker.customviews.votes.VotesView;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ListTagHandler;
import com.valtevel.woworker.utils.TextClickSpan;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.links.LinkSpanBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fills the row of one post in a list of posts (wall, profile): author, date, texts, media or link
 * preview, group, event date and state, and the counters of the actions the post allows (attend,
 * vote, react, comment). What a row starts goes to the list through its {@link ChatListener}.
 */
public class StoryBinder implements ShareListener, TextClickSpan.SpanClickListener {

    // ids of the counters added to reactionsLayout, each placed after the previous one
    private static final int ID_CONFIRM = 1856434;
    private static final int ID_VOTES = 1856435;
    private static final int ID_REACTIONS = 1856432;
    private static final int ID_COMMENTS = 1856433;

    private final Activity activity;
    private final UserSession session;
    private final StoriesAdapterRecycler.AppViewHolder holder;
    private final AQuery imageLoader;
    private final ChatListener listener;
    private final HashMap<String, Category> categoryMap;
    private final HashMap<Integer, Category> categoryTypeMap;
    private final PollVoteListener pollListener;
    private Story story;

    public StoryBinder(Activity activity, UserSession session, StoriesAdapterRecycler.AppViewHolder holder,
                       AQuery imageLoader, ChatListener listener, HashMap<String, Category> categoryMap,
                       HashMap<Integer, Category> categoryTypeMap, PollVoteListener pollListener) {
        this.activity = activity;
        this.session = session;
        this.holder = holder;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.categoryMap = categoryMap;
        this.categoryTypeMap = categoryTypeMap;
        this.pollListener = pollListener;
    }

    /**
     * News, forum and wall posts.
     */
    public void bindDefaultStory(Story story) {
        bindCommon(story, R.drawable.background_layout_white, Typeface.DEFAULT_BOLD, null,
                activity.getResources().getColor(R.color.text_normal));
        holder.statusImage.setVisibility(View.GONE);
        bindActions(false, false, true, true);
        bindPoll();
    }

    /**
     * Events: the date, the state (cancelled, started, finished …) and the attendance.
     */
    public void bindEventStory(Story story) {
        bindCommon(story, R.drawable.background_layout_white, Typeface.DEFAULT_BOLD, null,
                activity.getResources().getColor(R.color.text_normal));
        bindEventStatusImage();
        bindEventDate();
        bindEventState();
        bindActions(true, false, true, true);
    }

    /**
     * Posts of private groups.
     */
    public void bindPrivateGroupStory(Story story) {
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/idea.ttf");
        bindCommon(story, R.drawable.wallcell_background_2, font, font,
                activity.getResources().getColor(R.color.text_color_idea));
        bindCategoryStatusImage();
        bindActions(false, true, true, true);
    }

    /**
     * Ideas.
     */
    public void bindIdeaStory(Story story) {
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/idea.ttf");
        bindCommon(story, R.drawable.wallcell_background_1, font, font,
                activity.getResources().getColor(R.color.text_color_idea));
        bindCategoryStatusImage();
        bindActions(false, true, true, true);
    }

    /**
     * Surveys: they open their own screen, so the row has no actions.
     */
    public void bindSurveyStory(Story story) {
        bindCommon(story, R.drawable.background_layout_white, Typeface.DEFAULT_BOLD, null,
                activity.getResources().getColor(R.color.text_normal));
        bindCategoryStatusImage();
        holder.reactionsLayout.removeAllViews();
        holder.reactionsLayout.setVisibility(View.GONE);
    }

    private void bindCommon(Story story, int background, Typeface titleFont, Typeface bodyFont, int bodyColor) {
        this.story = story;

        holder.itemLayout.setBackgroundResource(background);
        holder.title.setTypeface(titleFont);
        holder.title.setTextColor(WorkerUtils.primaryColor);
        holder.body.setTypeface(bodyFont);
        holder.body.setTextColor(bodyColor);
        holder.body.setLinkTextColor(WorkerUtils.primaryColor);

        holder.dateEventView.setVisibility(View.GONE);
        holder.statusEvent.setVisibility(View.GONE);
        holder.containerBelowBody.removeAllViews();
        holder.reactionsLayout.setVisibility(View.VISIBLE);

        bindUser();
        holder.date.setText(DateUtils.formatRelativeTime(story.getDateUtc()));
        bindEditDate();
        bindText(holder.title, story.getTitle());
        bindText(holder.body, story.getText());
        AppUtils.setupMentions(activity, holder.body, this, story.getMentions());
        bindMedia();
        bindGroup();
        bindAdditionalInfo();
        bindDisabled();
    }

    private void bindUser() {
        holder.userName.setText(story.getUserName());
        holder.userAvailability.setVisibility(View.GONE);

        boolean institutional = WorkerUtils.isTypeOne(story.getCategoryType()) || story.getCategoryType() == 4
                || story.getIsAdmin() != 0;

        if (institutional) {
            holder.userImage.setVisibility(View.GONE);
        } else {
            holder.userImage.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(story.getUserId())) {
                holder.userImage.setImageResource(R.drawable.wow_icon_face);
            } else {
                imageLoader.id(holder.userImage);
                imageLoader.image(UrlUtils.rewriteImageUrl(story.getUserImage(), "small"), true, true);

                if (story.getUserAvailability() != 0) {
                    holder.userAvailability.setVisibility(View.VISIBLE);
                    imageLoader.id(holder.userAvailability);
                    imageLoader.image(AppUtils.getCoworkerAvailabilityIcon(activity, story.getUserAvailability()));
                }
            }
        }

        if (TextUtils.isEmpty(story.getUserId())) {
            holder.userName.setOnClickListener(null);
            holder.userImage.setOnClickListener(null);
            if (story.getIsAdmin() == 0 && story.getCategoryType() != 4) {
                holder.userName.setText(LanguageManager.getString("ANONYMOUS_USER"));
            }
        } else {
            View.OnClickListener openProfile = v -> {
                if (!institutional) {
                    listener.openProfile(story.getUserId(), story.getUserName(), story.getUserLastName());
                }
            };
            holder.userName.setOnClickListener(openProfile);
            holder.userImage.setOnClickListener(openProfile);
        }
    }

    private void bindEditDate() {
        if (TextUtils.isEmpty(story.getEditDate())) {
            holder.editDate.setVisibility(View.GONE);
        } else {
            holder.editDate.setVisibility(View.VISIBLE);
            holder.editDate.setText(LanguageManager.getString("EDITED_ON") + " "
                    + DateUtils.formatDate(story.getEditDate(), "dd/MM/yyyy")
                    + " " + LanguageManager.getString("AT") + " "
                    + DateUtils.formatDate(story.getEditDate(), "HH:mm"));
        }
    }

    private void bindText(TextView target, String value) {
        if (TextUtils.isEmpty(value)) {
            target.setVisibility(View.GONE);
            return;
        }

        target.setVisibility(View.VISIBLE);
        Spanned spanned;
        if (WorkerUtils.isTypeOne(story.getCategoryType()) || story.getCategoryType() == 4
                || value.contains("<") || value.contains("&")) {
            String text = WorkerUtils.cleanText(WorkerUtils.trimTrailingSuffixes(value));
            spanned = Html.fromHtml(WorkerUtils.normalizeSegments(text), null, new ListTagHandler());
        } else {
            spanned = WorkerUtils.linkifyUrls(new SpannableString(WorkerUtils.normalizeSegments(value)));
        }

        target.setText(new LinkSpanBuilder(activity, session, spanned).getText());
    }

    private void bindMedia() {
        holder.imagesLayout.removeAllViews();

        if (story.getImages() != null && story.getImages().size() > 0) {
            MediaPost mediaPost = new MediaPost(activity);
            mediaPost.setIsDownloadDisabled(story.getDownloadDisabled());
            if (story.getImagesSizes().size() > 0) {
                mediaPost.showImages(story.getImagesSizes(), false);
            } else {
                mediaPost.showImages(story.getImages(), false);
            }
            holder.imagesLayout.addView(mediaPost);
        } else if (story.getVideos() != null && story.getVideos().size() > 0) {
            MediaPost mediaPost = new MediaPost(activity);
            mediaPost.showVideo(story.getVideos(), false, WorkerUtils.isCountOne(story.getDownloadDisabled()));
            holder.imagesLayout.addView(mediaPost);
        } else if (story.getExternalMedia().size() > 0) {
            bindLinkPreview(story.getExternalMedia().get(0));
        } else if (story.getSharedPost() != null) {
            final Story shared = story.getSharedPost();
            MediaPost mediaPost = new MediaPost(activity);
            mediaPost.showStory(shared, v -> listener.updateStoryState(shared, false));
            holder.imagesLayout.addView(mediaPost);
        } else {
            ArrayList<String> links = WorkerUtils.extractTokens(story.getText());
            if (links.size() > 0) {
                bindLinkPreview(links.get(0));
            }
        }
    }

    /**
     * The preview of a link: its page data comes from the stored previews (ShareView stores the
     * ones it fetches through onShare).
     */
    private void bindLinkPreview(final String link) {
        NewsItem item = listener.loadProfile(link);
        MediaPost mediaPost = new MediaPost(activity);
        if (activity instanceof AppCompatActivity) {
            mediaPost.setLifecycle(((AppCompatActivity) activity).getLifecycle());
        }
        mediaPost.showShare(item, link, this, false, v -> openLink(link));
        holder.imagesLayout.addView(mediaPost);
    }

    private void openLink(String link) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(link));
            activity.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void bindGroup() {
        boolean otherArea = !String.valueOf(story.getGroupId()).equals(listener.getCompanyAreaId());
        if (!TextUtils.isEmpty(story.getGroupName()) && otherArea) {
            holder.groupStory.setVisibility(View.VISIBLE);
            holder.groupStory.bind(story.getGroupName(), story.getGroupImage(), story.getGroupIncludeAll());
            holder.groupStory.setOnClickListener(v -> listener.scrollToPosition(story.getGroupId()));
        } else {
            holder.groupStory.setVisibility(View.GONE);
            holder.groupStory.setOnClickListener(null);
        }
    }

    /**
     * The post carries a link or a document: a mark for each; the post's detail opens them.
     */
    private void bindAdditionalInfo() {
        boolean hasUrl = !TextUtils.isEmpty(story.getUrl());
        boolean hasDocument = !TextUtils.isEmpty(story.getDocumentUrl());

        if (!hasUrl && !hasDocument) {
            holder.additionalInfo.setVisibility(View.GONE);
            return;
        }

        holder.additionalInfo.setVisibility(View.VISIBLE);
        int background = activity.getResources().getColor(R.color.additional_info_button);

        holder.layoutUrl.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
        holder.layoutDocument.setVisibility(hasDocument ? View.VISIBLE : View.GONE);
        if (hasUrl) {
            holder.layoutUrl.getBackground().setColorFilter(background, PorterDuff.Mode.SRC_ATOP);
            holder.url.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
            holder.layoutUrl.setOnClickListener(v -> listener.updateStoryState(story, false));
        }
        if (hasDocument) {
            holder.layoutDocument.getBackground().setColorFilter(background, PorterDuff.Mode.SRC_ATOP);
            holder.document.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
            holder.layoutDocument.setOnClickListener(v -> listener.updateStoryState(story, false));
        }
    }

    private void bindDisabled() {
        if (story.getDisabled() == 1) {
            holder.statusEvent.setVisibility(View.VISIBLE);
            holder.statusEvent.setText(LanguageManager.getString("DISABLED_STORY").toUpperCase());
            holder.statusEvent.getBackground().setColorFilter(Color.parseColor("#FF9E9E9E"), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void bindCategoryStatusImage() {
        holder.statusImage.setVisibility(View.VISIBLE);
        holder.statusImage.setColorFilter(null);
        if (!TextUtils.isEmpty(story.getStatusImage())) {
            imageLoader.id(holder.statusImage);
            imageLoader.image(UrlUtils.rewriteImageUrl(story.getStatusImage(), "small"), true, true);
        } else {
            imageLoader.id(holder.statusImage);
            imageLoader.image(UrlUtils.rewriteImageUrlWithParam(story.getCategoryImage(), "small",
                    WorkerUtils.toHexColor(WorkerUtils.primaryColor)), true, true);
        }
    }

    private void bindEventStatusImage() {
        holder.statusImage.setVisibility(View.VISIBLE);
        holder.statusImage.setColorFilter(null);
        imageLoader.id(holder.statusImage);
        if (story.getEventType() != null) {
            imageLoader.image(UrlUtils.rewriteImageUrlWithParam(story.getEventType().getIconUrl(), "small",
                    story.getEventType().getColor()), true, true);
        } else {
            imageLoader.image(UrlUtils.rewriteImageUrlWithParam(story.getCategoryImage(), "small",
                    WorkerUtils.toHexColor(WorkerUtils.primaryColor)), true, true);
        }
    }

    private void bindEventDate() {
        if (!TextUtils.isEmpty(story.getEventDateStart())) {
            holder.dateEventView.setVisibility(View.VISIBLE);
            holder.dateEventView.setDate(story.getEventDateStart());
        }
    }

    private void bindEventState() {
        if (story.getDisabled() == 1) {
            return;
        }

        String state = null;
        String color = null;
        if (story.getCancelled() == 1) {
            state = "CANCELLED";
            color = "#FFE53935";
        } else if (DateUtils.isAfter(DateUtils.currentTimestamp(), story.getEventDateFinish())) {
            state = "FINISHED";
            color = "#FF757575";
        } else if (DateUtils.isAfter(DateUtils.currentTimestamp(), story.getEventDateStart())) {
            state = "STARTED";
            color = "#FF43A047";
        } else if (story.isAfterEventConfirmationLimitDate()) {
            state = "CONFIRMATION_PERIOD_ENDED";
            color = "#FFFB8C00";
        }

        if (state != null) {
            holder.statusEvent.setVisibility(View.VISIBLE);
            holder.statusEvent.setText(LanguageManager.getString(state).toUpperCase());
            holder.statusEvent.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void bindPoll() {
        if (story.getPoll() != null) {
            holder.containerBelowBody.addView(new PollContainerView(activity, story, pollListener));
        }
    }

    private Category findCategory() {
        Category category = categoryMap != null ? categoryMap.get(story.getCategoryId()) : null;
        if (category == null && categoryTypeMap != null) {
            category = categoryTypeMap.get(story.getCategoryType());
        }
        return category;
    }

    /**
     * The counters of the actions: each shown when the post, its category and its area allow it,
     * with its label only when few are shown.
     */
    private void bindActions(boolean confirmable, boolean votable, boolean reactable, boolean commentable) {
        holder.reactionsLayout.removeAllViews();

        if (story.getDisabled() == 1) {
            holder.reactionsLayout.setVisibility(View.GONE);
            return;
        }

        if ((story.getCategoryType() == 6 || story.getCategoryType() == 7)
                && story.isManualValidation() && !story.isValid()) {
            holder.reactionsLayout.setVisibility(View.GONE);
            return;
        }

        CompanyArea area = listener.findCompanyArea(String.valueOf(story.getGroupId()), story.getCategoryId(),
                story.getCategoryType());
        Category category = findCategory();
        boolean interactive = listener.isInteractive() && (area == null || area.isInteractiveEnabled())
                && (category == null || category.isInteractiveEnabled());

        boolean canConfirm = confirmable && area != null && area.isInteractiveEnabled()
                && !story.isEventInformative() && story.getCancelled() != 1
                && !(story.isAfterEventConfirmationLimitDate() && story.getConfirmed() != 1);
        boolean canVote = votable && interactive && (area == null || area.isInteractiveComment());
        boolean canReact = reactable && interactive && (category == null || category.isReactionsEnabled())
                && (area == null || area.isInteractiveReaction());
        boolean canComment = commentable && interactive && (category == null || category.isCommentsEnabled())
                && (area == null || area.isInteractiveComment());

        int shown = 0;
        for (boolean b : new boolean[]{canConfirm, canVote, canReact, canComment}) {
            if (b) {
                shown++;
            }
        }
        boolean withLabels = shown <= 2;

        if (canConfirm) {
            bindConfirmed(withLabels);
        }
        if (canVote) {
            bindVotes(withLabels);
        }
        if (canReact) {
            bindReactions(withLabels);
        }
        if (canComment) {
            bindComments(withLabels);
        }

        holder.reactionsLayout.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
    }

    private void bindConfirmed(boolean withLabel) {
        TextView view = createCounterView(ID_CONFIRM, R.drawable.wallcell_icon_event_confirmed);
        boolean confirmed = story.getConfirmed() == 1;
        String text = "";
        if (withLabel) {
            text = LanguageManager.getString(confirmed ? "ATTENDANCE_CONFIRMED_TEXT" : "CONFIRM_ATTENDANCE_TEXT");
        }
        int color = confirmed ? WorkerUtils.primaryColor : activity.getResources().getColor(R.color.text_normal);
        view.setOnClickListener(v -> listener.showEventDialog(story.getConcurrentDates().size() > 0, story));
        setCounter(view, text, color);
    }

    private void bindVotes(boolean withLabel) {
        TextView view = createCounterView(ID_VOTES, R.drawable.wallcell_icon_votes);
        int color;
        if (story.getVoted() == 1) {
            color = WorkerUtils.primaryColor;
            view.setOnClickListener(null);
            ArrayList<VoteEntry> entries = new ArrayList<>();
            entries.add(new VoteEntry(R.drawable.vote_icon_yes, story.getNumberVotesLike()));
            entries.add(new VoteEntry(R.drawable.vote_icon_maybe, story.getNumberVotesIndifferent()));
            entries.add(new VoteEntry(R.drawable.vote_icon_no, story.getNumberVotesNoLike()));
            holder.containerBelowBody.addView(new VotesView(activity, entries));
        } else {
            color = activity.getResources().getColor(R.color.text_normal);
            view.setOnClickListener(v -> {
                if (!story.isReviewed()) {
                    listener.showPollMenu(story);
                }
            });
        }

        String text = "";
        if (story.getNumberVotes() > 0) {
            text = String.valueOf(story.getNumberVotes());
        } else if (withLabel) {
            text = LanguageManager.getString("VOTE").toLowerCase();
        }
        setCounter(view, text, color);
    }

    private void bindReactions(boolean withLabel) {
        TextView view = createCounterView(ID_REACTIONS, R.drawable.wallcell_icon_reactions);
        String text = "";
        int color = story.getReacted() == 1 ? WorkerUtils.primaryColor
                : activity.getResources().getColor(R.color.text_normal);

        if (story.getNumberReactions() > 0) {
            text = String.valueOf(story.getNumberReactions());
            view.setOnClickListener(v -> {
                if (!story.isReviewed()) {
                    listener.showReactionMenu(story);
                }
            });
        } else {
            text = withLabel ? LanguageManager.getString("ADD_REACTION") : text;
            view.setOnClickListener(v -> {
                if (!story.isReviewed()) {
                    listener.openReactions(story);
                }
            });
        }
        setCounter(view, text, color);
    }

    private void bindComments(boolean withLabel) {
        TextView view = createCounterView(ID_COMMENTS, R.drawable.wallcell_icon_comments);
        String text = "";
        int color = story.getCommented() == 1 ? WorkerUtils.primaryColor
                : activity.getResources().getColor(R.color.text_normal);

        if (story.getNumberComments() > 0) {
            text = String.valueOf(story.getNumberComments());
            view.setOnClickListener(v -> {
                if (!story.isReviewed()) {
                    listener.showStoryMenu(story);
                }
            });
        } else {
            text = withLabel ? LanguageManager.getString("MAKE_A_COMMENT") : text;
            view.setOnClickListener(v -> {
                if (!story.isReviewed()) {
                    listener.openComments(story);
                }
            });
        }
        setCounter(view, text, color);
    }

    private TextView createCounterView(int id, int icon) {
        TextView view = new TextView(activity);
        view.setId(id);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int count = holder.reactionsLayout.getChildCount();
        if (count > 0) {
            params.addRule(RelativeLayout.RIGHT_OF, holder.reactionsLayout.getChildAt(count - 1).getId());
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }
        view.setLayoutParams(params);
        view.setPadding(0, AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        view.setMinWidth(AppUtils.dpToPx(55));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextAppearance(activity, R.style.TextSmall);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return view;
    }

    private void setCounter(TextView view, String text, int color) {
        view.setText(text);
        view.setTextColor(color);
        Drawable icon = view.getCompoundDrawables()[0];
        if (icon != null) {
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        holder.reactionsLayout.addView(view);
    }

    /**
     * ShareView fetched the data of a link's page: it is stored under this key for the next time.
     */
    @Override
    public void onShare(String data, String key) {
        listener.saveSetting(data, key);
    }

    /**
     * A hashtag of the text was tapped: search it.
     */
    @Override
    public void onTextClicked(String text) {
        listener.openSearch(text);
    }

    /**
     * A mentioned coworker was tapped.
     */
    @Override
    public void onItemClicked(int userId) {
        listener.openProfile(String.valueOf(userId), null, null);
    }
}
