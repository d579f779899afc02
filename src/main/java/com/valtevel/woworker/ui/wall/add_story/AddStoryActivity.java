package com.valtevel.woworker.ui.wall.add_story;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.SpaceTokenizer;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.share.ShareView;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.ui.wall.add_story.add_pool.AddPollActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Creates a post (or edits one) in a category of an area: text with mentions and hashtags,
 * photos, a video or a document (AddPhotoView), a status, a poll (AddPollActivity), anonymity when
 * the category allows it, and the audience (area and category) among the ones the user may post in.
 * The work is done by AddStoryPresenter / AddStoryModel (/api/add_item, /api/status_list,
 * /api/hashtags). A post created is returned to the caller (result 129, "story").
 */
public class AddStoryActivity extends BaseActivity implements AddStoryFormView {

    public static final int RESULT_STORY_CREATED = 129;
    public static final String EXTRA_STORY = "story";

    private static final int REQUEST_POLL = 123;
    private static final int RESULT_POLL = 124;

    @BindView(R.id.anonymous)
    ImageView ivAnonymous;
    @BindView(R.id.images)
    ImageView ivImages;
    @BindView(R.id.poll)
    ImageView ivPoll;
    @BindView(R.id.reaction)
    ImageView ivReaction;
    @BindView(R.id.title_reaction)
    TextViewCF tvTitleReaction;
    @BindView(R.id.remove_reaction)
    ImageView ivRemoveReaction;
    @BindView(R.id.send)
    RelativeLayout rlSend;
    @BindView(R.id.send_background)
    ImageView ivSendBackground;
    @BindView(R.id.send_arrow)
    ImageView ivSendArrow;
    @BindView(R.id.message)
    MultiAutoCompleteTextView etMessage;
    @BindView(R.id.layout_status)
    LinearLayout llstatus;
    @BindView(R.id.addPhotoView)
    AddPhotoView addPhotoView;
    @BindView(R.id.shareview)
    ShareView shareView;
    @BindView(R.id.anim_annonimous)
    LinearLayout animAnnonimous;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_layout)
    RelativeLayout rlMain;

    private ImageView ivAudience;
    private TextViewCF tvAnonymousInfo;

    private AddStoryPresenter presenter;
    private boolean sendAllowed = true;
    private boolean hasContent = false;
    private boolean draftEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_story);
        ButterKnife.bind(this);
        ivAudience = findViewById(R.id.audience_image);
        tvAnonymousInfo = findViewById(R.id.anonymous_info);

        setSupportActionBar(toolbar);
        setupActionBar();
        applyColors();
        animAnnonimous.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        addStatus(null);

        presenter = new AddStoryPresenter(this, getIntent());
        // The mention helper of the text (the presenter keeps it)
        presenter.hideKeyboard();
        presenter.openPoll();

        Story editing = presenter.getStory();
        if (editing != null) {
            showStory(editing);
        }
        setButtonsEnabled(presenter.isPollOpen(), false);
        updatePollIcon();

        toolbar.setOnClickListener(v -> showAudiences());
        ivImages.setOnClickListener(v -> presenter.hidePollEditor());
        ivPoll.setOnClickListener(v -> openPollEditor());
        ivReaction.setOnClickListener(v -> presenter.openPhotoPicker());
        tvTitleReaction.setOnClickListener(v -> presenter.openPhotoPicker());
        ivRemoveReaction.setOnClickListener(v -> presenter.setStatus(null));
        ivAnonymous.setOnClickListener(v -> presenter.setPollVisible(true));
        rlSend.setOnClickListener(v -> {
            if (sendAllowed && hasContent) {
                hideKeyboard();
                presenter.clearForm();
            }
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(WorkerUtils.primaryColor);
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.text_normal));
    }

    private void applyColors() {
        WorkerUtils.styleEditText(etMessage);
        etMessage.setHint(LanguageManager.getString("NEW_STORY"));
        ivImages.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        ivRemoveReaction.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        ivSendArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        tvTitleReaction.setTextColor(WorkerUtils.primaryColor);
    }

    // The areas and categories the user may post in
    private void showAudiences() {
        final ArrayList<AreaCategory> audiences = presenter.getAudiences();
        if (presenter.getStory() != null || audiences == null || audiences.size() < 2) {
            return;
        }
        DialogHelper.showStoryListDialog(this, LanguageManager.getString("SELECT_OPTION"), audiences, (object, dialog) -> {
            presenter.setAudience((AreaCategory) object);
            presenter.openPoll();
            dialog.dismiss();
        });
    }

    private void openPollEditor() {
        Intent intent = new Intent(this, AddPollActivity.class);
        Poll poll = presenter.getPoll();
        if (poll != null) {
            intent.putExtra("poll", poll);
        }
        startActivityForResult(intent, REQUEST_POLL);
    }

    private void updatePollIcon() {
        int color = presenter.getPoll() != null ? WorkerUtils.primaryColor : getResources().getColor(R.color.text_normal);
        ivPoll.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POLL && resultCode == RESULT_POLL) {
            Poll poll = data != null ? (Poll) data.getSerializableExtra("poll") : null;
            presenter.setPoll(poll);
            updatePollIcon();
            setButtonsEnabled(presenter.isPollOpen() || poll != null, false);
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null && presenter.isPollOpen()) {
            DialogHelper.showTwoButtonDialog(this, LanguageManager.getString("EXIT_WITHOUT_SAVING_CHANGES"),
                    LanguageManager.getString("DISCARD_CHANGES"), LanguageManager.getString("EXIT"),
                    LanguageManager.getString("CANCEL"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (presenter.getStory() == null) {
                                addPhotoView.clearAll();
                            }
                            draftEnabled = false;
                            hideKeyboard();
                            AddStoryActivity.super.onBackPressed();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The unsent text of a new post is kept for its audience
        if (presenter != null && draftEnabled && presenter.hasAttachments()) {
            Draft draft = new Draft();
            draft.setComment(etMessage.getText().toString());
            draft.setMentions(presenter.getFileUploader() != null ? presenter.getFileUploader().getMentions() : new ArrayList<>());
            presenter.showDraft(draft);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter.getStory() == null) {
            addPhotoView.saveChanges();
        }
    }

    // ---------------------------------------------------------------- AddStoryFormView

    @Override
    public void showStatuses(ArrayList<Status> list) {
        DialogHelper.showStatusDialog(this, LanguageManager.getString("HOW_DO_YOU_FEEL_TODAY"), list, (object, dialog) -> {
            presenter.setStatus((Status) object);
            dialog.dismiss();
        });
    }

    @Override
    public void addStatus(Status status) {
        if (status != null) {
            tvTitleReaction.setText(status.getName());
            ivReaction.setColorFilter(null);
            new AQuery(this).id(ivReaction).image(status.getImage(), true, true);
            ivRemoveReaction.setVisibility(View.VISIBLE);
        } else {
            tvTitleReaction.setText(LanguageManager.getString("HOW_DO_YOU_FEEL_TODAY"));
            ivReaction.setImageDrawable(getResources().getDrawable(R.drawable.createmessage_icon_status));
            ivReaction.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            ivRemoveReaction.setVisibility(View.GONE);
        }
    }

    // No poll in this kind of post (suggestions, shared content)
    @Override
    public void resetForm() {
        ivPoll.setVisibility(View.GONE);
    }

    @Override
    public void showAlert(String imageUrl) {
        if (ivAudience != null && !TextUtils.isEmpty(imageUrl)) {
            ivAudience.setVisibility(View.VISIBLE);
            new AQuery(this).id(ivAudience).image(UrlUtils.rewriteImageUrl(imageUrl, "small"), true, true);
        }
    }

    // The anonymity option of the category
    @Override
    public void setEnabledState(boolean enabled) {
        ivAnonymous.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    // Photo picker folder and the most photos of a post
    @Override
    public void showFieldError(String storageFolder, int maxImages) {
        addPhotoView.init(this, storageFolder);
        addPhotoView.setMaxImages(maxImages);
    }

    // How the post will be published (anonymity)
    @Override
    public void showTitle(String title) {
        if (tvAnonymousInfo != null) {
            tvAnonymousInfo.setText(title);
        }
        animAnnonimous.setAlpha(0f);
        animAnnonimous.setVisibility(View.VISIBLE);
        animAnnonimous.animate().alpha(1f).setDuration(300).start();
    }

    // The text of the post, prepared by the presenter
    @Override
    public void showToast(String text) {
        etMessage.setText(text);
        etMessage.setSelection(etMessage.length());
    }

    // A post to edit or a draft: its content in the form
    @Override
    public void showStory(Story story) {
        if (story == null) {
            return;
        }
        if (!TextUtils.isEmpty(story.getText())) {
            etMessage.setText(story.getText());
            etMessage.setSelection(etMessage.length());
        }
        if (story.getMentions() != null && story.getMentions().size() > 0) {
            presenter.setMentions(story.getMentions());
        }
        if (story.getImages() != null && story.getImages().size() > 0) {
            addPhotoView.loadImageUrls(story.getImages());
        } else if (story.getVideos() != null && story.getVideos().size() > 0) {
            addPhotoView.setOnlineThumbnail(story.getVideos().get(0));
        }
        if (!TextUtils.isEmpty(story.getDocumentUrl())) {
            addPhotoView.setDocument(story.getDocumentUrl(), story.getDocumentTitle());
            addPhotoView.updateVisibility();
        }
        if (story.getStatus() != null) {
            presenter.setStatus(story.getStatus());
        }
    }

    @Override
    public void showMessage(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void errorService(HappyException error) {
        handleException(error);
    }

    @Override
    public void setPhotoVisible(boolean photoVisible) {
        ivImages.setVisibility(photoVisible ? View.VISIBLE : View.GONE);
    }

    // Hashtags offered while writing
    @Override
    public void setPhotoPaths(String[] photoPaths) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_tt, photoPaths);
        etMessage.setAdapter(adapter);
        etMessage.setTokenizer(new SpaceTokenizer());
    }

    // False while the post is being sent
    @Override
    public void setRefreshing(boolean enabled) {
        sendAllowed = enabled;
        rlSend.setAlpha(enabled && hasContent ? 1f : 0.5f);
    }

    // 0 when the post goes out anonymously, 1 with the user's profile
    @Override
    public void setPhotoCount(int photoCount) {
        if (photoCount == 0) {
            ivAnonymous.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            ivAnonymous.setColorFilter(getResources().getColor(R.color.text_normal), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void clearPhotos() {
        addPhotoView.clearAll();
    }

    // The status of the post can be chosen
    @Override
    public void setSendEnabled(boolean enabled) {
        llstatus.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDraftEnabled(boolean enabled) {
        draftEnabled = enabled;
    }

    @Override
    public void showDraftStory(Story story) {
        draftEnabled = false;
        Intent result = new Intent();
        result.putExtra(EXTRA_STORY, story);
        setResult(RESULT_STORY_CREATED, result);
        finish();
    }

    // Content shared from another app: its text (and link preview), photos and videos
    @Override
    public void setShareTarget(ShareData shareData) {
        String text = shareData.getText();
        if (!TextUtils.isEmpty(text)) {
            etMessage.setText(text);
            etMessage.setSelection(etMessage.length());
            Matcher matcher = Patterns.WEB_URL.matcher(text);
            if (matcher.find()) {
                final String url = matcher.group();
                NewsItem preview = null;
                String cached = preferences.queryValue(TextBuilder.prefixKey(url));
                if (!TextUtils.isEmpty(cached)) {
                    try {
                        preview = ResponseParser.parseNestedData(cached);
                    } catch (HappyException e) {
                        e.printStackTrace();
                    }
                }
                shareView.setVisibility(View.VISIBLE);
                shareView.bind(session, preview, url, (response, key) -> preferences.putValue(key, response));
            }
        }
        ArrayList<Uri> images = new ArrayList<>();
        for (Uri uri : shareData.getUriList()) {
            String type = getContentResolver().getType(uri);
            if (type != null && type.startsWith("video")) {
                addPhotoView.addVideo(uri);
            } else if (type == null || type.startsWith("image")) {
                images.add(uri);
            }
        }
        addPhotoView.addImageUris(images);
    }

    @Override
    public void setButtonsEnabled(boolean enabled, boolean anonymous) {
        hasContent = enabled;
        // (called by the presenter while it is being built, when it sets the initial text)
        int audienceColor = presenter != null ? presenter.getPhotoCount() : WorkerUtils.primaryColor;
        int color = enabled ? audienceColor : getResources().getColor(R.color.text_normal);
        ivSendBackground.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        rlSend.setAlpha(enabled && sendAllowed ? 1f : 0.5f);
    }

    // The category the post goes to
    @Override
    public void showLoading(String title, boolean isSending) {
        toolbar.setSubtitle(title);
    }

    @Override
    public AddPhotoView getPhotoView() {
        return addPhotoView;
    }

    @Override
    public MultiAutoCompleteTextView getMentionInput() {
        return etMessage;
    }

    // The post was sent: the files removed from it can go
    @Override
    public void refreshList() {
        addPhotoView.saveChanges();
    }

    // ---------------------------------------------------------------- LoadingView

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessageDialog(this, title, message);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }
}
