/*
 * Shows a dimmed, dialog-style screen where the signed-in user writes a new comment on a story or
 * edits an existing one, with an optional reaction, mentions, hashtag suggestions and attached
 * photos or a video. onCreate reads the comment and story from the intent and resolves the story's
 * area and category, which decide which inputs are visible. It then starts the reaction and
 * hashtag loads, whose callbacks fill the reaction list and the autocomplete adapter. Sending
 * plays an envelope animation whose end calls submitComment; onCommentsLoaded then clears the
 * draft, returns the comment with result code 107 and animates the screen out. For a new comment,
 * onPause stores a JSON draft keyed by user and story, and onResume restores and deletes it.
 */
package com.valtevel.woworker.ui.wall;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.gson.Gson;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.customviews.MultiAutoCompleteTextViewCF;
import com.valtevel.woworker.customviews.SpaceTokenizer;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.customviews.story.AdditionalInfoActions;
import com.valtevel.woworker.model.HashtagsResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.MentionEditor;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.CommentRequest;
import com.valtevel.woworker.utils.api.requests2.DetailRequest;
import com.valtevel.woworker.utils.api.requests2.ReactionsLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.areas.AreaFilter;
import com.valtevel.woworker.utils.areas.AreaListener;
import obfuscation.strings.decoder.StringDecryptor;
import com.androidquery.AbstractAQuery;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class AddCommentActivity extends BaseActivity implements AreaListener, CommentView.CommentListener, AdditionalInfoActions, ReactionsLoader.Callback, CommentRequest.Listener, DetailRequest.Listener {

    @BindView(R.id.layout_attach_button)
    RelativeLayout layoutAttachButton;
    @BindView(R.id.layoutStatus)
    LinearLayout layoutStatus;
    @BindView(R.id.layoutComment)
    LinearLayout layoutComment;
    @BindView(R.id.layoutAttach)
    LinearLayout layoutAttach;
    @BindView(R.id.userImage)
    ImageView userImage;
    @BindView(R.id.userName)
    TextViewCF userName;
    @BindView(R.id.status)
    TextViewCF status;
    @BindView(R.id.statusImage)
    ImageView statusImage;
    @BindView(R.id.remove_reaction)
    ImageView ivRemoveReaction;
    @BindView(R.id.attach)
    TextViewCF attach;
    @BindView(R.id.attachImage)
    ImageView attachImage;
    @BindView(R.id.message)
    MultiAutoCompleteTextViewCF message;
    @BindView(R.id.msg_public)
    TextViewCF msgPublic;
    @BindView(R.id.send)
    ButtonView send;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.addPhotoView)
    AddPhotoView addPhotoView;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.envelope)
    ImageView envelope;
    @BindView(R.id.checkOk)
    ImageView checkOk;

    /**
     * Value stored under the per-company, per-user preference key. onCreate parses it as the
     * cached reaction list, and onReactionsLoaded compares the server's version string against it.
     */
    private String cacheKey;
    private Story story;
    private Comment comment;
    /**
     * Only controls whether the public-message notice is shown.
     */
    private boolean publicComment;
    /**
     * Sent in every post body; when editing, onCreate replaces it with the edited comment's id.
     */
    private String commentId = StringDecryptor.a(-6526588556732819030L);
    private String source;
    private CompanyArea area;
    private Category category;
    /**
     * Current reaction, or null when none is chosen. isContentEmpty, saveDraft, onUriSelected and
     * submitComment all read it.
     */
    Reaction reaction;
    /**
     * Stays null until the cache parses or onReactionsLoaded supplies a list; while null, tapping
     * the status does nothing.
     */
    ArrayList<Reaction> reactions;
    /**
     * Cleared after a successful post, so the onPause that follows finish() does not save the
     * draft that onCommentsLoaded just deleted.
     */
    private boolean draftEnabled = true;

    /**
     * Created by populateFromComment or restoreDraft. saveDraft and submitComment read its
     * mentions, so it must exist before they run.
     */
    private MentionEditor mentionManager;

    @Override
    public void onBackPressed() {
        // Back goes through the discard dialog; the real close is the super.onBackPressed call
        // inside that dialog's listener.
        confirmDiscard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this must
        // precede setContentView. The window behind is then dimmed to 0.75.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().dimAmount = 0.75f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_comment);
        ButterKnife.bind(this);

        // A null comment means a new comment is being written. The story is dereferenced without a
        // check below, so callers must always supply it.
        comment = (Comment) getIntent().getSerializableExtra(StringDecryptor.a(-6526588561027786326L));
        story = (Story) getIntent().getSerializableExtra(StringDecryptor.a(-6526588595387524694L));
        publicComment = getIntent().getBooleanExtra(StringDecryptor.a(-6526588616862361174L), false);
        source = getIntent().getStringExtra(StringDecryptor.a(-6526588655517066838L));

        if (publicComment) {
            msgPublic.setVisibility(View.VISIBLE);
        }

        WorkerUtils.styleEditText(message);

        // If the group id matches no area, the company group for the story's category type is used
        // instead.
        area = new AreaFilter(this, session, preferences, this).findArea(story.getGroupId());
        if (area == null)
            area = session.getCompany().getGroupByCategoryType(story.getCategoryType());

        category = findCategory(story.getCategoryId(), story.getCategoryType());

        // The avatar is loaded only when the session has an image URL. AQuery's image() is called
        // with both memory and file caching enabled.
        if (!TextUtils.isEmpty(session.getImage())) {
            AbstractAQuery loader = localCache;
            loader.id(userImage);
            ((AQuery) loader).image(UrlUtils.rewriteImageUrl(session.getImage(), StringDecryptor.a(-6526588698466739798L)), true, true);
        }

        userName.setText(session.getFullName());

        cacheKey = preferences.queryValue(TextBuilder.joinWithVersion(session.getCompany().getId(), session.getId()));
        if (cacheKey != null) {
            // If parsing fails, reactions stays null and the picker stays disabled until
            // loadReactions delivers a list.
            try {
                reactions = ResponseParser.parseReactions(cacheKey);
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }

        setupAddPhoto();

        attach.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                addPhotoView.openAttachPicker();
            }

        });

        attach.setTextColor(WorkerUtils.primaryColor);
        attachImage.setColorFilter(WorkerUtils.primaryColor);

        status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (reactions != null) {
                    showReactionPicker();
                }
            }

        });
        status.setTextColor(WorkerUtils.primaryColor);

        // The remove icon stays hidden until setReaction receives a non-null reaction; tapping it
        // clears the selection through setReaction(null).
        ivRemoveReaction.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        ivRemoveReaction.setVisibility(View.GONE);
        ivRemoveReaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setReaction(null);
            }
        });

        // Only the default status icon is tinted; an existing reaction's image is shown later by
        // setReaction without a filter.
        if (comment == null || comment.getReaction() == null) {
            statusImage.setColorFilter(WorkerUtils.primaryColor);
        }

        message.setListener(this, MultiAutoCompleteTextViewCF.ALIGN_RIGHT_MODE);
        message.setHint(LanguageManager.getString(StringDecryptor.a(-6526588724236543574L)));

        loadHashtags();

        send.setText(LanguageManager.getString(StringDecryptor.a(-6526588831610725974L)));
        send.setColorButton(WorkerUtils.primaryColor);
        send.setIcon(getResources().getDrawable(R.drawable.wall_icon_new));
        send.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While an upload is running, the send tap only shows progress, and
                // onEditRequested later dismisses it and plays the send animation. getDataType()
                // only picks which progress message is shown.
                if (hasAttachments()) {
                    if (addPhotoView.getDataType() == 0) {
                        setProgressMessage(LanguageManager.getString(StringDecryptor.a(-6526581096374625878L)));
                        showProgress();
                    } else {
                        setProgressMessage(LanguageManager.getString(StringDecryptor.a(-6526581169389069910L)));
                        showProgress();
                    }
                } else if (isContentEmpty()) {
                    DialogHelper.showMessageDialog(AddCommentActivity.this, LanguageManager.getString(StringDecryptor.a(-6526581238108546646L)), LanguageManager.getString(StringDecryptor.a(-6526581263878350422L)));
                } else {
                    playSendAnimation();
                }
            }
        });

        close.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDiscard();
            }
        });

        // Visibility is applied from the initial area and category; onAreaSelected re-applies it
        // if the area changes.
        applyCommentVisibility(area, category);
        applyReactionVisibility(area, category);

        loadReactions();

        // Fields are filled from the comment before its id replaces the default commentId.
        if (comment != null) {
            populateFromComment();
            commentId = comment.getCommentId();
        }
    }

    /**
     * Only the area changes; the category found in onCreate is kept for both visibility checks.
     */
    @Override
    public void onAreaSelected(CompanyArea area, boolean fromGroupList, boolean hasReactions, boolean hasActiveGroups) {
        this.area = area;
        applyCommentVisibility(area, this.category);
        applyReactionVisibility(area, this.category);
    }

    @Override
    public void onCoworkerSelected(CompanyArea area, boolean flag, Coworker coworker) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home, first opens the discard confirmation and then gets the
        // default handling.
        confirmDiscard();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause; saveDraft itself skips edits and posts that have already
        // succeeded.
        saveDraft();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also makes sure mentionManager exists for new comments that have no draft.
        restoreDraft();
    }

    @Override
    public void onMicClick() {

    }

    @Override
    public void onUriSelected(Uri uri) {
        // With no reaction and no text, the URI becomes the whole message and is sent at once.
        // Otherwise it is appended after a separator, so text "hi" becomes "hi", the separator,
        // then the URI.
        if (reaction == null && TextUtils.isEmpty(message.getText().toString())) {
            message.setText(uri.toString());
            playSendAnimation();
        } else {
            message.setText((message.getText().toString() + StringDecryptor.a(-6526589364186670678L) + uri.toString()));
        }
    }

    @Override
    public void onRefreshRequested() {
        // The attach button is hidden on a refresh request and shown again by onDeleteRequested.
        layoutAttachButton.setVisibility(View.GONE);
    }

    @Override
    public void onDeleteRequested() {
        layoutAttachButton.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the wait started by the send button during an upload and continues with sending.
     */
    @Override
    public void onEditRequested() {
        dismissProgress();
        playSendAnimation();
    }

    /**
     * When the id equals a fixed marker value, the category is looked up by type; otherwise by id.
     */
    private Category findCategory(String id, int type) {
        if (StringDecryptor.a(-6526588853085562454L).equals(id)) {
            return session.getCompany().getCategoryByType(type);
        } else {
            return session.getCompany().getCategoryById(id);
        }
    }

    @Override
    public void onTextEntered() {

    }

    @Override
    public void onAttachClick() {

    }

    /**
     * Registers this activity for the photo view's callbacks and ties it to the session; at most 6
     * images can be attached.
     */
    private void setupAddPhoto() {
        addPhotoView.setIAddPhoto(this);
        addPhotoView.init(this, session.getSessionId());
        addPhotoView.refreshImages();
        addPhotoView.setMaxImages(6);
    }

    /**
     * Existing images or a video hide the attach button, and only the first video is shown. The
     * mention manager is created here only when mentions exist; otherwise restoreDraft creates it.
     */
    private void populateFromComment() {
        if (comment.getImages().size() > 0) {
            addPhotoView.loadImageUrls(comment.getImages());
            layoutAttachButton.setVisibility(View.GONE);
        }
        if (comment.getVideos().size() > 0) {
            addPhotoView.setOnlineThumbnail(comment.getVideos().get(0));
            layoutAttachButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(comment.getComment())) {
            this.message.setText(comment.getComment());
        }
        if (comment.getReaction() != null) {
            setReaction(comment.getReaction());
        }
        if (comment.getMentions().size() > 0) {
            initMentionManager();
            setMentions(comment.getMentions());
        }
    }

    /**
     * The result arrives in onReactionsLoaded, and failures arrive in onError.
     */
    private void loadReactions() {
        ReactionsLoader.loadReactions(RequestBodyBuilder.buildTwoFieldBody5(session.getSessionId(), AppUtils.getVersionCode(getApplicationContext()), AppUtils.getSavedUserId(getBaseContext())), this);
    }

    @Override
    public void onReactionsLoaded(ArrayList<Reaction> list, String newVersion) {
        // The list and version are stored only when the server version differs from the cached
        // value. If the cache holds "v3" and the server returns "v3", the list parsed from the
        // cache is kept.
        if (newVersion != null && !newVersion.equals(cacheKey)) {
            reactions = list;
            preferences.putValue(TextBuilder.joinWithVersion(session.getCompany().getId(), session.getId()), newVersion);
        }
    }

    @Override
    public void onError(HappyException exception) {
        // Hides the spinner shown by submitComment before the shared exception handling runs.
        loading.setVisibility(View.GONE);
        failureCall(exception);
    }

    @Override
    public void failureCall(HappyException exception) {
        handleException(exception);
    }

    private void initMentionManager() {
        mentionManager = AppUtils.createMentionWatcher(this, message, null);
    }

    /**
     * mentionManager must already be initialized; both callers create it first.
     */
    public void setMentions(ArrayList<Mention> mentions) {
        mentionManager.addMentions(mentions);
    }

    private void loadHashtags() {
        // Requests hashtags using a stored per-user entry and 0; the response goes to
        // onDetailLoaded.
        DetailRequest.requestDetail(RequestBodyBuilder.buildFourFieldBody15(session.getSessionId(), preferences.queryValue(TextBuilder.prefixEntry(session.getId())), 0, AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this)), false, this);
    }

    @Override
    public void onDetailLoaded(HashtagsResponse hashtagsResponse) {
        // Copies each hashtag string into an array for the adapter; three hashtags give an array
        // of length 3. SpaceTokenizer makes suggestions apply to each space-separated word rather
        // than the whole text.
        String[] tt = new String[hashtagsResponse.getHashtags().size()];
        for (int i = 0; i < hashtagsResponse.getHashtags().size(); i++) {
            tt[i] = hashtagsResponse.getHashtags().get(i).getHashtag();
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, R.layout.item_tt, tt);
        message.setAdapter(adapter);
        message.setTokenizer(new SpaceTokenizer());
    }

    /**
     * Hashtag failures are ignored; the field just offers no suggestions.
     */
    @Override
    public void onError4(HappyException exception) {

    }

    // Keeps the unsent text, mentions and reaction of a new comment for this story.
    private void saveDraft() {
        // Edits never write a draft. The key joins user id and story id, so each story keeps its
        // own draft.
        if (comment == null && draftEnabled) {
            Draft draft = new Draft();
            draft.setComment(message.getText().toString());
            draft.setMentions(mentionManager.getMentions());
            draft.setReaction(reaction);
            String json = new Gson().toJson(draft);
            preferences.putValue(TextBuilder.joinWithKey(session.getId(), story.getId()), json);
        }
    }

    private void restoreDraft() {
        Gson gson = new Gson();
        // Gson returns null for a null JSON string, so a missing draft yields null here.
        Draft draft = gson.fromJson(preferences.queryValue(TextBuilder.joinWithKey(session.getId(), story.getId())), Draft.class);
        // A draft applies only to a new comment. The cursor is placed after the restored text, and
        // the draft is deleted so it lives on only if the next onPause saves it again.
        if (draft != null && comment == null) {
            message.setText(draft.getComment());
            message.setSelection(draft.getComment().length());
            initMentionManager();
            if (draft.getReaction() != null) {
                setReaction(draft.getReaction());
            }
            if (draft.getMentions().size() > 0) {
                setMentions(draft.getMentions());
            }
            preferences.deleteValue(TextBuilder.joinWithKey(session.getId(), story.getId()));
        } else if (mentionManager == null) {
            initMentionManager();
        }
    }

    @Override
    public void onCommentsLoaded(Comment comment, String commentId) {
        loading.setVisibility(View.GONE);
        // Drafting must be disabled before the draft is deleted, because finishing triggers
        // onPause and saveDraft.
        draftEnabled = false;
        preferences.deleteValue(TextBuilder.joinWithKey(session.getId(), story.getId()));
        Intent i = new Intent();
        i.putExtra(StringDecryptor.a(-6526589372776605270L), comment);
        // Result code 107 carries the posted comment back to the caller.
        setResult(107, i);
        // The check mark bounces from 1.5x down to 1x over 250 ms, while animateAndFinish starts
        // at the same time.
        ObjectAnimator checkOkScaleX = ObjectAnimator.ofFloat(checkOk, StringDecryptor.a(-6526589407136343638L), 1.5f, 1f);
        ObjectAnimator checkOkScaleY = ObjectAnimator.ofFloat(checkOk, StringDecryptor.a(-6526589437201114710L), 1.5f, 1f);
        checkOkScaleX.setDuration(250);
        checkOkScaleY.setDuration(250);
        checkOk.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                checkOk.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setInterpolator(new BounceInterpolator());
        set.play(checkOkScaleX).with(checkOkScaleY);
        set.start();
        animateAndFinish();
    }

    private void confirmDiscard() {
        // When the dialog's listener runs, an edit has its comment's images and videos passed to
        // removeRemoteFiles, and a new comment has all attachments cleared. super.onBackPressed is
        // called directly because the overridden version would reopen this dialog.
        DialogHelper.showTwoButtonDialog(AddCommentActivity.this, LanguageManager.getString(StringDecryptor.a(-6526589080718829142L)), LanguageManager.getString(StringDecryptor.a(-6526589200977913430L)), LanguageManager.getString(StringDecryptor.a(-6526589312647063126L)), LanguageManager.getString(StringDecryptor.a(-6526589334121899606L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (comment != null) {
                    addPhotoView.removeRemoteFiles(comment.getImages(), comment.getVideos(), StringDecryptor.a(-6526565376794322518L));
                } else {
                    addPhotoView.clearAll();
                }
                hideKeyboard();
                AddCommentActivity.super.onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * The form is hidden and the envelope shown. After 300 ms the envelope bounces down to half
     * size over 1000 ms, and the request is sent only when that animation ends.
     */
    private void playSendAnimation() {
        hideKeyboard();
        layoutComment.setVisibility(View.GONE);
        envelope.setVisibility(View.VISIBLE);

        layoutComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(envelope, StringDecryptor.a(-6526588496603276886L), 0.5f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(envelope, StringDecryptor.a(-6526588526668047958L), 0.5f);
                scaleX.setDuration(1000);
                scaleY.setDuration(1000);

                AnimatorSet set = new AnimatorSet();
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        submitComment();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                set.setInterpolator(new BounceInterpolator());
                set.play(scaleX).with(scaleY);
                set.start();
            }
        }, 300);
    }

    private void showReactionPicker() {
        DialogHelper.showReactionDialog(AddCommentActivity.this, LanguageManager.getString(StringDecryptor.a(-6526588917510071894L)), reactions, new DialogHelper.ItemSelectedListener() {
            @Override
            public void onItemSelected(Object object, androidx.appcompat.app.AlertDialog dialog) {
                // The field is set here and again inside setReaction; setReaction alone would be
                // enough.
                reaction = (Reaction) object;
                setReaction(reaction);
                dialog.dismiss();
            }
        });
    }

    /**
     * A non-null reaction shows its name and image with the tint cleared, so the image keeps its
     * own colors. Null restores the default label, the tinted status icon and the hidden remove
     * button.
     */
    private void setReaction(Reaction reaction) {
        this.reaction = reaction;
        if (reaction != null) {
            status.setText(reaction.getName());
            statusImage.setColorFilter(null);
            AbstractAQuery loader = localCache;
            loader.id(statusImage);
            ((AQuery) loader).image(reaction.getImage(), true, true);
            ivRemoveReaction.setVisibility(View.VISIBLE);
        } else {
            status.setText(LanguageManager.getString(StringDecryptor.a(-6526588986229548630L)));
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.createmessage_icon_status));
            statusImage.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            ivRemoveReaction.setVisibility(View.GONE);
        }
    }


    private void submitComment() {
        // A reaction or comment text is dropped only when both the area and the category are known
        // and either one disables it. For example, an area that allows comments with a category
        // that disables them sends a null text. Empty text is also sent as null.
        String reactionId = (reaction != null) ? reaction.getId() : null;
        String text = message.getText().toString();
        if (area != null && category != null) {
            if (!area.isInteractiveComment() || !category.isCommentsEnabled()) {
                text = null;
            }
            if (!area.isInteractiveReaction() || !category.isReactionsEnabled()) {
                reactionId = null;
            }
        }
        String postCommentBody = RequestBodyBuilder.buildPostBody(session.getSessionId(), commentId, story.getId(),
                reactionId, TextUtils.isEmpty(text) ? null : text, mentionManager.getMentions(),
                source, story.isEvent(), story.getIdEventDate(),
                addPhotoView.getImages(), addPhotoView.getVideo(),
                AppUtils.getVersionCode(getApplicationContext()), AppUtils.getSavedUserId(getBaseContext()));
        // The spinner stays until onCommentsLoaded or onError hides it.
        loading.setVisibility(View.VISIBLE);
        CommentRequest.requestComments(postCommentBody, this);
    }

    private void animateAndFinish() {
        // The envelope property is animated from 0 to -1000 over 500 ms with acceleration; when it
        // ends, the activity finishes with a fade.
        ObjectAnimator animator = ObjectAnimator.ofFloat(envelope, StringDecryptor.a(-6526588861675497046L), 0, -1000);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * The area is checked first, then the category, and either one can hide the message and attach
     * row. When both allow comments, attachments appear only if the server experiment enables
     * multimedia comments for this user.
     */
    private void applyCommentVisibility(CompanyArea area, Category category) {
        if (area != null && !area.isInteractiveComment()) {
            message.setVisibility(View.GONE);
            layoutAttach.setVisibility(View.GONE);
        } else if (category != null && !category.isCommentsEnabled()) {
            message.setVisibility(View.GONE);
            layoutAttach.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            if (ServerExperiments.getInstace(this).getMultimediaComment(session.getId())) {
                layoutAttach.setVisibility(View.VISIBLE);
            } else {
                layoutAttach.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same area-then-category order as applyCommentVisibility to the reaction row.
     */
    private void applyReactionVisibility(CompanyArea area, Category category) {
        if (area != null && !area.isInteractiveReaction()) {
            layoutStatus.setVisibility(View.GONE);
        } else if (category != null && !category.isReactionsEnabled()) {
            layoutStatus.setVisibility(View.GONE);
        } else {
            layoutStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusLost() {

    }

    @Override
    public void sendComment(Reaction reaction, String commentText) {

    }

    /**
     * Content counts as empty only when there are no images, no video, no text and no reaction.
     */
    private boolean isContentEmpty() {
        return addPhotoView.getImages().size() <= 0
                && TextUtils.isEmpty(addPhotoView.getVideo())
                && TextUtils.isEmpty(message.getText().toString())
                && reaction == null;
    }

    /**
     * Returns true only while the photo view reports an upload in progress, not whenever
     * attachments exist.
     */
    private boolean hasAttachments() {
        return addPhotoView.isUploading();
    }

}
