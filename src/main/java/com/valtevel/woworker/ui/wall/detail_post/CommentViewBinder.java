/*
 * Fills one comment row of the post detail list, held by a CommentHolder, from a Comment, and
 * sends taps on that row back to a WallDetailListener. bindComment picks one of four layouts: a
 * deleted comment seen by its own author, a deleted comment seen by anyone else as an italic
 * placeholder, a blocked comment whose tap opens a dialog, and the normal layout with header,
 * avatar, edit line, text, media and click handlers. bindSpecialComment instead draws a tinted
 * card for a comment that the adapter singles out by id. The full layouts call bindMedia before
 * bindLinkPreview, because bindMedia sets hasMedia and a set flag stops the preview. Mention and
 * link spans call back into this object through its SpanClickListener and ShareListener methods,
 * which forward to the listener.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.TextClickSpan;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.links.LinkSpanBuilder;

import java.util.ArrayList;

/**
 * WallDetailAdapter builds a new binder for every bind, so per-instance state such as hasMedia and
 * mediaPost starts empty for each comment and never needs a reset.
 */
class CommentViewBinder implements TextClickSpan.SpanClickListener, ShareListener {

    private Activity activity;
    /**
     * A recycled row: every bind must set or hide each view it touches, or values from the comment
     * shown there before stay visible.
     */
    private CommentHolder holder;
    private AQuery imageLoader;
    private WallDetailListener listener;
    /**
     * Compared with the comment's user id to decide between the author's own layout and the layout
     * shown to others.
     */
    private final UserSession currentUser;
    /**
     * The post that owns the comments; its availability flag gates the availability icon and its
     * download flag is passed to MediaPost.
     */
    private Story story;

    // set once images or videos are shown, so no link preview is added
    private boolean hasMedia = false;
    /**
     * Holds the MediaPost built for a video or link preview; the image branch of bindMedia uses a
     * local MediaPost instead.
     */
    private MediaPost mediaPost;

    public CommentViewBinder(
            Activity activity,
            CommentHolder holder,
            AQuery imageLoader,
            WallDetailListener listener,
            UserSession currentUser,
            Story story
    ) {
        this.activity = activity;
        this.holder = holder;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.currentUser = currentUser;
        this.story = story;
    }

    /**
     * Clearing imagesLayout first drops media or previews that a recycled holder may still hold
     * from an earlier comment.
     */
    public void bindSpecialComment(Comment comment, int categoryType) {
        holder.imagesLayout.removeAllViews();

        GradientDrawable background = null;
        // Category 7 uses the idea colour and 6 the suggestion colour; any other category leaves
        // itemLayout's current background as it is.
        if (7 == categoryType) {
            // A GradientDrawable with two equal colours gives a flat fill that can still take the
            // stroke and rounded corners set below.
            background = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            activity.getResources().getColor(R.color.background_primary_idea),
                            activity.getResources().getColor(R.color.background_primary_idea)
                    }
            );
        } else if (6 == categoryType) {
            background = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            activity.getResources().getColor(R.color.background_primary_suggestion),
                            activity.getResources().getColor(R.color.background_primary_suggestion)
                    }
            );
        }

        if (background != null) {
            background.setShape(GradientDrawable.RECTANGLE);
            // The border is 1dp of black with alpha factor 0.2 applied by WorkerUtils.withAlpha,
            // and the corners are rounded by 4dp.
            background.setStroke(AppUtils.dpToPx(1), WorkerUtils.withAlpha(Color.BLACK, 0.2f));
            background.setCornerRadius(AppUtils.dpToPx(4));
            holder.itemLayout.setBackground(background);
        }

        holder.itemHeader.setVisibility(View.VISIBLE);
        holder.userName.setVisibility(View.VISIBLE);
        holder.date.setVisibility(View.VISIBLE);
        // The header shows a fixed localized label instead of an author name, and the avatar is
        // hidden further down.
        holder.userName.setText(LanguageManager.getString(g.b.a.a_2.a(-6526568580839925334L)));

        holder.date.setText(DateUtils.formatRelativeTime(comment.getDateUtc()));
        holder.body.setVisibility(View.VISIBLE);

        // The text is set plainly, without the span building, Linkify or mention setup that
        // bindComment applies.
        holder.body.setText(comment.getComment());
        holder.body.setLinkTextColor(WorkerUtils.primaryColor);
        holder.answer.setVisibility(View.GONE);
        holder.userImage.setVisibility(View.GONE);

        holder.reactionImage.setVisibility(View.GONE);
        holder.editDate.setVisibility(View.GONE);

        // Removing the listener keeps a recycled row from firing a click handler left by an
        // earlier comment.
        holder.container.setOnClickListener(null);
    }

    public void bindComment(Comment comment) {
        holder.imagesLayout.removeAllViews();
        // Resetting to the white background undoes any tint that bindSpecialComment left on a
        // recycled holder.
        holder.itemLayout.setBackgroundResource(R.drawable.background_layout_white);

        if (comment.isDeletedByOp()) {

            // comment.getUserId() is dereferenced here, so it must not be null for a comment
            // flagged as deleted.
            if (comment.getUserId().equals(this.currentUser.getId())) {

                holder.userName.setText(comment.completeName());
                holder.itemHeader.setVisibility(View.VISIBLE);
                holder.userName.setVisibility(View.VISIBLE);
                holder.date.setVisibility(View.VISIBLE);
                holder.userImage.setVisibility(View.VISIBLE);
                // The avatar URL is passed through UrlUtils.rewriteImageUrl before loading. The
                // shared AQuery must first be pointed at the target view with id(), because
                // image() loads into the view selected last; the two true flags turn on AQuery's
                // memory and file caches.
                String imageUrl = UrlUtils.rewriteImageUrl(comment.getUserImage(), g.b.a.a_2.a(-6526567932299863638L));
                imageLoader.id(holder.userImage);
                imageLoader.image(imageUrl, true, true);

                holder.container.setOnClickListener(null);

                holder.editDate.setVisibility(View.VISIBLE);
                // In this branch the edit line shows a fixed localized label instead of an edit
                // timestamp.
                holder.editDate.setText(LanguageManager.getString(g.b.a.a_2.a(-6526567958069667414L)));

                if (comment.getReactionImage() != null) {
                    holder.reactionImage.setVisibility(View.VISIBLE);
                    GlideUtils.forActivity(activity).load(comment.getReactionImage()).into(holder.reactionImage);
                } else holder.reactionImage.setVisibility(View.GONE);

                holder.date.setText(DateUtils.formatRelativeTime(comment.getDateUtc()));
                holder.body.clearWatchers();

                if (!TextUtils.isEmpty(comment.getComment())) {
                    holder.body.setVisibility(View.VISIBLE);

                    String message = comment.getComment();
                    // The text goes through normalizeSegments, then linkifyUrls, then
                    // LinkSpanBuilder, and the result is copied into a new SpannableString for the
                    // TextView.
                    message = WorkerUtils.normalizeSegments(message);

                    SpannableString spannableString = new SpannableString(message);
                    spannableString = WorkerUtils.linkifyUrls(spannableString);
                    LinkSpanBuilder linkSpanBuilder = new LinkSpanBuilder(activity, currentUser, spannableString);
                    holder.body.setText(new SpannableString(linkSpanBuilder.getText()));

                    holder.body.setLinkTextColor(WorkerUtils.primaryColor);
                    // The 10dp bottom padding is applied only when there is text; an empty comment
                    // hides the body.
                    holder.body.setPadding(0, 0, 0, AppUtils.dpToPx(10));
                } else holder.body.setVisibility(View.GONE);

                // Linkify and the movement method run after setText so they act on the new text;
                // LinkMovementMethod is what makes link and click spans answer taps, and
                // setTextIsSelectable keeps the text copyable.
                Linkify.addLinks(holder.body, Linkify.ALL);
                holder.body.setTextIsSelectable(true);
                holder.body.setMovementMethod(LinkMovementMethod.getInstance());

                // Passing this as the click listener sends mention and tag taps back to
                // onItemClicked and onTextClicked.
                AppUtils.setupMentions(activity, holder.body, this, comment.getMentions());
                // bindMedia must run first: if it finds images or videos it sets hasMedia, and
                // bindLinkPreview then adds nothing.
                bindMedia(comment);
                bindLinkPreview(comment);

                if (comment.isCommentChild()) {
                    holder.answer.setVisibility(View.GONE);
                    // The cast assumes the body sits in a LinearLayout; other layout params would
                    // throw ClassCastException. A reply gets a 5dp bottom margin on the body, a
                    // top-level comment 0dp.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.body.getLayoutParams();
                    layoutParams.bottomMargin = AppUtils.dpToPx(5);
                    holder.body.setLayoutParams(layoutParams);
                } else {
                    holder.answer.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.body.getLayoutParams();
                    layoutParams.bottomMargin = AppUtils.dpToPx(0);
                    holder.body.setLayoutParams(layoutParams);
                }
            } else {
                // A deleted comment seen by another user shows only an italic, hint-coloured
                // placeholder; the header, avatar, reaction and edit line are hidden.
                holder.userName.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
                holder.body.setVisibility(View.VISIBLE);
                holder.itemHeader.setVisibility(View.GONE);

                SpannableString spannableString = new SpannableString(LanguageManager.getString(g.b.a.a_2.a(-6526568069738817110L)));
                // Both spans cover the whole text, from 0 to its length.
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_hint)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.body.setText(spannableString);

                holder.body.setLinkTextColor(WorkerUtils.primaryColor);

                holder.answer.setVisibility(View.GONE);
                holder.userImage.setVisibility(View.GONE);
                holder.reactionImage.setVisibility(View.GONE);
                holder.editDate.setVisibility(View.GONE);

                holder.container.setOnClickListener(null);
            }
        } else {
            if (comment.isBlocked()) {
                holder.userName.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
                holder.body.setVisibility(View.VISIBLE);
                holder.itemHeader.setVisibility(View.GONE);

                // The message joins two localized texts around a separator string.
                String blockMessage = LanguageManager.getString(g.b.a.a_2.a(-6526568164228097622L)) + g.b.a.a_2.a(-6526568254422410838L) + LanguageManager.getString(g.b.a.a_2.a(-6526568263012345430L));
                SpannableString spannableString = new SpannableString(blockMessage);
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_hint)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The underline starts at the length of another localized text and runs to the end
                // of the message. If that length were larger than the message, setSpan would throw
                // IndexOutOfBoundsException.
                spannableString.setSpan(new UnderlineSpan(), LanguageManager.getString(g.b.a.a_2.a(-6526568305962018390L)).length(), spannableString.length(), 0);

                holder.body.setText(spannableString);

                holder.body.setLinkTextColor(WorkerUtils.primaryColor);

                holder.answer.setVisibility(View.GONE);
                holder.userImage.setVisibility(View.GONE);
                holder.reactionImage.setVisibility(View.GONE);
                holder.editDate.setVisibility(View.GONE);

                // The cast requires the hosting activity to be a BaseActivity. Tapping the row
                // opens a message dialog instead of the normal comment actions.
                holder.container.setOnClickListener(v -> DialogHelper.showMessageDialog((BaseActivity) activity, g.b.a.a_2.a(-6526568915847374422L),
                        LanguageManager.getString(g.b.a.a_2.a(-6526568920142341718L))));
            } else {

                holder.userName.setText(comment.completeName());
                holder.itemHeader.setVisibility(View.VISIBLE);
                holder.userName.setVisibility(View.VISIBLE);
                holder.date.setVisibility(View.VISIBLE);
                holder.userImage.setVisibility(View.VISIBLE);
                String imageUrl = UrlUtils.rewriteImageUrl(comment.getUserImage(), g.b.a.a_2.a(-6526568396156331606L));
                imageLoader.id(holder.userImage);
                imageLoader.image(imageUrl, true, true);

                // The icon is shown only when the post's getUserAvailability() is non-zero, but
                // its image comes from the comment author's availability value.
                if (story.getUserAvailability() != 0) {
                    Drawable drawable = AppUtils.getCoworkerAvailabilityIcon(this.activity, comment.getUserAvailability());

                    holder.userAvailability.setVisibility(View.VISIBLE);
                    imageLoader.id(holder.userAvailability);
                    imageLoader.image(drawable);
                } else holder.userAvailability.setVisibility(View.GONE);

                // The edit line joins localized labels with the same edit date formatted twice
                // with two different patterns. With no edit date the line is hidden and its text
                // is reset, so a recycled row shows no stale date.
                if (!TextUtils.isEmpty(comment.getEditDate())) {
                    holder.editDate.setVisibility(View.VISIBLE);
                    holder.editDate.setText(LanguageManager.getString(g.b.a.a_2.a(-6526568421926135382L)) + g.b.a.a_2.a(-6526568464875808342L)
                            + DateUtils.formatDate(comment.getEditDate(), g.b.a.a_2.a(-6526568473465742934L))
                            + g.b.a.a_2.a(-6526568520710383190L) + LanguageManager.getString(g.b.a.a_2.a(-6526568529300317782L))
                            + g.b.a.a_2.a(-6526568542185219670L)
                            + DateUtils.formatDate(comment.getEditDate(), g.b.a.a_2.a(-6526568550775154262L)));
                } else {
                    holder.editDate.setVisibility(View.GONE);
                    holder.editDate.setText(g.b.a.a_2.a(-6526568576544958038L));
                }

                // The user's own comment: tapping anywhere on the row calls onCommentAvatarClick
                // with the avatar view, and the name and avatar listeners are cleared. Other
                // users' comments: the row opens comment actions, and the name or avatar opens the
                // author's profile.
                if (currentUser.getId().equals(comment.getUserId())) {
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onCommentAvatarClick(holder.userImage, comment);
                        }
                    });
                    holder.userName.setOnClickListener(null);
                    holder.userImage.setOnClickListener(null);
                } else {
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onCommentClick(view, comment);
                        }
                    });

                    holder.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.openUserProfile(comment.getUserId(),
                                    comment.getUserName(),
                                    comment.getUserLastName());
                        }
                    });

                    holder.userImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.openUserProfile(comment.getUserId(),
                                    comment.getUserName(),
                                    comment.getUserLastName());
                        }
                    });
                }

                if (comment.getReactionImage() != null) {
                    holder.reactionImage.setVisibility(View.VISIBLE);
                    GlideUtils.forActivity(activity).load(comment.getReactionImage()).into(holder.reactionImage);
                } else holder.reactionImage.setVisibility(View.GONE);

                holder.date.setText(DateUtils.formatRelativeTime(comment.getDateUtc()));
                holder.body.clearWatchers();

                if (!TextUtils.isEmpty(comment.getComment())) {
                    holder.body.setVisibility(View.VISIBLE);

                    String message = comment.getComment();
                    message = WorkerUtils.normalizeSegments(message);

                    SpannableString spannableString = new SpannableString(message);
                    spannableString = WorkerUtils.linkifyUrls(spannableString);
                    LinkSpanBuilder linkSpanBuilder = new LinkSpanBuilder(activity, currentUser, spannableString);
                    holder.body.setText(new SpannableString(linkSpanBuilder.getText()));

                    holder.body.setLinkTextColor(WorkerUtils.primaryColor);
                    holder.body.setPadding(0, 0, 0, AppUtils.dpToPx(10));
                } else holder.body.setVisibility(View.GONE);

                Linkify.addLinks(holder.body, Linkify.ALL);
                holder.body.setTextIsSelectable(true);
                holder.body.setMovementMethod(LinkMovementMethod.getInstance());

                AppUtils.setupMentions(activity, holder.body, this, comment.getMentions());
                bindMedia(comment);
                bindLinkPreview(comment);

                if (comment.isCommentChild()) {
                    holder.answer.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.body.getLayoutParams();
                    layoutParams.bottomMargin = AppUtils.dpToPx(5);
                    holder.body.setLayoutParams(layoutParams);
                } else {
                    // The reply button shows on top-level comments only when interaction is
                    // allowed and either commenting is allowed, or both voting and replying are.
                    // Example: interaction true, comment false, voting true, reply true gives
                    // VISIBLE; with reply false it gives GONE.
                    if ((listener.isInteractionAllowed() && listener.isCommentAllowed()) || (listener.isInteractionAllowed() && listener.isVotingAllowed() && listener.isReplyAllowed()))
                        holder.answer.setVisibility(View.VISIBLE);
                    else holder.answer.setVisibility(View.GONE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.body.getLayoutParams();
                    layoutParams.bottomMargin = AppUtils.dpToPx(0);
                    holder.body.setLayoutParams(layoutParams);
                }
            }
        }

        // Runs after every branch so the container always gets the margins for its nesting level.
        applyCommentMargins(comment);
    }

    /**
     * Fresh LayoutParams replace the container's params each time. A reply is indented 44dp on the
     * left against 12dp for a top-level comment; the other sides use 6dp top and bottom and 12dp
     * right.
     */
    private void applyCommentMargins(Comment comment) {
        if (comment.isCommentChild()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtils.dpToPx(44), AppUtils.dpToPx(6), AppUtils.dpToPx(12), AppUtils.dpToPx(6));
            holder.container.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtils.dpToPx(12), AppUtils.dpToPx(6), AppUtils.dpToPx(12), AppUtils.dpToPx(6));
            holder.container.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the first token from WorkerUtils.extractTokens is used. parseLinkPreview returns
     * synchronously during the bind, and its NewsItem feeds MediaPost.showShare.
     */
    private void bindLinkPreview(Comment comment) {
        if (!hasMedia) {
            ArrayList<String> tags = WorkerUtils.extractTokens(comment.getComment());
            if (tags.size() > 0) {
                NewsItem newsItem = listener.parseLinkPreview(tags.get(0));

                holder.imagesLayout.removeAllViews();

                mediaPost = new MediaPost(activity);
                // The cast requires an AppCompatActivity; the preview view is tied to that
                // activity's lifecycle.
                mediaPost.setLifecycle(((AppCompatActivity) activity).getLifecycle());
                mediaPost.showShare(newsItem, tags.get(0), this, false, view -> {
                    String url = tags.get(0);
                    // A URL holding a certain marker is handled inside the app through
                    // UniversalLink. Any other URL goes out as an Intent with the URI as data; if
                    // no app can handle it, the ActivityNotFoundException is only printed and the
                    // tap does nothing.
                    if (url.contains(g.b.a.a_2.a(-6526568671034238550L))) {
                        UniversalLink universalLink = new UniversalLink(g.b.a.a_2.a(-6526568795588290134L), url);
                        universalLink.redirection(activity, currentUser);
                    } else {
                        try {
                            Intent intent = new Intent(g.b.a.a_2.a(-6526568799883257430L));
                            intent.setData(Uri.parse(tags.get(0)));
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                });
                holder.imagesLayout.addView(mediaPost);
            }
        }
    }

    private void bindMedia(Comment comment) {
        // Images take priority: if the comment has any image, its videos are ignored. Both
        // branches set hasMedia, which stops bindLinkPreview.
        if (comment.getImages() != null && comment.getImages().size() > 0) {
            hasMedia = true;
            holder.imagesLayout.removeAllViews();
            MediaPost mediaPost = new MediaPost(activity);
            mediaPost.setIsDownloadDisabled(story.getDownloadDisabled());

            // getImagesSizes() is read without a null check, so it must return a list; when it is
            // non-empty it is used in place of the plain image list.
            if (comment.getImagesSizes().size() > 0) mediaPost.showImages(comment.getImagesSizes(), false);
            else mediaPost.showImages(comment.getImages(), false);

            holder.imagesLayout.addView(mediaPost);
        } else if (comment.getVideos() != null && comment.getVideos().size() > 0) {
            hasMedia = true;
            holder.imagesLayout.removeAllViews();

            mediaPost = new MediaPost(activity);
            // The download flag for videos is derived through WorkerUtils.isCountOne from the
            // post's download-disabled value, while images get that value directly.
            mediaPost.showVideo(comment.getVideos(), false, WorkerUtils.isCountOne(story.getDownloadDisabled()));

            holder.imagesLayout.addView(mediaPost);
        }
    }

    @Override
    public void onTextClicked(String tag) {
        listener.openTextLink(tag);
    }

    @Override
    public void onItemClicked(int userId) {
        // The span gives only an int id, so it is turned into a String and the name fields are
        // passed as null.
        listener.openUserProfile(String.valueOf(userId), null, null);
    }

    @Override
    public void onShare(String imageLink, String url) {
        listener.onLinkClick(imageLink, url);
    }

}
