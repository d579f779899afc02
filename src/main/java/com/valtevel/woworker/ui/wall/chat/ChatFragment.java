/*
 * Runs a chat screen: a message list in a RecyclerView, an input bar, a typing indicator and a
 * connectivity banner. A presenter is created with the fragment and started in onCreateView with
 * this fragment and its arguments. It drives the screen back through the ChatFragmentView
 * callbacks, which set adapters, show progress, restore drafts and run the upload dialog. Media,
 * recording and share screens are started for a result under four request codes, and
 * onActivityResult hands their extras back to the presenter. Lifecycle order matters: onCreateView
 * builds the views and Merlin, onStart binds Merlin and registers the validator, onResume
 * registers the Merlin callbacks and the typing receiver, and onStop unbinds them.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.gun0912.tedpermission.PermissionListener;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinBuilder;
import com.novoda.merlin.NetworkStatus;
import com.novoda.merlin.Bindable;
import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.ViewCallback;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Contact;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.AudioChatView;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.customviews.MultiAutoCompleteTextViewCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.attach.AttachPicker;
import com.valtevel.woworker.customviews.chat.chat_writing.WritingView;
import com.valtevel.woworker.customviews.chat.reply_msg.ReplyMessageView;
import com.valtevel.woworker.customviews.progress_bar.DonutProgress;
import com.valtevel.woworker.listeners.Validator;
import com.valtevel.woworker.listeners.ValidatorRegistry;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.record_sound.RecordSoundActivity;
import com.valtevel.woworker.ui.search.GeneralSearchActivity;
import com.valtevel.woworker.ui.share.ShareActivity;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.ui.share.ShareDataListener;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.content.WallContentCallback;
import com.valtevel.woworker.utils.AppLifecycleListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.VideoView;

public class ChatFragment extends BaseFragment implements ChatFragmentView, com.novoda.merlin.Connectable, com.novoda.merlin.Disconnectable, Bindable, ViewCallback, CommentView.CommentListener, ShareDataListener, WallContentCallback, Validator {

    /**
     * onActivityResult uses these codes to tell which screen returned; CHAT_IMG_REQUEST covers
     * image lists from onUriSelected and onAttachmentsReady, and DETAIL_IMG_REQUEST covers the
     * single item previewed by onMediaSelected.
     */
    private static final int CHAT_IMG_REQUEST = 420;
    private static final int DETAIL_IMG_REQUEST = 421;
    /**
     * Pairs with RecordSoundActivity, which is launched from onMicClick either directly or after
     * permissions are granted.
     */
    private static final int CHAT_REC_REQUEST = 400;
    /**
     * Unlike the other codes, this one is handled only when the returning Intent carries no
     * extras.
     */
    private static final int SHARE_REQUEST = 1000;

    /**
     * Floating button shown while the list is scrolled away from its last item; tapping it jumps
     * back to the bottom.
     */
    @BindView(R.id.auto_scroll)
    LinearLayout autoScroll;
    /**
     * onMessageCopied inserts the reply preview here at index 0, and onKeyboardShown removes it.
     */
    @BindView(R.id.layout_comment_view)
    LinearLayout layoutCommentView;
    @BindView(R.id.RecView)
    RecyclerView recyclerView;

    @BindView(R.id.comment_text)
    CommentView commentView;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Banner shown by setSendEnabled(false) and hidden by setSendEnabled(true).
     */
    @BindView(R.id.connecting)
    LinearLayout connecting;

    @BindView(R.id.writing)
    WritingView writingView;

    /**
     * Holds the count passed to setMentionPosition; it is hidden at 0 and when the list reaches
     * the bottom.
     */
    @BindView(R.id.count_new_msg)
    TextViewCF countNewMsg;

    /**
     * Created with the fragment so it already exists when onCreateView calls startFragment; nearly
     * every user action is forwarded to it.
     */
    private ChatView presenter = new ChatPresenter2();

    private LinearLayoutManager layoutManager;
    /**
     * True when the last adapter item is fully visible. Only onScrollStateChanged sets it to
     * false, and isPasteAvailable reads it.
     */
    private boolean isAtBottom = true;
    /**
     * onActivityResult sets this to false, so the onResume that follows a returning activity skips
     * presenter.hideKeyboard once; onResume then sets it back to true.
     */
    private boolean skipReload = true;
    /**
     * Built in onCreateView, bound in onStart and unbound in onStop; its callbacks are registered
     * in onResume.
     */
    private Merlin merlin;
    /**
     * Elapsed-realtime time of the last direct recorder launch, used to ignore mic taps within one
     * second of it.
     */
    private long lastClickTime;
    /**
     * uploadProgress and uploadDialog are both created by onUploadStarted and cleared by
     * onUploadComplete; updateProgress does nothing while uploadProgress is null.
     */
    private DonutProgress uploadProgress;
    private AlertDialog uploadDialog;

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setHashtags(ArrayList<Hashtag> hashtags) {
        commentView.setListHashtags(hashtags);
    }

    @Override
    public void hideMentions() {
        commentView.clear();
    }

    @Override
    public void focusInput() {
        commentView.initMentions(getActivity());
    }

    /**
     * Wraps the single Uri in a one-item MultimediaFile list and opens the gallery preview with
     * the current input text; the result comes back under CHAT_IMG_REQUEST.
     */
    @Override
    public void onUriSelected(Uri imageUri) {
        AndroidApplication.initCount = 1;
        ArrayList<MultimediaFile> array = new ArrayList<>();
        array.add(new MultimediaFile(imageUri.toString(), WorkerUtils.substringAfterLast(imageUri.getPath()), true));
        Intent mIntent = new Intent(getActivity(), FullScreenImageGalleryActivity.class);
        mIntent.putExtra("KEY_IMAGES", array);
        mIntent.putExtra("KEY_POSITION", 0);
        mIntent.putExtra("message", commentView.getText());
        mIntent.putExtra("KEY_COMMENTVIEW", true);
        startActivityForResult(mIntent, CHAT_IMG_REQUEST);
    }

    /**
     * Shows a confirmation in which the mail and phone, joined by " - ", replace XXX in the
     * localized text. Only on confirm is a Contact built, with the mail stored as its name, and
     * passed to the presenter.
     */
    @Override
    public void onCoworkerTagged(final String mail, final String phone) {
        DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), LanguageManager.getString("SHARE_CONTACT"), LanguageManager.getString("SURE_TO_SHARE_CONTACT").replace("XXX", mail + " - " + phone), LanguageManager.getString("SHARE_BUTTON_CAPITALIZE"), LanguageManager.getString("CANCEL"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Contact contact = new Contact();
                contact.setName(mail);
                contact.setPhone(phone);
                presenter.onContactSelected(contact);
            }
        });
    }

    /**
     * Configures the input bar from presenter state and returns early when the fragment is not
     * added to an activity. The branches are checked in order, so the enabled mode wins over the
     * others. Otherwise the disabled text is chosen from hasMessages, then getLastPosition values
     * 2 and 3, then a default.
     */
    @Override
    public void hideProgress() {
        if(!isAdded()) return;

        // The input is enabled only when the session config allows interaction and the presenter
        // is in selection mode; this branch also wires the mention, hashtag and validation
        // listeners.
        if (session.getConfig().isInteractiveEnabled() && presenter.isSelectionMode()) {
            commentView.setAttachVisible(true);
            commentView.setReactionVisible(false);
            commentView.setHint(LanguageManager.getString("PLACEHOLDER_CHAT"));
            commentView.setICommentView(this);
            commentView.getTextView().setListener(this, MultiAutoCompleteTextViewCF.ALIGN_LEFT_MODE);
            commentView.initMentions(getActivity());
            commentView.setInputDisabled(LanguageManager.getString("CHAT_CREATE_DISABLED"), false);
            // In enabled mode the mic button is shown only while the presenter is not loading.
            if(presenter.isLoading()) commentView.setMicMode(false);
            else commentView.setMicMode(true);

        } else if (presenter.hasMessages()) {
            // For example, if getText returns "Ana", the hint becomes "Ana. " followed by the
            // localized individual-chat text.
            commentView.setInputDisabled(presenter.getText() + ". " + LanguageManager.getString("CHAT_CREATE_DISABLED_INDIVIDUAL"), true);
        } else if(presenter.getLastPosition() == 2){
            commentView.setInputDisabled(LanguageManager.getString("CHAT_CREATE_DISABLED_PUBLISHER"), true);
        }else if(presenter.getLastPosition() == 3){
            commentView.setInputDisabled(LanguageManager.getString("CHAT_CREATE_DISABLED_ADMIN"), true);
        }  else {
            commentView.setInputDisabled(LanguageManager.getString("CHAT_CREATE_DISABLED"), true);
        }

    }

    /**
     * Shows the availability icon for the given value in the action bar's custom view, and is
     * skipped when there is no activity or action bar. It expects the custom view to contain
     * user_availability.
     */
    @Override
    public void setPosition(int position) {
        if(getActivity() != null){
            ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if(supportActionBar != null) {
                ImageView imageView = supportActionBar.getCustomView().findViewById(R.id.user_availability);
                Drawable image = AppUtils.getCoworkerAvailabilityIcon(getActivity(), position);
                imageView.setVisibility(View.VISIBLE);
                // localCache comes from BaseFragment and is pointed at the image view with id()
                // before the drawable is applied through its AQuery form.
                localCache.id(imageView);
                ((com.androidquery.AQuery) localCache).image(image);
            }
        }
    }

    @Override
    public void updateProgress(float progress) {
        if(uploadProgress != null) uploadProgress.setProgress(progress);
    }

    /**
     * Dismisses and forgets the dialog, so later updateProgress calls do nothing until
     * onUploadStarted creates a new one.
     */
    @Override
    public void onUploadComplete() {
        if(uploadDialog != null) uploadDialog.dismiss();
        uploadProgress = null;
        uploadDialog = null;
    }

    /**
     * Ends both the blocking progress and the swipe-refresh spinner, whichever started the load.
     */
    @Override
    public void finishLoading() {
        dismissProgress();

        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    @Override
    public void showSubtitle(String subtitle) {
        commentView.setText(subtitle);
    }

    /**
     * Shows nothing while the activity is finishing or destroyed. It also stops the swipe spinner
     * so only the blocking progress stays visible.
     */
    @Override
    public void showLoading(String message) {
        if(getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() ) {
            setProgressMessage(message);
            showProgress();
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setListAdapter(ChatAdapterRecycler adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the same activity-alive guard before handing the error to BaseActivity.handleException.
     */
    @Override
    public void errorService(HappyException error) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ((BaseActivity) getActivity()).handleException(error);
        }
    }

    @Override
    public void showMessage(String title, String message) {

    }

    /**
     * Merlin reports that connectivity is back, and the presenter is asked to show attachments and
     * refresh the list. The banner is not hidden here directly.
     */
    @Override
    public void onConnect() {
        Log.d("Merlin", "Conectado");
        presenter.showAttachments();
        presenter.refreshList();
    }

    /**
     * The banner change is posted with runOnUiThread so the view is touched on the UI thread;
     * nothing happens when the fragment has no activity.
     */
    @Override
    public void onDisconnect() {
        Log.d("Merlin", "Desconectado");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSendEnabled(false);
                }
            });
        }
    }

    /**
     * Called when Merlin binds and reports the current status. A network that is already
     * unavailable takes the disconnect path, so the banner appears at once.
     */
    @Override
    public void onBind(NetworkStatus networkStatus) {
        Log.d("Merlin", "Bindeado");
        if (!networkStatus.isAvailable()) {
            onDisconnect();
        }
    }

    /**
     * For example, 0 hides the badge and 3 shows it with the text "3"; the text is set in both
     * cases.
     */
    @Override
    public void setMentionPosition(int position) {
        if(position == 0) countNewMsg.setVisibility(View.GONE);
        else countNewMsg.setVisibility(View.VISIBLE);

        countNewMsg.setText(String.valueOf(position));
    }

    /**
     * Returns null while the fragment has no context, so callers must handle null.
     */
    @Override
    public ClipboardManager getClipboard() {
        if (getContext() != null)
            return (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        return null;
    }

    /**
     * Pasting is allowed only while the list is at its bottom, as tracked by isAtBottom.
     */
    @Override
    public boolean isPasteAvailable() {
        return isAtBottom;
    }

    @Override
    public void setSelectedPosition(int position) {
        layoutManager.scrollToPosition(position);
    }

    /**
     * Restores the draft text with the cursor at its end. Mention tracking is initialised before
     * the draft's saved mentions are applied.
     */
    @Override
    public void showDraft(Draft draft) {
        commentView.setText(draft.getComment());
        commentView.setSelection(draft.getComment().length());
        commentView.initMentions(getActivity());
        commentView.getHashMentions().setMentions(draft.getMentions());
    }

    /**
     * Opens general search with the hashtag as text and the area extra passed as the string "-7".
     */
    @Override
    public void onHashtagSelected(String hashtag) {
        Intent mIntent = new Intent(getContext(), GeneralSearchActivity.class);
        mIntent.putExtra("text", hashtag);
        mIntent.putExtra("area", String.valueOf(-7));
        startActivity(mIntent);
    }

    /**
     * Only the first Uri is previewed, so the list must not be empty. The result returns under
     * DETAIL_IMG_REQUEST, where a 138 result passes only one file to the presenter.
     */
    @Override
    public void onMediaSelected(ArrayList<Uri> imageUris) {
        ArrayList<MultimediaFile> array = new ArrayList<>();
        array.add(new MultimediaFile(imageUris.get(0).toString(), WorkerUtils.substringAfterLast(imageUris.get(0).getPath()), true));
        Intent mIntent = new Intent(getActivity(), FullScreenImageGalleryActivity.class);
        mIntent.putExtra("KEY_IMAGES", array);
        mIntent.putExtra("KEY_POSITION", 0);
        mIntent.putExtra("message", commentView.getText());
        mIntent.putExtra("KEY_COMMENTVIEW", true);
        startActivityForResult(mIntent, DETAIL_IMG_REQUEST);
    }

    /**
     * Each Uri becomes a MultimediaFile named by WorkerUtils.substringAfterLast of its path. The
     * gallery opens at the first item with the current input text, and its result returns under
     * CHAT_IMG_REQUEST.
     */
    @Override
    public void onAttachmentsReady(ArrayList<Uri> imageUris) {
        ArrayList<MultimediaFile> array = new ArrayList<>();
        for (int i = 0; imageUris.size() > i; i++) {
            Uri imageUri = imageUris.get(i);
            array.add(new MultimediaFile(imageUri.toString(), WorkerUtils.substringAfterLast(imageUri.getPath()), true));
        }
        Intent mIntent = new Intent(getActivity(), FullScreenImageGalleryActivity.class);
        mIntent.putExtra("KEY_IMAGES", array);
        mIntent.putExtra("KEY_POSITION", 0);
        mIntent.putExtra("message", commentView.getText());
        mIntent.putExtra("KEY_COMMENTVIEW", true);
        startActivityForResult(mIntent, CHAT_IMG_REQUEST);
    }

    /**
     * Adds a decoration tied to the adapter; each call adds another one. The adapter itself is
     * attached by setListAdapter.
     */
    @Override
    public void setAdapter(ChatAdapterRecycler adapter) {
        recyclerView.addItemDecoration(new ChatItemDecoration(recyclerView, adapter));
    }

    /**
     * Send state is reflected only through the connecting banner; the input itself is not changed
     * here.
     */
    @Override
    public void setSendEnabled(boolean enabled) {
        if (enabled)
            connecting.setVisibility(View.GONE);
        else
            connecting.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a non-cancelable dialog with a progress ring in the primary color and a two-part
     * message. The fields are stored so updateProgress and onUploadComplete can reach them later;
     * without an activity, nothing is shown.
     */
    @Override
    public void onUploadStarted() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_progress, null);
            TextView content = view.findViewById(butterknife.R.id.text);
            uploadProgress = view.findViewById(R.id.progress);
            uploadProgress.setTextColor(WorkerUtils.primaryColor);
            uploadProgress.setFinishedStrokeColor(WorkerUtils.primaryColor);

            String part1 = LanguageManager.getString("UPLOADING_IMAGES");
            String part2 = LanguageManager.getString("UPLOADING_MSG");
            String fullText = part1 + "\n\n" + part2;
            uploadProgress.setTextSize(25);

            SpannableString spannableString1 = new SpannableString(fullText);
            // The span covers only part1. For example, if part1 has 10 characters, indices 0 to 10
            // are enlarged 1.2 times, while the blank line and part2 keep normal size.
            spannableString1.setSpan(new RelativeSizeSpan(1.2f), 0, part1.length(), 33);

            content.setText(spannableString1);
            builder.setView(view);
            builder.setCancelable(false);
            uploadDialog = builder.create();
            uploadDialog.show();
        }
    }

    /**
     * Shows a popup over the anchor. Only entries that are PopupOption trigger
     * presenter.updateMessageAt with their type; other objects in the list do nothing when tapped.
     */
    @Override
    public void showMessageMenu(ArrayList<Object> options, View anchor, MsgChat msg, boolean isWriteable) {
        DialogHelper.showPopupMenu((BaseActivity) getActivity(), isWriteable, anchor, options, "", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = options.get(position);
                if (obj instanceof PopupOption){
                    presenter.updateMessageAt(((PopupOption) obj).getType(), msg, isWriteable);
                }
            }
        });
    }

    /**
     * Opens ShareActivity with the message under SHARE_REQUEST. If the result has no extras and
     * code 145, the host activity is finished unless it is MainLeftActivity.
     */
    @Override
    public void onMessageDeleted(MsgChat msg) {
        Intent mIntent = new Intent(getActivity(), ShareActivity.class);
        mIntent.putExtra("MsgChat", msg);
        mIntent.putExtra("share_open_destination", true);
        startActivityForResult(mIntent, SHARE_REQUEST);
    }

    /**
     * Shows a reply preview above the input. onKeyboardShown runs first and removes any earlier
     * preview, so at most one container with the fixed id sits in layoutCommentView.
     */
    @Override
    public void onMessageCopied(MsgChat copy) {

        onKeyboardShown();

        RelativeLayout container = new RelativeLayout(getContext());

        // Fixed id so the reply preview can be found and removed later
        container.setId(9440568);

        ReplyMessageView replyMessageView = new ReplyMessageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppUtils.dpToPx(50), 0, AppUtils.dpToPx(50), 0);
        replyMessageView.setLayoutParams(params);
        // The label is the localized "YOU" when the sender id equals the session id; otherwise it
        // is the sender's name.
        String copyName = copy.getUser().getName();

        String userId = session.getId();
        String copyId = copy.getUser().getId();

        replyMessageView.bind(copy, userId.equals(copyId) ? LanguageManager.getString("YOU") : copyName);

        ImageView closeIcon = new ImageView(getContext());
        Drawable closeDrawable = getResources().getDrawable(R.drawable.wow_icon_close_white);
        closeDrawable.setColorFilter(getResources().getColor(R.color.text_hint), PorterDuff.Mode.SRC_ATOP);
        closeIcon.setImageDrawable(closeDrawable);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeIcon.setLayoutParams(layoutParams);

        // Add views to container
        container.addView(replyMessageView);
        container.addView(closeIcon);
        // The top padding of 8 is in raw pixels, while the side margins above are converted from
        // dp.
        container.setPadding(0, 8, 0, 0);

        // Index 0 places the preview before the existing children of the comment layout.
        layoutCommentView.addView(container, 0);

        // The close icon tells the presenter first, then removes the preview by id through
        // onKeyboardShown.
        closeIcon.setOnClickListener(v -> {
            presenter.hideEmptyState();
            onKeyboardShown();
        });
    }

    /**
     * Asks for confirmation with the DELETE title and newText as the message; only confirming
     * calls presenter.updateMessageStatus.
     */
    @Override
    public void onMessageEdited(String newText, MsgChat msg, boolean isWriteable) {

        DialogHelper.showConfirmDialog((BaseActivity) getActivity(), LanguageManager.getString("DELETE"), newText, LanguageManager.getString("DELETE"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.updateMessageStatus(msg, isWriteable);
            }
        });
    }

    /**
     * Called by writingReceiver for any broadcast whose isWriting value is not 1.
     */
    @Override
    public void onFocusLost() {
        presenter.resetInput();
    }

    @Override
    public void onMessageLongPress(MsgChat chat) {
        writingView.updateWriting(chat);
    }

    /**
     * Called by writingReceiver when isWriting is 1.
     */
    @Override
    public void onTextEntered() {
        presenter.onReload();
    }

    @Override
    public String getInputText() {
        return commentView.getText();
    }

    @Override
    public void onCoworkerSelected(Coworker user) {
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        intent.putExtra("coworker", user);
        startActivity(intent);
    }

    /**
     * Opens the attachment picker with the chat option codes for the current user and the
     * presenter's pending count. Camera images and picked images go to onAttachmentsReady, videos
     * to onMediaSelected, documents through a confirmation dialog, and contacts and locations
     * straight to the presenter.
     */
    @Override
    public void onAttachClick() {
        AttachPicker.AttachPickerBuilder builder = new AttachPicker.AttachPickerBuilder(getActivity(), AppUtils.getChatOptionCodes(getContext(), session.getId()),
                3, 2, presenter.getPendingCount(),
                1, true, true);

        builder.withListener(new AttachPicker.PickerCallback() {
            @Override
            public void onCameraImage(Uri imageUri) {
                // A single camera image is wrapped in a list so it reuses the multi-image preview
                // flow.
                ArrayList<Uri> imageUris = new ArrayList<>();
                imageUris.add(imageUri);
                onAttachmentsReady(imageUris);
            }

            @Override
            public void onVideosPicked(ArrayList<Uri> imagesUri) {
                onMediaSelected(imagesUri);
            }

            @Override
            public void onDocumentPicked(Uri documentUri) {

                // The dialog shows the file name and the presenter text through
                // replacePlaceholders. A document is sent with presenter.openUri only when
                // confirmed, and no dialog appears when no metadata is found.
                if (getActivity() != null) {
                    // Static lookup on the document class, called through a null reference
                    androidx.documentfile.provider.DocumentFile metadataHandler = null;
                    androidx.documentfile.provider.DocumentFile metadata = metadataHandler.fromSingleUri(getActivity(), documentUri);
                    if (metadata != null) {
                        DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), LanguageManager.getString("SHARE_DOCUMENT"),
                            WorkerUtils.replacePlaceholders(LanguageManager.getString("SURE_TO_SHARE_DOC"), metadata.getName(), presenter.getText()),
                            LanguageManager.getString("SEND"), LanguageManager.getString("CANCEL"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.openUri(documentUri);
                                }
                            });
                    }
                }
            }

            @Override
            public void showError(String error) {
                DialogHelper.showMessageDialog((BaseActivity) getActivity(), LanguageManager.getString("ERROR"), error);
            }

            @Override
            public void onContactPicked(Uri videoUri) {
                presenter.onContactPicked(videoUri);
            }

            @Override
            public void onLocationPicked(LocationEvent eventLocation) {
                presenter.onLocationReceived(eventLocation);
            }

            @Override
            public void onImagesPicked(ArrayList<Uri> imagesUri) {
                onAttachmentsReady(imagesUri);
            }

            @Override
            public void onCameraVideo(Uri videoUri) {
                ArrayList<Uri> videoUris = new ArrayList<>();
                videoUris.add(videoUri);
                onMediaSelected(videoUris);
            }
        });

        builder.start();
    }

    /**
     * Scans the comment layout's children for the reply preview's fixed id and removes the first
     * match.
     */
    @Override
    public void onKeyboardShown() {

        for (int i=0; i<layoutCommentView.getChildCount(); i++){
            View view = layoutCommentView.getChildAt(i);

            if (view.getId() == 9440568){
                layoutCommentView.removeView(view);
                // Stops right after removing the view, because removal shifts the indices of the
                // remaining children.
                break;
            }
        }
    }

    /**
     * Builds a fresh fragment whose arguments carry the area under "group" and the flag under
     * "is_individual". The presenter reads them through startFragment in onCreateView. This is an
     * instance method, so an existing instance is needed to call it.
     */
    public ChatFragment newInstance(CompanyArea area, boolean isIndividual) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("group", area);
        bundle.putBoolean("is_individual", isIndividual);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ArrayList<Mention> getMentions2() {
        return commentView.getMentions();
    }

    /**
     * Returns the inverse of presenter.canEditMessage, so it is true when editing is not allowed.
     * The fragment is registered with ValidatorRegistry only between onStart and onStop.
     */
    @Override
    public boolean validate(String editableText, String name, int mode) {
        boolean canEdit = presenter.canEditMessage(name, editableText);
        return !canEdit;
    }


    @Override
    public void onShareDataReady(ShareData comment) {
        presenter.showShareDialog(comment);
    }

    @Override
    public void addStory(Story story) {

    }

    @Override
    public void setPresenter(CategoryListener listener) {

    }

    /**
     * Clears the input and unregisters the typing receiver and the lifecycle listener. onResume
     * registers the receiver again.
     */
    @Override
    public void onReloadRequested() {
        super.onReloadRequested();
        presenter.clearInput();
        if (getContext() != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(writingReceiver);
        }
        AppLifecycleListener.unregister(this);
    }

    @Override
    public void onViewShown() {

    }

    /**
     * Clears the pending list, then reapplies the input-bar state through hideProgress.
     * onCreateView also calls this to set up the initial state.
     */
    @Override
    public void onViewHidden() {
        presenter.clearPendingList();
        hideProgress();
    }



    /**
     * Only the text is forwarded, to presenter.showTitle; the reaction is not used.
     */
    @Override
    public void sendComment(Reaction reaction, String text) {
        presenter.showTitle(text);
    }

    @Override
    public void reload() {

    }

    /**
     * Routes results by request code only when extras are present; without extras, only the share
     * case is checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, so the next onResume skips its hideKeyboard call once.
        skipReload = false;
        if(data != null && data.getExtras() != null) {

            // For image results, code 137 restores only the message text, and code 138 also passes
            // every returned uri string to the presenter.
            if (requestCode == CHAT_IMG_REQUEST) {
                if (resultCode == 137) {
                    showSubtitle(data.getExtras().getString("message"));
                } else if (resultCode == 138) {
                    ArrayList<String> uris = data.getExtras().getStringArrayList("uri");
                    // A missing list becomes empty, so the presenter always receives a non-null
                    // list.
                    if(uris == null) uris = new ArrayList<>();
                    showSubtitle(data.getExtras().getString("message"));
                    presenter.onImagesSelected(uris);

                }
            }

            else if (requestCode == DETAIL_IMG_REQUEST) {
                // For the single-item preview, code 138 passes only the first returned uri,
                // parsed, as one file.
                if (resultCode == 137) {
                    String finalMessage = data.getExtras().getString("message");
                    showSubtitle(finalMessage);
                } else if (resultCode == 138) {
                    showSubtitle(data.getExtras().getString("message"));
                    ArrayList<String> uris = data.getExtras().getStringArrayList("uri");
                    if(uris != null){
                        Uri uri = Uri.parse(uris.get(0));
                        presenter.onFileSelected(uri);
                    }
                }
            }

            else if (requestCode == CHAT_REC_REQUEST) {
                // Recording results count only with RESULT_OK, and the duration defaults to 0 when
                // it is absent.
                if (resultCode == Activity.RESULT_OK) {
                    String audioUrl = data.getStringExtra("audio_url");
                    int audioDuration = data.getIntExtra("audio_duration", 0);

                    // A missing or empty URL shows an error dialog instead of sending.
                    if (audioUrl != null && audioUrl.length() != 0) {
                        presenter.showMessageStatus(audioUrl, audioDuration);
                    } else {
                        DialogHelper.showMessageDialog((BaseActivity) getActivity(), LanguageManager.getString("ERROR"), LanguageManager.getString("ERROR_SEND_MULTIMEDIA"));
                    }

                }
            }
        } else if (requestCode == SHARE_REQUEST && resultCode == 145 && getActivity() != null) {
            if (!(getActivity() instanceof MainLeftActivity))
                getActivity().finish();
        }
    }

    /**
     * Views are bound first, so the presenter, which is started next, can reach them. Merlin is
     * built here with connect, disconnect and bind callbacks, but it starts reporting only after
     * onStart binds it and onResume registers this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, null);
        ButterKnife.bind(this, view);
        AppLifecycleListener.register(getActivity(), this);

        MerlinBuilder builder = new Merlin.Builder();
        builder.withConnectableCallbacks();
        builder.withDisconnectableCallbacks();
        builder.withBindableCallbacks();
        merlin = builder.build(getActivity());

        presenter.startFragment(this, getArguments());

        // Auto scroll
        autoScroll.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        layoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps the list anchored to its bottom, so the newest items are
        // visible first.
        layoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(layoutManager);

        // A swipe to refresh is forwarded to presenter.showKeyboard; the spinner is stopped later
        // by finishLoading or showLoading.
        refreshLayout.setColorSchemeColors(WorkerUtils.primaryColor, WorkerUtils.secondaryColor,
            WorkerUtils.accentColor);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.showKeyboard();
            }
        });

        // When a row leaves the window, its video player is stopped and its audio player released.
        // When a row is attached, its video starts, so only rows on screen play video.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoView videoView = view.findViewById(Constants.ID_LARGE_1);
                if (videoView != null) videoView.getPlayer().stop();

                AudioChatView audioChatView = view.findViewById(Constants.ID_LARGE_2);
                if (audioChatView != null) audioChatView.releasePlayer();

            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                VideoView videoView = view.findViewById(Constants.ID_LARGE_1);
                if (videoView != null) videoView.getPlayer().start();
            }
        });

        // The list counts as at bottom when the last completely visible index equals itemCount -
        // 1; for example, with 20 items, index 19 must be fully visible. When scrolling settles at
        // the bottom, the badge and unread count are reset, and onScrolled toggles the jump
        // button.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                ChatAdapterRecycler adapter = presenter.getAdapter();

                if(adapter != null) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1)) {
                        isAtBottom = true;
                        countNewMsg.setVisibility(View.GONE);
                        presenter.setUnreadBadge(0);
                    } else {
                        isAtBottom = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                ChatAdapterRecycler adapter = presenter.getAdapter();

                if(adapter != null) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1)) {
                        isAtBottom = true;
                        autoScroll.setVisibility(View.GONE);
                    } else {
                        autoScroll.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Jumps to the last item when an adapter exists, and hides the button in any case.
        autoScroll.setOnClickListener(v -> {
            ChatAdapterRecycler adapter = presenter.getAdapter();

            if(adapter != null) {
                layoutManager.scrollToPosition(adapter.getItemCount() - 1);

            }
            autoScroll.setVisibility(View.GONE);
        });
        onViewHidden();

        return view;
    }

    /**
     * Hides attachments and the keyboard whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.hideAttachments();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Merlin callbacks are registered on each resume, while binding happens in onStart.
        merlin.registerConnectable(this);
        merlin.registerDisconnectable(this);
        merlin.registerBindable(this);

        // Skipped once after onActivityResult; skipReload is then reset to true for later resumes.
        if(skipReload) presenter.hideKeyboard();
        skipReload = true;
        presenter.scrollToTop();
        if (getContext() != null) {
            // The typing receiver listens for the "manageWritingText" action only while resumed.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(writingReceiver, new IntentFilter("manageWritingText"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        merlin.bind();
        ValidatorRegistry.addValidator(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        merlin.unbind();
        ValidatorRegistry.removeValidator(this);
        presenter.onChatClosed();

    }

    private BroadcastReceiver writingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0 and therefore goes to onFocusLost, as does any value
            // other than 1.
            int  isWriting = intent.getIntExtra("isWriting", 0);

            if(isWriting == 1){
                onTextEntered();
            } else {
                onFocusLost();
            }

        }
    };

    /**
     * Launches the recorder for a result under CHAT_REC_REQUEST and returns when there is no
     * context. If either permission is missing, both are requested, and the recorder opens only on
     * grant; a denial does nothing.
     */
    @Override
    public void onMicClick() {

        if (getContext() == null) return;

        boolean writingPermission = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean audioPermission = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        if (!audioPermission || !writingPermission) {

            com.gun0912.tedpermission.TedPermission permissionRequest = new com.gun0912.tedpermission.TedPermission(getContext());
            permissionRequest.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    Intent intent = new Intent(getActivity(), RecordSoundActivity.class);
                    startActivityForResult(intent, CHAT_REC_REQUEST);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> arrayList) {

                }
            });
            permissionRequest.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            permissionRequest.check();
        } else {
            // Mesaure click time
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                return;
            lastClickTime = SystemClock.elapsedRealtime();

            startActivityForResult(new Intent(getActivity(), RecordSoundActivity.class), CHAT_REC_REQUEST);
        }
    }
}
