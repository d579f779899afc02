/*
 * Fills one post-detail layout, held in a ViewHolder, from a Story. The caller picks one of four
 * styles through bindStory, bindIdea, bindEvent or bindSurvey. Each entry point stores the story
 * in a field, applies fonts and background, then runs a fixed sequence of private bind steps.
 * Those steps write into shared holder containers (imagesLayout, containerBelowBody,
 * reactionsLayout, llEventDateLocation), so later steps can replace or add to what earlier ones
 * placed there. Taps on the created views come back through the implemented callbacks and go to
 * the WallDetailListener or start other activities. The mediaShown flag ties bindMedia to
 * bindSharedContent, which must run after it.
 */
package com.valtevel.woworker.ui.wall.detail_post;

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
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.AdditionalInfo;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.add_member.AddMemberViewer;
import com.valtevel.woworker.customviews.add_member.MemberChangeListener;
import com.valtevel.woworker.customviews.event_view.DateDetailEvent;
import com.valtevel.woworker.customviews.event_view.DefaultStandOutView;
import com.valtevel.woworker.customviews.event_view.hashtag.HashtagEventListener;
import com.valtevel.woworker.customviews.event_view.hashtag.HashtagStandOutView;
import com.valtevel.woworker.customviews.useroptions.OptionsDialog;
import com.valtevel.woworker.customviews.map.StaticMapView;
import com.valtevel.woworker.customviews.poll.PollContainerView;
import com.valtevel.woworker.customviews.poll.PollVoteListener;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.customviews.share.ShareOptionsView;
import com.valtevel.woworker.customviews.story.AdditionalInfoListener;
import com.valtevel.woworker.customviews.story.AdditionalInfoView;
import com.valtevel.woworker.customviews.votes.VoteEntry;
import com.valtevel.woworker.customviews.votes.VotesView;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.events.invitation_coworkers.InvitationCoworkerActivity;
import com.valtevel.woworker.ui.events.invitations_list.InvitationsEventsActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ListTagHandler;
import com.valtevel.woworker.utils.TextClickSpan;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.links.LinkSpanBuilder;

import obfuscator.strings.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements five callback interfaces so the views it creates (share previews, mention spans,
 * invitation lists, hashtag rows, additional-info panels) can report taps back here. Most of these
 * callbacks only hand the event on to the WallDetailListener.
 */
public class PostBinder implements ShareListener, TextClickSpan.SpanClickListener, MemberChangeListener, HashtagEventListener, AdditionalInfoListener {

    private Activity activity;
    private ViewHolder holder;
    /**
     * AQuery loader used as a two-step call: id(view) picks the target ImageView, then image(...)
     * loads into it. The two calls must stay paired and in that order, or the image lands in
     * whichever view was selected last.
     */
    private com.androidquery.AQuery imageLoader;
    private WallDetailListener listener;
    /**
     * Assigned at the start of every public bind method, and read by every private bind step and
     * click lambda, so none of them may run before a bind call. Lambdas read the field at tap time
     * and therefore see the story bound most recently.
     */
    private Story story;
    private PollVoteListener pollListener;
    /**
     * Set true by bindMedia when it shows images, videos or an external link. bindSharedContent
     * skips its shared-post or text-link preview while this is true, so the two never fill
     * imagesLayout for the same bind.
     */
    private boolean mediaShown = false;
    private final UserSession currentUser;
    private ServerExperiments experiments;
    /**
     * Holds the MediaPost built for videos, for a shared post or for a text link. The image and
     * external-media branches of bindMedia use a local MediaPost of their own instead.
     */
    private MediaPost mediaPost;

    public PostBinder(Activity activity, ViewHolder holder, com.androidquery.AQuery imageLoader, WallDetailListener listener, PollVoteListener pollListener, UserSession currentUser) {
        this.activity = activity;
        this.holder = holder;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.pollListener = pollListener;
        this.currentUser = currentUser;
        // Read once here. bindShare and bindOptions then query it with the current user's id to
        // decide whether their actions appear.
        this.experiments = ServerExperiments.getInstace(activity);
    }

    private void linkMentions() {
        // Each entry point calls this after bindText has filled holder.body, passing this binder
        // as the callback target for the mention spans.
        AppUtils.setupMentions(activity, holder.body, this, story.getMentions());
    }

    /**
     * Appends to containerBelowBody without clearing it, so in bindStory the hashtag row follows
     * the invitation viewer that bindInvitations added just before. Only bindStory calls this.
     */
    private void addHashtag() {
        if(story.getHashtag() != null) {
            HashtagStandOutView view = new HashtagStandOutView(activity, listener.getCompanyArea());
            view.setHashtag(story.getHashtag());
            view.setIHashtagEvent(this);
            holder.containerBelowBody.addView(view);
        }
    }

    /**
     * isEvent is true only when called from bindEvent. Event posts prefer their own status image.
     * Without one, category 5 shows nothing and other categories show the category icon tinted
     * with the primary color. Non-event posts in category 10 use the event type's icon and color;
     * all others use the tinted category icon.
     */
    private void bindStatusImage(boolean isEvent) {
        holder.statusImage.setVisibility(View.VISIBLE);
        if(isEvent) {

            if(!TextUtils.isEmpty(story.getStatusImage())) {
                // Clears any tint left by setStatusImageStyle so the post's own status image keeps
                // its colors.
                holder.statusImage.setColorFilter(null);
                // Takes the text after the last separator. When the separator is absent,
                // lastIndexOf returns -1, so the +1 makes substring start at 0 and the whole URL
                // is compared.
                String extension = story.getStatusImage().substring(story.getStatusImage().lastIndexOf(StringDecryptor.decrypt(-6526570479215470166L)) + 1);
                if(extension.toLowerCase().equals(StringDecryptor.decrypt(-6526570487805404758L))) {
                    // This single extension is loaded through Glide into a
                    // DrawableImageViewTarget; every other status image goes through AQuery with a
                    // rewritten URL.
                    DrawableImageViewTarget iconTarget = new DrawableImageViewTarget(holder.statusImage);
                    GlideUtils.forActivity(activity).load(story.getStatusImage()).into(iconTarget);
                } else {
                    imageLoader.id(holder.statusImage);
                    imageLoader.image(UrlUtils.rewriteImageUrl(story.getStatusImage(), StringDecryptor.decrypt(-6526570504985273942L)), true, true);
                }
            } else {
                if (story.getCategoryType() == 5) {
                    holder.statusImage.setImageDrawable(null);
                } else {
                    imageLoader.id(holder.statusImage);
                    // The category icon URL gets an extra parameter carrying the primary color as
                    // hex, so the tint is applied to the URL rather than to the view.
                    imageLoader.image(
                            UrlUtils.rewriteImageUrlWithParam(
                                    story.getCategoryImage(),
                                    StringDecryptor.decrypt(-6526570530755077718L),
                                    WorkerUtils.toHexColor(WorkerUtils.primaryColor)
                            ),
                            true,
                            true
                    );
                }
            }
        } else {
            // Category 10 is colored with the event type's own color rather than the primary
            // color.
            if(story.getCategoryType() == 10) {
                imageLoader.id(holder.statusImage);
                imageLoader.image(
                        UrlUtils.rewriteImageUrlWithParam(
                                story.getEventType().getIconUrl(),
                                StringDecryptor.decrypt(-6526570556524881494L),
                                story.getEventType().getColor()
                        ),
                        true,
                        true
                );
            } else {
                imageLoader.id(holder.statusImage);
                imageLoader.image(
                        UrlUtils.rewriteImageUrlWithParam(
                                story.getCategoryImage(),
                                StringDecryptor.decrypt(-6526570582294685270L),
                                WorkerUtils.toHexColor(WorkerUtils.primaryColor)
                        ),
                        true,
                        true
                );
            }
        }
    }

    /**
     * Shows exactly one media kind, chosen by priority: images first, then videos, then the first
     * external media link. A later kind is ignored whenever an earlier one exists. Any kind shown
     * sets mediaShown and replaces imagesLayout's children.
     */
    private void bindMedia() {

        if(story.getImages() != null && story.getImages().size() > 0) {
            mediaShown = true;
            // Images
            holder.imagesLayout.removeAllViews();
            MediaPost mediaPost = new MediaPost(activity);
            mediaPost.setIsDownloadDisabled(story.getDownloadDisabled());

            // Sized image entries are preferred; the plain image list is used only when the size
            // list is empty.
            if(story.getImagesSizes().size() > 0) {
                mediaPost.showImages(story.getImagesSizes(), false);
            } else {
                mediaPost.showImages(story.getImages(), false);
            }

            holder.imagesLayout.addView(mediaPost);

        } else {
            // Videos
            if(story.getVideos() != null && story.getVideos().size() > 0) {
                mediaShown = true;
                holder.imagesLayout.removeAllViews();
                mediaPost = new MediaPost(activity);
                // Here the download setting is converted to a boolean by WorkerUtils.isCountOne.
                // The image branch instead passes the raw value to setIsDownloadDisabled.
                mediaPost.showVideo(story.getVideos(), false, WorkerUtils.isCountOne(story.getDownloadDisabled()));
                holder.imagesLayout.addView(mediaPost);
            } else {
                // Link Share
                if(story.getExternalMedia().size() > 0) {

                    mediaShown = true;
                    // Only the first external media entry is previewed. listener.parseLinkPreview
                    // turns it into the NewsItem that the preview card displays.
                    NewsItem item = listener.parseLinkPreview(story.getExternalMedia().get(0));
                    holder.imagesLayout.removeAllViews();
                    MediaPost mediaPost = new MediaPost(activity);
                    // The cast requires the hosting Activity to be an AppCompatActivity; the
                    // preview is tied to that activity's lifecycle.
                    mediaPost.setLifecycle(((AppCompatActivity) activity).getLifecycle());
                    mediaPost.showShare(item, story.getExternalMedia().get(0), this, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Tapping the preview opens the same first link in an external
                                // handler. If no activity can handle the intent, the
                                // ActivityNotFoundException is caught and only printed, so the tap
                                // has no visible effect.
                                Intent browserIntent = new Intent(StringDecryptor.decrypt(-6526567816335746646L));
                                browserIntent.setData(Uri.parse(story.getExternalMedia().get(0)));
                                activity.startActivity(browserIntent);
                            } catch(ActivityNotFoundException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });

                    holder.imagesLayout.addView(mediaPost);
                }
            }
        }
    }

    /**
     * Always begins by hiding statusEvent and confirmRead and removing the click listener, so a
     * post that is not important shows neither. In bindEvent this runs after bindStatusEvent, so
     * the hide here replaces whatever status label that method showed.
     */
    private void bindImportant() {
        holder.statusEvent.setVisibility(View.GONE);
        holder.confirmRead.setVisibility(View.GONE);
        holder.confirmRead.setOnClickListener(null);
        if(story.isImportant()) {

            // Important posts always show confirmRead. Posts already read get a full-width
            // informational style with no click. Unread posts get a compact primary-colored button
            // plus an important label in statusEvent.
            holder.confirmRead.setVisibility(View.VISIBLE);

            if(story.isImportantRead()) {
                holder.confirmRead.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526569143480641110L)));
                Drawable d = activity.getResources().getDrawable(R.drawable.background_layout);
                d.setColorFilter(activity.getResources().getColor(R.color.info_survey), PorterDuff.Mode.SRC_ATOP);
                holder.confirmRead.setBackground(d);
                holder.confirmRead.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);

                android.view.ViewGroup.LayoutParams params = holder.confirmRead.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            else {
                String important = LanguageManager.getString(StringDecryptor.decrypt(-6526569220790052438L));
                holder.statusEvent.setText(important);

                holder.statusEvent.setVisibility(View.VISIBLE);
                holder.statusEvent.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                holder.statusEvent.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);

                holder.confirmRead.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526569336754169430L)));
                Drawable d = activity.getResources().getDrawable(R.drawable.background_button);
                d.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                holder.confirmRead.setBackground(d);
                holder.confirmRead.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);

                android.view.ViewGroup.LayoutParams params = holder.confirmRead.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.confirmRead.setPadding(AppUtils.dpToPx(15), AppUtils.dpToPx(5), AppUtils.dpToPx(15), AppUtils.dpToPx(5));

                // This is the only click set on confirmRead, and it is set only for unread
                // important posts. It forwards to listener.onDetailLoaded.
                holder.confirmRead.setOnClickListener(v -> {
                    listener.onDetailLoaded();
                });
            }
        }
    }

    /**
     * Only triggers the blocked display; the remaining bind steps still run afterwards.
     */
    private void checkAccess() {
        if(!listener.isInteractionAllowed()) {
            listener.showBlocked();
        }
    }

    /**
     * Runs only for events that are not informative. It clears containerBelowBody before adding
     * the invitation viewer, which drops anything earlier steps placed there.
     */
    private void bindInvitations() {
        if(!story.isEventInformative()) {
            CompanyArea area = listener.getCompanyArea();
            holder.containerBelowBody.removeAllViews();
            AddMemberViewer view = new AddMemberViewer(activity);
            // The viewer reports member changes back to this binder as its change listener.
            view.setChangeStatus(this);
            view.updateAssistanceTotal(story.getTotalInvitations(), story.getTotalRejected(), story.getTotalConfirmations());
            // The final 1 is passed through to addInvitations unchanged.
            view.addInvitations(story.getInvitations(), 1);
            view.setDefaultTextCounter(StringDecryptor.decrypt(-6526570380431222358L));

            // The add-member header needs all five conditions: interaction allowed, an own event
            // or invite permission, not cancelled, still before the confirmation deadline, and a
            // category of type 11 in the company area.
            if(listener.isInteractionAllowed() && (story.getEventIsOwn(currentUser) || story.getCanInvite() == 1) && story.getCancelled() == 0 && !story.isAfterEventConfirmationLimitDate() && (area.findCategoryByType(11) != null)) {
                view.addAddMemberHeader();
            }

            // The footer appears only when more invitations exist than are listed. For example, a
            // total of 12 with 5 listed entries shows it, 5 with 5 listed does not, and a total of
            // 0 never does.
            if(!(story.getTotalInvitations() == 0))
                if(story.getTotalInvitations() > story.getInvitations().size()) {
                    view.addInviteFooter();
                }



            holder.containerBelowBody.addView(view);

        }
    }

    /**
     * Appends to llEventDateLocation without clearing it. It relies on bindEventDate having
     * cleared and filled that row first, which is the order bindStory uses.
     */
    private void bindLocation() {

        LocationEvent location = story.getEventLocation();
        if(location != null && !location.isEmpty()) {

            // Without coordinates, a text row with a location icon is shown; otherwise a static
            // map is built from the title, latitude and longitude.
            if(TextUtils.isEmpty(location.getLatitude()) && TextUtils.isEmpty(location.getLatitude())) {
                DefaultStandOutView view = new DefaultStandOutView(activity);
                view.setText(location.getTitle());
                view.setIcon(R.drawable.wallcell_icon_event_location);
                holder.llEventDateLocation.addView(view);
            } else {
                StaticMapView view = new StaticMapView(activity, StaticMapView.MODE_DETAIL, location.getTitle(), location.getLatitude(), location.getLongitude());
                holder.llEventDateLocation.addView(view);
            }

        }
    }

    /**
     * The options action appears only when the experiment allows it for the current user. Its id
     * is the one createReactionView leaves out of the left-to-right chain, and the rule added
     * below pins it to the right edge instead.
     */
    private void bindOptions() {
        if(experiments.getBlockUser(currentUser.getId())) {
            TextView view = createReactionView(1856437, 0, R.drawable.wallcell_icon_options);

            int color = activity.getResources().getColor(R.color.text_normal);
            // Index 2 is the right-hand drawable, where createReactionView placed the options
            // icon. Its bounds are already set, so setReactionText can reuse it directly.
            Drawable d = view.getCompoundDrawables()[2];
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            setReactionText(view, StringDecryptor.decrypt(-6526569139185673814L), color, null, d);

            holder.reactionsLayout.addView(view);
            view.setOnClickListener(v -> {
                // The dialog targets the post's author. When it returns a result, the listener is
                // asked to close the detail screen.
                OptionsDialog dialog = new OptionsDialog(activity, v, story.getUserId(), story.getUserName(), result -> {
                    listener.onCloseRequested();
                });
                dialog.showOptions(false,true, true, true);
            });
        }
    }

    private void bindPoll() {

        if(story.getPoll() != null) {
            holder.containerBelowBody.removeAllViews();
            PollContainerView pollContainer = new PollContainerView(activity, story, pollListener);
            holder.containerBelowBody.addView(pollContainer);
        }
    }

    /**
     * forceTextView decides whether a zero count is replaced by a label; a positive count always
     * shows the number. Once the user has reacted, the view turns primary-colored and loses its
     * click.
     */
    private void bindReactions(boolean forceTextView) {
        final TextView view = createReactionView(1856432, R.drawable.wallcell_icon_reactions, 0);

        int color;
        String text = StringDecryptor.decrypt(-6526570852877624918L);
        Drawable d = activity.getResources().getDrawable(R.drawable.wallcell_icon_reactions);
        // setReactionText uses setCompoundDrawables, which needs bounds already set. The freshly
        // loaded drawable therefore copies the bounds of the intrinsic-sized one that
        // createReactionView installed.
        d.setBounds(view.getCompoundDrawables()[0].getBounds());

        if(story.getNumberReactions() > 0) {
            text = String.valueOf(story.getNumberReactions());
            if(story.getReacted() == 1) {
                color = WorkerUtils.primaryColor;
                view.setOnClickListener(null);
            } else {
                color = activity.getResources().getColor(R.color.text_normal);
                view.setOnClickListener(v -> {
                    if (!story.isReviewed()) {
                        // Passes action code 104 to the listener; taps on reviewed stories are
                        // ignored.
                        listener.onStoryItemAction(story, 104);
                    }
                });
            }
        } else {
            text = forceTextView ? LanguageManager.getString(StringDecryptor.decrypt(-6526570857172592214L)) : text;
            color = activity.getResources().getColor(R.color.text_normal);
            view.setOnClickListener(v -> {
                if (!story.isReviewed()) {
                    listener.onStoryItemAction(story, 104);
                }
            });
        }
        setReactionText(view, text, color, d, null);
        holder.reactionsLayout.addView(view);
    }

    private void setBodyStyle(Typeface bodyFont, int bodyColor) {
        holder.body.setTypeface(bodyFont);
        holder.body.setTextColor(bodyColor);
        holder.body.setLinkTextColor(WorkerUtils.primaryColor);
    }

    private void setStatusImageStyle(int visibility, int color) {
        holder.statusImage.setVisibility(visibility);
        holder.statusImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Tints both icons with the text color. mutate() gives each drawable its own state, so the
     * tint does not spread to other drawables loaded from the same resource. Both icons must
     * already have bounds, because setCompoundDrawables does not size them.
     */
    private void setReactionText(TextView target, String text, int color, Drawable leftIcon, Drawable rightIcon) {
        target.setText(text);
        target.setTextColor(color);

        if(leftIcon != null) {
            leftIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        if(rightIcon != null) {
            rightIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        target.setCompoundDrawables(leftIcon, null, rightIcon, null);
    }

    private void setTitleStyle(Typeface titleFont, int titleColor) {
        holder.title.setTypeface(titleFont);
        holder.title.setTextColor(titleColor);
    }

    /**
     * A null or empty value hides the target. Otherwise the text is rendered as HTML for type-one
     * or category 4 posts, or when it contains either of two fixed markers. All other text takes a
     * plain path that only linkifies URLs. Both results then pass through LinkSpanBuilder before
     * display.
     */
    private void bindText(TextViewCF target, String value) {

        if(!TextUtils.isEmpty(value)) {
            target.setVisibility(View.VISIBLE);
            Spanned spanned;

            if (WorkerUtils.isTypeOne(story.getCategoryType()) || story.getCategoryType() == 4
                    || value.contains(StringDecryptor.decrypt(-6526570981726643798L))
                    || value.contains(StringDecryptor.decrypt(-6526570994611545686L))) {
                // The HTML path trims, cleans and normalizes the raw text before parsing it, with
                // ListTagHandler handling list tags.
                String temp = WorkerUtils.trimTrailingSuffixes(value);
                temp = WorkerUtils.cleanText(temp);
                String response = WorkerUtils.normalizeSegments(temp);
                spanned = Html.fromHtml(response, null, new ListTagHandler());

            } else {
                String finalFormated = WorkerUtils.normalizeSegments(value);
                SpannableString text = new SpannableString(finalFormated);
                spanned = WorkerUtils.linkifyUrls(text);
            }

            LinkSpanBuilder builder = new LinkSpanBuilder(activity, currentUser, spanned);
            target.setText(builder.getText());
            // Selectable text together with LinkMovementMethod lets users copy the text while link
            // spans still receive taps.
            target.setTextIsSelectable(true);
            target.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            target.setVisibility(View.GONE);
        }

    }

    /**
     * type comes from the entry point. Types 5, 6 and 7 share the post by id, and attach the share
     * URL only for type-one categories that have one. Type 10 shares an id built from the story
     * id, a separator and the event date id. Any other type builds no share sheet on tap.
     */
    private void bindShare(final int type) {

        if(experiments.getInternalLinks(currentUser.getId())) {
            TextView view = createReactionView(1856436, R.drawable.wallcell_icon_share, 0);
            Drawable d = view.getCompoundDrawables()[0];

            // The primary color marks a post the user already shared. The label is the share count
            // when positive, otherwise a fixed text.
            int color = story.getShared() == 1 ? WorkerUtils.primaryColor : activity.getResources().getColor(R.color.text_normal);
            String text = story.getNumberShares() > 0 ? String.valueOf(story.getNumberShares()) : StringDecryptor.decrypt(-6526570384726189654L);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 7
                            || type == 5
                            || type == 6) {
                        if (WorkerUtils.isTypeOne(story.getCategoryType()) && !TextUtils.isEmpty(story.getShareUrl())) {
                            new ShareOptionsView(activity, v, StringDecryptor.decrypt(-6526577995408238166L),
                                    story.getTitle(), story.getShareUrl(), story.getId(), false);
                        } else {
                            new ShareOptionsView(activity, v, StringDecryptor.decrypt(-6526578016883074646L),
                                    story.getTitle(), null, story.getId(), false);
                        }

                    } else if(type == 10) {
                        new ShareOptionsView(activity, v, StringDecryptor.decrypt(-6526578038357911126L),
                                story.getTitle(), null, story.getId()+StringDecryptor.decrypt(-6526578064127714902L)+story.getIdEventDate(), false);
                    }
                }
            });

            setReactionText(view, text, color, d, null);

            holder.reactionsLayout.addView(view);
        }

    }

    /**
     * Runs only when bindMedia showed nothing. A shared post takes precedence; otherwise the first
     * token that WorkerUtils.extractTokens finds in the post text is previewed as a link.
     */
    private void bindSharedContent() {
        if(!mediaShown) {
            ArrayList<String> links = WorkerUtils.extractTokens(story.getText());
            if(story.getSharedPost() != null) {
                holder.imagesLayout.removeAllViews();
                mediaPost = new MediaPost(activity);
                // Tapping the embedded shared post hands it to listener.onStoryShare.
                mediaPost.showStory(story.getSharedPost(), v -> listener.onStoryShare(story.getSharedPost()));
                holder.imagesLayout.addView(mediaPost);
            } else if(links.size() > 0) {
                NewsItem item = listener.parseLinkPreview(links.get(0));
                holder.imagesLayout.removeAllViews();
                mediaPost = new MediaPost(activity);
                mediaPost.setLifecycle(((AppCompatActivity) activity).getLifecycle());
                mediaPost.showShare(item, links.get(0), this, false, v -> {
                    String link = links.get(0);
                    // Links containing a fixed marker are routed inside the app through
                    // UniversalLink. Any other link opens in an external handler, and a missing
                    // handler is caught and printed.
                    if (link.contains(StringDecryptor.decrypt(-6526571321029060182L))) {
                        UniversalLink universalLink = new UniversalLink(StringDecryptor.decrypt(-6526571445583111766L), link);
                        universalLink.redirection(activity, currentUser);
                    } else {
                        try {
                            Intent browserIntent = new Intent(StringDecryptor.decrypt(-6526571449878079062L));
                            browserIntent.setData(Uri.parse(links.get(0)));
                            activity.startActivity(browserIntent);
                        } catch(ActivityNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                holder.imagesLayout.addView(mediaPost);
            }
        }
    }

    /**
     * The author of a manually validated post sees one of four banners, one for each
     * valid/reviewed combination. Everyone else sees a banner only when the post is reviewed.
     * bindIdea and bindSurvey call this after bindActions, so the banner is added after bindVotes
     * has rebuilt containerBelowBody and is not cleared by it.
     */
    private void bindValidation() {
        if(currentUser.getId().equals(story.getUserId()) && story.isManualValidation()) {
            if(!story.isValid() && !story.isReviewed()) {
                showBanner(LanguageManager.getString(StringDecryptor.decrypt(-6526569405473646166L)));
            } else if(!story.isValid() && story.isReviewed()) {
                showBanner(LanguageManager.getString(StringDecryptor.decrypt(-6526569495667959382L)));
            } else if(story.isValid() && story.isReviewed()) {
                showBanner(LanguageManager.getString(StringDecryptor.decrypt(-6526569572977370710L)));
            } else if(story.isValid() && !story.isReviewed()) {
                showBanner(LanguageManager.getString(StringDecryptor.decrypt(-6526569637401880150L)));
            }
        } else {
            if(story.isReviewed()) {
                showBanner(LanguageManager.getString(StringDecryptor.decrypt(-6526569680351553110L)));
            }
        }
    }

    /**
     * Picks one status label by priority. Disabled comes first; then, for category 10, cancelled,
     * finished, started and past the confirmation limit, in that order, or else hidden. Other
     * categories hide the label. For example, an event whose start has passed but whose finish has
     * not fails the finish check and shows the started label.
     */
    private void bindStatusEvent() {
        if (story.getDisabled() == 1) {
            holder.statusEvent.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526569873625081430L)).toUpperCase());
            holder.statusEvent.setVisibility(View.VISIBLE);
            // Each status gets its own background tint, parsed from a fixed color string.
            holder.statusEvent.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-6526569938049590870L)), PorterDuff.Mode.SRC_ATOP);
        }
        else if(story.getCategoryType() == 10) {
            if(story.getCancelled() == 1) {
                holder.statusEvent.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526569980999263830L)).toUpperCase());
                holder.statusEvent.setVisibility(View.VISIBLE);
                holder.statusEvent.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-6526570023948936790L)), PorterDuff.Mode.SRC_ATOP);
            } else if(DateUtils.isAfter(DateUtils.currentTimestamp(), story.getEventDateFinish())) {
                holder.statusEvent.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526570066898609750L)).toUpperCase());
                holder.statusEvent.setVisibility(View.VISIBLE);
                holder.statusEvent.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-6526570105553315414L)), PorterDuff.Mode.SRC_ATOP);
            } else if (DateUtils.isAfter(DateUtils.currentTimestamp(), story.getEventDateStart())) {
                holder.statusEvent.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526570148502988374L)).toUpperCase());
                holder.statusEvent.setVisibility(View.VISIBLE);
                holder.statusEvent.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-6526570182862726742L)), PorterDuff.Mode.SRC_ATOP);
            } else if (story.isAfterEventConfirmationLimitDate()) {
                holder.statusEvent.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526570225812399702L)).toUpperCase());
                holder.statusEvent.setVisibility(View.VISIBLE);
                holder.statusEvent.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-6526570337481549398L)), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.statusEvent.setVisibility(View.GONE);
            }
        }
        else {
            holder.statusEvent.setVisibility(View.GONE);
        }
    }

    /**
     * Always rebuilds containerBelowBody. After the user has voted it holds a VotesView with yes,
     * maybe and no counts; otherwise it is emptied. Anything a later step adds there, such as a
     * validation banner, comes after this.
     */
    private void bindVotes(boolean forceTextView) {
        final TextView view = createReactionView(1856435, R.drawable.wallcell_icon_votes, 0);

        int color;
        String text = StringDecryptor.decrypt(-6526570608064489046L);
        Drawable d = activity.getResources().getDrawable(R.drawable.wallcell_icon_votes);
        d.setBounds(view.getCompoundDrawables()[0].getBounds());

        if(story.getVoted() == 1) {
            color = WorkerUtils.primaryColor;
            view.setOnClickListener(null);
            ArrayList<VoteEntry> entries = new ArrayList<>();
            entries.add(new VoteEntry(R.drawable.vote_icon_yes, story.getNumberVotesLike()));
            entries.add(new VoteEntry(R.drawable.vote_icon_maybe, story.getNumberVotesIndifferent()));
            entries.add(new VoteEntry(R.drawable.vote_icon_no, story.getNumberVotesNoLike()));
            holder.containerBelowBody.removeAllViews();
            holder.containerBelowBody.addView(new VotesView(activity, entries));
        } else {
            holder.containerBelowBody.removeAllViews();
            color = activity.getResources().getColor(R.color.text_normal);
            view.setOnClickListener(v -> {
                if (!story.isReviewed()) {
                    listener.onVoteClick(story);
                }
            });
        }

        // A positive total always wins. The label replaces a zero count only when forceTextView is
        // true, and it is shown in lowercase.
        if(story.getNumberVotes() > 0) {
            text = String.valueOf(story.getNumberVotes());
        } else if(forceTextView) {
            text = LanguageManager.getString(StringDecryptor.decrypt(-6526570612359456342L)).toLowerCase();
        }

        setReactionText(view, text, color, d, null);

        holder.reactionsLayout.addView(view);
    }

    /**
     * When neither a URL nor a document is set, the section is hidden and its container emptied.
     * Otherwise each button is shown only if its own value exists, and the container is rebuilt
     * with a fresh AdditionalInfoView.
     */
    private void bindAdditionalInfo() {
        if(TextUtils.isEmpty(story.getUrl()) && TextUtils.isEmpty(story.getDocumentUrl())) {
            holder.containerAdditionalInfo.removeAllViews();
            holder.additionalInfo.setVisibility(View.GONE);
        } else {
            holder.additionalInfo.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(story.getUrl())) {
                holder.layoutUrl.setVisibility(View.VISIBLE);
                holder.layoutUrl.getBackground().setColorFilter(activity.getResources().getColor(R.color.additional_info_button), PorterDuff.Mode.SRC_ATOP);
                holder.layoutUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both the URL button and the document button forward a tap to
                        // listener.onDetailClosed.
                        listener.onDetailClosed();
                    }
                });
                holder.url.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);

            } else {
                holder.layoutUrl.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(story.getDocumentUrl())) {
                holder.layoutDocument.setVisibility(View.VISIBLE);
                holder.layoutDocument.getBackground().setColorFilter(activity.getResources().getColor(R.color.additional_info_button), PorterDuff.Mode.SRC_ATOP);
                holder.layoutDocument.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDetailClosed();
                    }
                });
                holder.document.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);

            } else {
                holder.layoutDocument.setVisibility(View.GONE);
            }

            holder.containerAdditionalInfo.removeAllViews();
            // The view calls back into this binder as its AdditionalInfoListener.
            AdditionalInfoView view = new AdditionalInfoView(activity, new AdditionalInfo(story.getUrl(), story.getDocumentTitle(), story.getDocumentUrl()), this);
            holder.containerAdditionalInfo.addView(view);

        }
    }

    /**
     * isConfirmed is fixed when binding. The same value is passed to onAttachmentChanged on every
     * tap, together with the event, date and title, so the listener decides what to change from
     * that state.
     */
    private void bindConfirmed(boolean forceTextView) {
        final TextView view = createReactionView(1856434, R.drawable.wallcell_icon_event_confirmed, 0);

        boolean isConfirmed = story.getConfirmed() == 1;
        int color;
        String text = StringDecryptor.decrypt(-6526570633834292822L);
        Drawable d = activity.getResources().getDrawable(R.drawable.wallcell_icon_event_confirmed);
        d.setBounds(view.getCompoundDrawables()[0].getBounds());

        if(isConfirmed) {
            text = forceTextView ? LanguageManager.getString(StringDecryptor.decrypt(-6526570638129260118L)) : text;
            color = WorkerUtils.primaryColor;
        } else {
            text = forceTextView ? LanguageManager.getString(StringDecryptor.decrypt(-6526570749798409814L)) : text;
            color = activity.getResources().getColor(R.color.text_normal);
        }

        view.setOnClickListener(v -> listener.onAttachmentChanged(isConfirmed, story.getEventId(), story.getIdEventDate(), story.getTitle()));

        setReactionText(view, text, color, d, null);

        holder.reactionsLayout.addView(view);
    }

    private void bindComments(boolean forceTextView) {
        if (story != null) {
            final TextView view = createReactionView(1856433, R.drawable.wallcell_icon_comments, 0);

            int color;
            String text = StringDecryptor.decrypt(-6526570913007167062L);
            Drawable d = view.getCompoundDrawables()[0];

            // The color shows whether the user has commented. Both branches below open the story
            // on tap unless it is reviewed; they differ only in the label, which is the count when
            // positive, else a label when forceTextView is set.
            if (story.getCommented() == 1) {
                color = WorkerUtils.primaryColor;
            } else {
                color = activity.getResources().getColor(R.color.text_normal);
            }
            if (story.getNumberComments() > 0) {
                text = String.valueOf(story.getNumberComments());
                view.setOnClickListener(v -> {
                    if (!story.isReviewed()) {
                        listener.onStoryClick(story);
                    }
                });

            } else {
                text = forceTextView ? LanguageManager.getString(StringDecryptor.decrypt(-6526570917302134358L)) : text;
                view.setOnClickListener(v -> {
                    if (!story.isReviewed()) {
                        listener.onStoryClick(story);
                    }
                });
            }
            setReactionText(view, text, color, d, null);

            holder.reactionsLayout.addView(view);
        }
    }

    /**
     * Reuses the TextView with id 1856431 if containerBelowBody already has one, so calling this
     * again updates a single banner instead of stacking several. The layout-params cast below
     * assumes the container gives LinearLayout params to views added without params, as a
     * LinearLayout does.
     */
    private void showBanner(String text) {
        holder.containerBelowBody.setVisibility(View.VISIBLE);
        TextView textReviewed = (TextView) holder.containerBelowBody.findViewById(1856431);
        if (textReviewed == null) {
            textReviewed = new TextView(activity);
            holder.containerBelowBody.addView(textReviewed);
        }

        textReviewed.setId(1856431);
        textReviewed.setText(text.toUpperCase());
        textReviewed.setTextColor(Color.BLACK);
        textReviewed.setGravity(Gravity.CENTER);
        textReviewed.setTypeface(null, Typeface.BOLD);
        // The top margin separates the banner from a votes summary, or from the space left by an
        // empty body.
        if(story.getVoted() == 1 || TextUtils.isEmpty(story.getText())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textReviewed.getLayoutParams();
            params.setMargins(0, AppUtils.dpToPx(8), 0, 0);
            textReviewed.setLayoutParams(params);
        }
        textReviewed.setPadding(0, AppUtils.dpToPx(4), 0, AppUtils.dpToPx(4));
        Drawable d = activity.getResources().getDrawable(R.drawable.background_layout_reviewed);
        textReviewed.setBackground(d);
    }

    /**
     * Builds one action item for reactionsLayout. It reads the child count before the caller adds
     * the new view, so each view must be added right after it is created for the RIGHT_OF chain to
     * point at the previous item. For example, the third item sees count 2 and is placed right of
     * child index 1. The first item gets no rules.
     */
    private TextView createReactionView(int id, int leftIcon, int rightIcon) {
        TextView view = new TextView(activity);

        view.setId(id);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        view.setPadding(0,AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        view.setMinWidth(AppUtils.dpToPx(55));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextAppearance(activity, R.style.TextSmall);
        // The intrinsic-bounds variant gives these drawables bounds, which the bind methods later
        // copy or reuse when calling setCompoundDrawables.
        view.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, rightIcon, 0);

        int count = holder.reactionsLayout.getChildCount();

        // The options view is aligned to the right, the rest are chained after the last one
        if(count > 0 && id != 1856437) {
            params.addRule(RelativeLayout.RIGHT_OF, holder.reactionsLayout.getChildAt(count-1).getId());
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }

        view.setLayoutParams(params);

        return view;
    }

    /**
     * Avatars are hidden for type-one categories, category 4 and admin posts. A post with no user
     * id gets a default face and no click handlers. Unless it is an admin or category 4 post, its
     * name is also replaced by a fixed string.
     */
    private void bindUser() {
        holder.userName.setText(story.getUserName());

        if (WorkerUtils.isTypeOne(story.getCategoryType()) || story.getCategoryType() == 4 || story.getIsAdmin() != 0) {
            holder.userImage.setVisibility(View.GONE);
        } else {
            holder.userImage.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(story.getUserId())) {
                holder.userImage.setImageResource(R.drawable.wow_icon_face);
            } else {
                imageLoader.id(holder.userImage);
                imageLoader.image(UrlUtils.rewriteImageUrl(story.getUserImage(), StringDecryptor.decrypt(-6526570389021156950L)), true, true);

                // Availability 0 hides the indicator; any other value is turned into an icon by
                // AppUtils and loaded through AQuery.
                if (story.getUserAvailability() != 0) {
                    Drawable drawable = AppUtils.getCoworkerAvailabilityIcon(activity, story.getUserAvailability());
                    holder.userAvailability.setVisibility(View.VISIBLE);
                    imageLoader.id(holder.userAvailability);
                    imageLoader.image(drawable);
                } else {
                    holder.userAvailability.setVisibility(View.GONE);
                }
            }
        }

        if(TextUtils.isEmpty(story.getUserId())) {
            if(story.getIsAdmin() == 0 && (story.getCategoryType() != (4))) {
                holder.userName.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526570414790960726L)));
            }
        } else {
            holder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same exclusions as for the avatar are checked again at tap time, so
                    // admin, type-one and category 4 posts never open a profile.
                    if (story.getIsAdmin() == 0 && !WorkerUtils.isTypeOne(story.getCategoryType())
                            && (story.getCategoryType() != (4))) {
                        listener.openUserProfile(story.getUserId(), story.getUserName(), story.getUserLastName());
                    }
                }
            });
            holder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (story.getIsAdmin() == 0 && !WorkerUtils.isTypeOne(story.getCategoryType())
                            && (story.getCategoryType() != (4))) {
                        listener.openUserProfile(story.getUserId(), story.getUserName(), story.getUserLastName());
                    }
                }
            });
        }
    }

    /**
     * Makes the date/location row visible, clears it and adds the date view. bindLocation appends
     * to this row afterwards, which is why the clearing has to happen here first.
     */
    private void bindEventDate() {
        holder.llEventDateLocation.setVisibility(View.VISIBLE);
        holder.llEventDateLocation.removeAllViews();
        DateDetailEvent view = new DateDetailEvent(activity, story.getEventId());
        view.setDates(story.getEventDateStart(), story.getEventDateFinish(), story.getTitle());
        holder.llEventDateLocation.addView(view);

        // Concurrent dates get an extra view, built by the date view itself, which receives the
        // listener.
        if(story.getConcurrentDates().size() > 0) {
            holder.llEventDateLocation.addView(view.buildConcurrentDatesView(activity, story, listener));
        }
    }

    /**
     * Recurses depth-first, so every descendant gets the same enabled state, not only the direct
     * children.
     */
    private void setChildrenEnabled(boolean enabled, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setEnabled(enabled);

            if (child instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) child);
            }
        }
    }

    /**
     * A disabled post hides the action row and disables every view below the body. It must run
     * after those views are added, since views added later would stay enabled.
     */
    private void bindDisabled() {
        if (story.getDisabled() == 1) {
            holder.reactionsLayout.setVisibility(View.GONE);
            setChildrenEnabled(false, holder.containerBelowBody);
        }
    }

    /**
     * Joins two strings from LanguageManager with the edit date formatted in two patterns,
     * separated by fixed pieces. An empty edit date leaves the view unchanged.
     */
    private void bindEditDate() {
        if(!TextUtils.isEmpty(story.getEditDate())) {
            holder.editDate.setVisibility(View.VISIBLE);
            holder.editDate.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526569719006258774L)) + StringDecryptor.decrypt(-6526569761955931734L)
                    + DateUtils.formatDate(story.getEditDate(), StringDecryptor.decrypt(-6526569770545866326L))
                    + StringDecryptor.decrypt(-6526569817790506582L) + LanguageManager.getString(StringDecryptor.decrypt(-6526569826380441174L))
                    + StringDecryptor.decrypt(-6526569839265343062L) + DateUtils.formatDate(story.getEditDate(), StringDecryptor.decrypt(-6526569847855277654L)));
        }
    }

    /**
     * Tapping the group row asks the listener to switch to that group's tab by its id.
     */
    private void bindGroup() {
        if(!TextUtils.isEmpty(story.getGroupName())) {
            holder.groupStory.setVisibility(View.VISIBLE);
            holder.groupStory.bind(story.getGroupName(), story.getGroupImage(), story.getGroupIncludeAll());
            holder.groupStory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTabSelected(story.getGroupId());
                }
            });
        } else {
            holder.groupStory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListChanged() {

    }

    @Override
    public void onMemberClick(Coworker coworker) {

    }

    @Override
    public void onMaxMembersReached() {

    }

    @Override
    public void onMembersEmptied() {

    }

    @Override
    public void onMembersUpdated() {

    }

    /**
     * Opens the invitation list for this event date, passing the number of invitations the story
     * currently holds.
     */
    @Override
    public void onInviteClick() {
        Intent intent = new Intent(activity, InvitationsEventsActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526571183590106710L), story.getEventId());
        intent.putExtra(StringDecryptor.decrypt(-6526571222244812374L), story.getIdEventDate());
        intent.putExtra(StringDecryptor.decrypt(-6526571282374354518L), story.getInvitations().size());
        activity.startActivity(intent);
    }

    @Override
    public void onTextClicked(String text) {
        listener.openTextLink(text);
    }

    @Override
    public void onHashtagDetach(Hashtag hashtag) {
        listener.onHashtagClick(hashtag);
    }

    @Override
    public void onDocumentClicked() {
        listener.onRefreshRequested2();
    }

    // Opening the post's link preview counts as opening its content, like its document
    @Override
    public void onPreviewClicked() {
        listener.onRefreshRequested2();
    }

    /**
     * A non-null coworker opens its profile when profiles are enabled and it is not the current
     * user. Otherwise, if the company area exists and allows interaction, the current confirmation
     * state is sent through onAttachmentChanged. A null coworker starts the invitation picker for
     * the group, event and date.
     */
    @Override
    public void onCoworkerClick(Coworker coworker) {
        if (coworker != null) {
            if (currentUser.getConfig().isProfileEnabled() && !coworker.getId().equals(currentUser.getId())) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra(StringDecryptor.decrypt(-6526571011791414870L), coworker);
                activity.startActivity(intent);
            } else {
                CompanyArea area = listener.getCompanyArea();
                if (area == null || !area.isInteractiveEnabled()) {
                    return;
                }
                boolean isConfirmed = story.getConfirmed() == 1;
                listener.onAttachmentChanged(isConfirmed, story.getEventId(), story.getIdEventDate(), story.getTitle());
            }
        } else {
            Intent intent = new Intent(activity, InvitationCoworkerActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-6526571050446120534L), story.getGroupId());
            intent.putExtra(StringDecryptor.decrypt(-6526571084805858902L), story.getEventId());
            intent.putExtra(StringDecryptor.decrypt(-6526571123460564566L), story.getIdEventDate());
            // With request code 121, the result is delivered to the hosting activity's
            // onActivityResult, not to this binder.
            activity.startActivityForResult(intent, 121);
        }
    }

    @Override
    public void onHashtagClick(Hashtag hashtag) {
        listener.onHashtagRemoved(hashtag);
    }

    @Override
    public void onItemClicked(int userId) {
        // The numeric id is passed as a string, with no first or last name.
        listener.openUserProfile(String.valueOf(userId), null,null);
    }

    @Override
    public void onShare(String text, String url) {
        listener.onLinkClick(text, url);
    }

    /**
     * Works out which actions the entry point's flags and the story's state allow, after clearing
     * reactionsLayout. It then adds them left to right in a fixed order (confirm, votes,
     * reactions, comments, share) with options pinned to the right.
     */
    public void bindActions(boolean confirmable, boolean votable, boolean responsive, boolean answerable, boolean optionable, int type) {
        holder.reactionsLayout.removeAllViews();
        CompanyArea area = listener.getCompanyArea();
        // Confirming also needs an interactive area and an event that is not informative and not
        // cancelled. The deadline must still be open unless the user already confirmed, so a
        // confirmed user keeps the action after the deadline.
        boolean canConfirm =
                confirmable
                        && area != null
                        && area.isInteractiveEnabled()
                        && !story.isEventInformative()
                        && story.getCancelled() != 1
                        && !(story.isAfterEventConfirmationLimitDate() && story.getConfirmed() != 1);
        // A missing company area does not block voting, whereas confirming requires one.
        boolean canVote = votable && ( area == null || (area.isInteractiveComment() && area.isInteractiveEnabled()));
        boolean canFavorite = responsive && listener.isInteractionAllowed() && listener.isVotingAllowed();
        boolean canComment = answerable && listener.isInteractionAllowed() && listener.isCommentAllowed();
        // Options are offered only on other users' posts outside category 1.
        boolean canOptions = optionable && !story.getUserId().equals(currentUser.getId()) && story.getCategoryType() != 1;

        // Ideas and surveys under manual validation hide the action row while not valid; the items
        // below are still built.
        if( (type == 6 || type == 7) && story.isManualValidation()) {
            if(!story.isValid()) {
                holder.reactionsLayout.setVisibility(View.GONE);
            }
        }


        // Labels are only shown when few actions are visible
        int positive = 1;
        for(Boolean b : Arrays.asList(canConfirm, canVote, canFavorite,canComment,canOptions)) {
            if(b) {
                positive++;
            }
        }
        // positive starts at 1, so labels stay on while at most three of the five flags are true.
        // For example, confirm, reactions and comments give 4, so labels are on; adding options
        // gives 5, so only counts are shown. Share is always bound but not counted.
        boolean textOn = positive <= 4;
        if(canConfirm) {
            bindConfirmed(textOn);
        }
        if(canVote) {
            bindVotes(textOn);
        }
        if(canFavorite) {
            bindReactions(textOn);
        }
        if(canComment) {
            bindComments(textOn);
        }

        bindShare(type);
        if(canOptions) {
            bindOptions();
        }
    }

    /**
     * The only entry point that enables confirming and that binds event date, location,
     * invitations and hashtag; it shares with type 10. The story is assigned first because every
     * step reads the field. bindMedia must stay before bindSharedContent, and bindEventDate before
     * bindLocation.
     */
    public void bindStory(Story story) {
        this.story = story;
        holder.itemLayout.setBackgroundResource(R.drawable.background_layout_white);
        setTitleStyle(Typeface.DEFAULT_BOLD, WorkerUtils.primaryColor);
        setBodyStyle(null, activity.getResources().getColor(R.color.text_normal));
        bindUser();
        holder.date.setText(DateUtils.formatRelativeTime(story.getDateUtc()));
        bindText(holder.title, story.getTitle());
        bindText(holder.body, story.getText());
        bindMedia();
        bindStatusImage(false);

        bindActions(true, false,true, true, true, 10);
        bindSharedContent();
        checkAccess();
        linkMentions();
        bindGroup();
        bindEventDate();
        bindStatusEvent();
        bindLocation();
        bindInvitations();
        addHashtag();
        bindEditDate();
        bindDisabled();
        bindAdditionalInfo();
    }

    /**
     * Uses a font loaded from assets for title and body, a tinted status image, voting instead of
     * confirming, share type 7, and the validation banner at the end.
     */
    public void bindIdea(Story story) {
        this.story = story;
        Typeface bodyFont = Typeface.createFromAsset(activity.getAssets(), StringDecryptor.decrypt(-6526569074761164374L));
        holder.itemLayout.setBackgroundResource(R.drawable.wallcell_background_1);
        setTitleStyle(bodyFont, WorkerUtils.primaryColor);
        setBodyStyle(bodyFont, activity.getResources().getColor(R.color.text_color_idea));
        setStatusImageStyle(View.VISIBLE, WorkerUtils.primaryColor);
        bindUser();
        holder.date.setText(DateUtils.formatRelativeTime(story.getDateUtc()));
        bindText(holder.title, story.getTitle());
        bindText(holder.body, story.getText());

        bindMedia();
        bindStatusImage(false);
        bindActions(false, true, true, true, true, 7);
        bindSharedContent();
        checkAccess();
        linkMentions();
        bindStatusEvent();
        bindGroup();
        bindEditDate();
        bindDisabled();
        bindValidation();
        bindAdditionalInfo();
    }

    /**
     * Uses the post's own status image, enables neither confirming nor voting, shares with type 5,
     * and adds the poll and the important-read controls. bindImportant runs after bindStatusEvent
     * and resets statusEvent.
     */
    public void bindEvent(Story story) {

        this.story = story;
        holder.itemLayout.setBackgroundResource(R.drawable.background_layout_white);
        setTitleStyle(Typeface.DEFAULT_BOLD, WorkerUtils.primaryColor);
        setBodyStyle(null, activity.getResources().getColor(R.color.text_normal));
        bindUser();
        holder.date.setText(DateUtils.formatRelativeTime(story.getDateUtc()));
        bindText(holder.title, story.getTitle());
        bindText(holder.body, story.getText());

        bindMedia();
        bindStatusImage(true);
        bindActions(false,false, true, true, true, 5);
        bindPoll();
        bindSharedContent();
        checkAccess();
        linkMentions();
        bindStatusEvent();
        bindGroup();
        bindEditDate();
        bindDisabled();
        bindImportant();
        bindAdditionalInfo();

    }

    /**
     * Same step order as bindIdea, but with a different asset font and background and share type
     * 6.
     */
    public void bindSurvey(Story story) {
        this.story = story;
        Typeface bodyFont = Typeface.createFromAsset(activity.getAssets(), StringDecryptor.decrypt(-6526569010336654934L));
        holder.itemLayout.setBackgroundResource(R.drawable.wallcell_background_2);
        setTitleStyle(bodyFont, WorkerUtils.primaryColor);
        setBodyStyle(bodyFont, activity.getResources().getColor(R.color.text_color_idea));
        setStatusImageStyle(View.VISIBLE, WorkerUtils.primaryColor);
        bindUser();
        holder.date.setText(DateUtils.formatRelativeTime(story.getDateUtc()));
        bindText(holder.title, story.getTitle());
        bindText(holder.body, story.getText());

        bindMedia();
        bindStatusImage(false);
        bindActions(false, true, true, true, true, 6);
        bindSharedContent();
        checkAccess();
        linkMentions();
        bindStatusEvent();
        bindGroup();
        bindEditDate();
        bindDisabled();
        bindValidation();
        bindAdditionalInfo();
    }

}
