/*
 * Builds the content of one chat message row from a single MsgChat. bindMessage clears the content
 * container, picks at most one kind of attachment view (images, audio, video, location, contact,
 * document or a link preview for plain text) in a fixed priority order, then styles and fills the
 * text view and finally puts a reply preview at the top. The other protected helpers style the
 * forwarded label, the date marker and the vertical margins, using flags that callers compute from
 * neighbouring messages. The message, the conversation list, the callbacks and the date-marker
 * flag are all fixed in the constructor, so one instance serves one message.
 */
package com.valtevel.woworker.customviews.chat.messages;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.customviews.AudioChatView;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.chat.chat_contact.ContactView;
import com.valtevel.woworker.customviews.chat.chat_document.DocumentView;
import com.valtevel.woworker.customviews.chat.reply_msg.ReplyMessageView;
import com.valtevel.woworker.customviews.map.StaticMapView;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.chat.MarkerHolder;
import com.valtevel.woworker.ui.wall.chat.ChatActions;
import com.valtevel.woworker.ui.wall.chat.ChatInputCallback;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.utils.TextClickSpan;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.AvatarColorProvider;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.links.LinkSpanBuilder;

import protection.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class ChatMessageRenderer {

    protected final Activity activity;
    /**
     * The whole conversation list; only renderLocation uses it, passing it on to StaticMapView.
     */
    private final ArrayList<MsgChat> messages;
    private final LayoutInflater inflater;
    protected final MsgChat message;
    protected final com.valtevel.woworker.utils.AvatarColorProvider userColors;
    protected final com.valtevel.woworker.ui.wall.chat.ChatActions chatActions;
    protected final com.valtevel.woworker.ui.wall.chat.ChatInputCallback chatInputCallback;
    /**
     * Read only by updateMarker, which decides from it whether the date marker is shown or hidden.
     */
    private final boolean showDateMarker;
    private final ShareListener shareOptions;
    private final UserSession currentUser;

    static {
        StringDecryptor.decrypt(-6526432095369193046L);
    }

    /**
     * Only stores the references; it also builds a new AvatarColorProvider and a LayoutInflater
     * from the activity, which renderMarker uses to inflate the marker layout.
     */
    public ChatMessageRenderer(Activity activity, UserSession currentUser, MsgChat message, ArrayList<MsgChat> messages,
                               ChatActions chatActions, ChatInputCallback chatInputCallback, ShareListener shareOptions,
                               boolean showDateMarker) {
        this.activity = activity;
        this.currentUser = currentUser;
        this.message = message;
        this.messages = messages;

        userColors = new AvatarColorProvider();
        this.chatActions = chatActions;
        this.chatInputCallback = chatInputCallback;
        this.shareOptions = shareOptions;
        this.showDateMarker = showDateMarker;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Only the first token returned by WorkerUtils.extractTokens gets a view; any later links in
     * the message get no preview. Nothing is added when no token is found.
     */
    private void renderLinks(LinearLayout layout, String message) {

        final ArrayList<String> links = WorkerUtils.extractTokens(message);
        if (links.size() > 0) {

            final String url = links.get(0);

            MediaPost mediaPost = new MediaPost(activity);
            // Inserted at index 0 so the preview sits above the views already in the container.
            layout.addView(mediaPost, 0);

            // A url that contains either of the two fixed substrings is shown as a single image
            // rather than as a share card.
            if (url.contains(StringDecryptor.decrypt(-6526431661577496150L))
                    || url.contains(StringDecryptor.decrypt(-6526431683052332630L))) {

                ArrayList<String> mediaLinks = new ArrayList<>();
                mediaLinks.add(url);
                mediaPost.showImages(mediaLinks, false);
            } else {
                mediaPost.setLifecycle(chatActions.getLifecycleOwner().getLifecycle());
                mediaPost.showShare(chatActions.getLinkPreview(url), url, shareOptions,
                        false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // This re-reads the first link, which is the same string as url
                                // because the list is captured and not changed here.
                                String link = links.get(0);
                                // Links containing this substring are opened inside the app
                                // through UniversalLink; all other links go out through an Intent
                                // built from a fixed action string, with the url as its data.
                                if (link.contains(StringDecryptor.decrypt(-6526432387426969174L))) {

                                    UniversalLink universalLink = new UniversalLink(
                                            StringDecryptor.decrypt(-6526432511981020758L), link);
                                    universalLink.redirection(activity, currentUser);
                                } else {

                                    try {
                                        Intent intent = new Intent(StringDecryptor.decrypt(-6526432516275988054L));
                                        intent.setData(Uri.parse(url));
                                        activity.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }
    }

    private void renderAudio(LinearLayout layout, MsgChat message) {

        LinearLayout audioView = new AudioChatView(activity, message);
        // The audio view is added at the end of the container and given the fixed id
        // Constants.ID_LARGE_2.
        audioView.setId(Constants.ID_LARGE_2);
        layout.addView(audioView);
    }

    private void renderContact(LinearLayout layout, MsgChat message) {

        // Clears the container first, so the contact card is its only child.
        layout.removeAllViews();
        layout.addView(new ContactView(activity, message));
    }

    private void renderDocument(LinearLayout layout, MsgChat message) {

        // Clears the container first, so the document view is its only child.
        layout.removeAllViews();
        layout.addView(new DocumentView(activity, message));
    }

    private void renderImages(LinearLayout layout, ArrayList<String> images) {

        final MediaPost mediaPost = new MediaPost(activity);
        // Inserted at index 0, so the images sit above any other children.
        layout.addView(mediaPost, 0);
        mediaPost.showImages(images, false);
    }

    private void renderLocation(LinearLayout layout, MsgChat message) {

        layout.addView(new StaticMapView(activity, message, messages));
    }

    private void renderVideo(LinearLayout layout, MsgChat event) {

        // MediaPost takes a list, so the single video url is wrapped in a one-item list; the view
        // is added at the end.
        ArrayList<String> arrayVideo = new ArrayList<>();
        arrayVideo.add(event.getVideoUrl());

        MediaPost mediaPost = new MediaPost(activity);
        mediaPost.showVideo(arrayVideo, true, false);

        layout.addView(mediaPost);
    }

    // Scales the text up when the message consists of only a few matching two-char segments
    private void adjustTextSize(TextViewCF text, String message) {

        // An empty or null message leaves the current text size unchanged. Example: a 4-char
        // message whose two 2-char segments both match gives count 2 and a size of 48; 8 matching
        // chars give count 4 and 32; one segment that does not match gives 16.
        if (!TextUtils.isEmpty(message)) {
            boolean other = false;
            int count = 0;
            // The loop stops at the first segment that does not match, or after 10 matches, so
            // count never goes above 10.
            for (int i = 0; i < message.length() && !other && count < 10; ++i) {
                // On an odd-length message the last character is tested as a 1-char segment.
                String segment = i + 1 < message.length() ? message.substring(i, i + 2) : message.substring(i,
                        i + 1);
                if (!segment.matches(StringDecryptor.decrypt(-6526431704527169110L))) {
                    other = true;
                } else {
                    count++;
                    // Together with ++i this moves two characters forward after each match, so
                    // segments do not overlap.
                    i += 1;
                }
            }

            // A non-empty message always either sets other or gives count of at least 1, so the
            // count > 0 checks only exclude messages that do not match.
            if (count > 0 && count < 3 && !other) {
                text.setTextSize(48);
            } else if (count > 0 && count < 5 && !other) {
                text.setTextSize(32);
            } else {
                text.setTextSize(16);
            }
        }
    }

    /**
     * Removes the first existing ReplyMessageView, so repeated calls do not stack previews. It
     * then adds a new one at index 0 only when the renderer's own message has a reply and is not
     * deleted.
     */
    private void renderReply(LinearLayout container) {

        int replyPosition = -1;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);

            if (child instanceof ReplyMessageView) {
                replyPosition = i;
                break;
            }
        }

        if (replyPosition != -1) {
            container.removeView(container.getChildAt(replyPosition));
        }

        MsgChat replyMessage = message.getReplyMsg();
        if (replyMessage != null && !message.isDeleted()) {
            ReplyMessageView replyMessageView = new ReplyMessageView(activity);

            String userName = replyMessage.getUser().getName();
            // When the quoted message was written by the current user, a localized string is shown
            // in place of their name.
            if (currentUser.getId().equals(replyMessage.getUser().getId())) {
                userName = LanguageManager.getString(StringDecryptor.decrypt(-6526431545613379158L));
            }
            replyMessageView.bind(replyMessage, userName);
            container.addView(replyMessageView, 0);
            replyMessageView.setOnClickListener(v -> {
                // The click reads the reply from the message field at click time; it does not use
                // the local replyMessage.
                chatActions.onReplyMessageClicked(message.getReplyMsg());
            });
        }
    }

    protected void renderMarker(LinearLayout container) {

        // Inflated without a parent, so the layout params on the XML root are not applied; the
        // view is then placed at index 0 of the container.
        View view = inflater.inflate(R.layout.chat_marker, null);
        MarkerHolder viewHolder = new MarkerHolder(view);

        viewHolder.lineLeft.setBackgroundColor(WorkerUtils.primaryColor);
        viewHolder.lineRight.setBackgroundColor(WorkerUtils.primaryColor);

        // The marker text is a fixed localized string and is not derived from this message's date.
        viewHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526431562793248342L)));
        viewHolder.text.setTextColor(WorkerUtils.primaryColor);

        container.addView(view, 0);
    }

    /**
     * Mention spans in the widget send text clicks and item clicks to chatInputCallback; the item
     * index is passed on as a string.
     */
    protected void setupMentions(TextView widget) {
        AppUtils.setupMentions(activity, widget, new TextClickSpan.SpanClickListener() {
            @Override
            public void onTextClicked(String email) {
                chatInputCallback.onTextClicked(email);
            }

            @Override
            public void onItemClicked(int index) {
                chatInputCallback.onItemClicked(String.valueOf(index));
            }
        }, message.getMentions());
    }

    protected void renderForwarded(TextView labelForward) {
        if (message.isForwarded()) {
            labelForward.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526431618627823190L)));
            labelForward.setVisibility(View.VISIBLE);

            // The forwarded icon is drawn to the left of the label text at its own size.
            Drawable forwardIcon = activity.getResources().getDrawable(R.drawable.chat_icon_forwarded);
            labelForward.setTypeface(Typeface.create(labelForward.getTypeface(), Typeface.ITALIC));
            labelForward.setCompoundDrawablesWithIntrinsicBounds(forwardIcon, null, null, null);
        } else {
            labelForward.setVisibility(View.GONE);
        }
    }

    /**
     * Content comes from data, but renderReply at the end reads the renderer's own message field.
     * The text view's tag must hold a TextWatcher (or null), because it is cast and removed before
     * the text changes.
     */
    protected void bindMessage(MsgChat data, LinearLayout container, TextViewCF textMessage) {

        if (data.isBlocked()) {
            TextWatcher watcher = (TextWatcher) textMessage.getTag();
            textMessage.removeTextChangedListener(watcher);

            container.removeAllViews();
            textMessage.setTextSize(16);
            textMessage.setVisibility(View.VISIBLE);
            textMessage.setTypeface(Typeface.create(textMessage.getTypeface(), Typeface.ITALIC));
            textMessage.setTextColor(activity.getResources().getColor(R.color.text_color_skill_validations));

            // The notice joins three parts. The underline starts at the length of one localized
            // string and runs to the end of the text.
            SpannableString infoText = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526431090346845782L))
                    + StringDecryptor.decrypt(-6526431184836126294L)
                    + LanguageManager.getString(StringDecryptor.decrypt(-6526431193426060886L)));
            infoText.setSpan(new UnderlineSpan(), LanguageManager.getString(StringDecryptor.decrypt(-6526431236375733846L)).length(),
                    infoText.length(), 0);
            textMessage.setText(infoText);
            textMessage.setOnClickListener(v -> {
                DialogHelper.showMessageDialog((BaseActivity) activity, StringDecryptor.decrypt(-6526431996584945238L),
                        LanguageManager.getString(StringDecryptor.decrypt(-6526432000879912534L)));
            });
        } else {

            // The watcher is removed before new text is set, so it does not react to the rendered
            // content.
            TextWatcher watcher = (TextWatcher) textMessage.getTag();
            textMessage.removeTextChangedListener(watcher);
            // Clears the click listener that the blocked branch may have set earlier on this same
            // text view.
            textMessage.setOnClickListener(null);

            container.removeAllViews();

            boolean renderText = true;
            // The first condition that matches wins. For example, a message with both images and
            // an audio url shows only the images.
            if (data.getImages() != null && data.getImages().size() > 0) {
                renderImages(container, data.getImages());
            } else if (!TextUtils.isEmpty(data.getAudioUrl())) {

                renderAudio(container, data);

            } else if (data.getVideoUrl() != null && !data.getVideoUrl().isEmpty()) {

                renderVideo(container, data);
            } else if (data.getLocationEvent() != null) {

                renderLocation(container, data);
            } else if (data.getContact() != null) {

                renderContact(container, data);
            } else if (!TextUtils.isEmpty(data.getFileName()) && !TextUtils.isEmpty(data.getFileUrl())) {

                renderDocument(container, data);
            } else if (!TextUtils.isEmpty(data.getMessage())) {

                // Only plain-text messages get a link preview, and the container is set to wrap
                // its content.
                renderLinks(container, data.getMessage());
                container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout
                        .LayoutParams.WRAP_CONTENT));
            } else {

                renderText = false;
            }

            // The text is shown for every kind of message that has one, so an image with a caption
            // shows both.
            if (TextUtils.isEmpty(data.getMessage())) {

                textMessage.setVisibility(View.GONE);
            } else {

                textMessage.setVisibility(View.VISIBLE);
                // The text passes through three steps: WorkerUtils.normalizeSegments, then
                // WorkerUtils.linkifyUrls, then LinkSpanBuilder. Linkify.ALL then adds its own
                // links on top.
                String text = WorkerUtils.normalizeSegments(data.getMessage());
                SpannableString spannableString = new SpannableString(text);
                spannableString = WorkerUtils.linkifyUrls(spannableString);
                LinkSpanBuilder linkSpanBuilder = new LinkSpanBuilder(activity, currentUser, spannableString);

                textMessage.setText(linkSpanBuilder.getText());
                Linkify.addLinks(textMessage, Linkify.ALL);
                textMessage.setMovementMethod(LinkMovementMethod.getInstance());
                textMessage.setLinkTextColor(WorkerUtils.primaryColor);
                // The size is worked out from the raw message, not from the normalized text.
                adjustTextSize(textMessage, data.getMessage());
            }

            if (renderText) {

                // A deleted message replaces the text set above with a notice: a localized
                // template filled with the deleting user, a separator and the deletion date in a
                // fixed format.
                if (data.isDeleted()) {
                    textMessage.setTypeface(Typeface.create(textMessage.getTypeface(), Typeface.ITALIC));
                    textMessage.setTextColor(activity.getResources().getColor(R.color.text_color_skill_validations));

                    String user = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526431330865014358L)),
                            data.getDeletedUser());

                    textMessage.setText(user + StringDecryptor.decrypt(-6526431403879458390L)
                            + DateUtils.formatDate(data.getDeletedDate(), StringDecryptor.decrypt(-6526431412469392982L)));
                } else {

                    textMessage.setTypeface(Typeface.create(textMessage.getTypeface(), Typeface.NORMAL));
                    textMessage.setTextColor(activity.getResources().getColor(R.color.text_normal));
                }
            } else {

                // With neither an attachment nor text, a localized placeholder is shown in italics
                // instead of hiding the view.
                textMessage.setVisibility(View.VISIBLE);
                textMessage.setTypeface(Typeface.create(textMessage.getTypeface(), Typeface.ITALIC));
                textMessage.setTextColor(activity.getResources().getColor(R.color.text_color_skill_validations));
                textMessage.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526431485483837014L)));
            }
        }

        // Runs last for both blocked and normal messages, so the reply preview ends up above the
        // content added at index 0 earlier.
        renderReply(container);
    }

    /**
     * setMargins takes raw pixel values. Messages from the same user are 1 px apart, and a group's
     * edges get 12. Example: the previous message is from the same user and the next is not, so
     * top is 1 and bottom is 12.
     */
    protected void applyMargins(LinearLayout layoutMessage, boolean previousIsSameUser, boolean nextIsSameUser) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (previousIsSameUser && nextIsSameUser) {
            layoutParams.setMargins(0, 1, 0, 1);
        } else if (previousIsSameUser) {
            layoutParams.setMargins(0, 1, 0, 12);
        } else if (nextIsSameUser) {
            layoutParams.setMargins(0, 12, 0, 1);
        } else {
            layoutParams.setMargins(0, 12, 0, 12);
        }

        layoutMessage.setLayoutParams(layoutParams);
    }

    protected void updateMarker(LinearLayout markerLayout) {
        // Cleared first so that repeated calls never leave two markers.
        markerLayout.removeAllViews();
        if (showDateMarker) {

            renderMarker(markerLayout);
            markerLayout.setVisibility(View.VISIBLE);
        } else {

            markerLayout.setVisibility(View.GONE);
        }
    }
}
