/*
 * A comment input bar that inflates its layout (text field, attach or camera icon, reaction icon,
 * send button) and reports user actions to a CommentListener. Every text change switches the send
 * button between a microphone and a send arrow. The microphone appears only when the text is
 * empty, no reaction is chosen, nothing is being sent and micMode is on. A send click forwards the
 * current reaction and text if there is text, an attachment in the linked AddPhotoView, or
 * allowEmptySend; a chosen reaction alone also sends. Because click listeners call commentListener
 * without a null check, setICommentView should run before the user can tap. initMentions should
 * run before getMentions.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.ui.wall.detail_post.WallDetailListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.MentionEditor;
import com.valtevel.woworker.utils.WorkerUtils;

import g.b.a.StringDecryptor;

import java.util.ArrayList;

public class CommentView extends LinearLayout {

    /**
     * Host callbacks. sendComment receives the chosen reaction, which may be null, together with
     * the text.
     */
    public interface CommentListener {
        void sendComment(Reaction reaction, String text);
        void onUriSelected(Uri uri);
        void onFocusLost();
        void onTextEntered();
        void onAttachClick();
        void onMicClick();
    }

    /**
     * Used only by the reaction icon click, which passes postStory and action code 110 to it.
     */
    private WallDetailListener controller;
    private CommentListener commentListener;

    /**
     * The fields are filled by CommentView$AppViewHolder_ViewBinding through ButterKnife.bind, so
     * each one must exist in the inflated layout under its id.
     */
    public class AppViewHolder {
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.multimedia)
        ImageView iconMultimedia;
        @BindView(R.id.reaction)
        ImageView iconReaction;
        @BindView(R.id.send_arrow)
        ImageView sendArrow;
        @BindView(R.id.send)
        RelativeLayout layoutSend;
        @BindView(R.id.send_background)
        ImageView sendBackground;
        @BindView(R.id.text_comment)
        MultiAutoCompleteTextViewCF textComment;
        @BindView(R.id.msg_disabled)
        TextView msgDisabled;

        public AppViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Story postStory;
    private AppViewHolder holder;
    private AddPhotoView addPhotoView;

    /**
     * When true, empty text with no reaction turns the send button into a microphone that calls
     * onMicClick.
     */
    private boolean micMode = false;
    /**
     * While false, updateSendButton returns at once, so the button keeps whatever icon and
     * listener it had.
     */
    private boolean inputEnabled = true;
    /**
     * Lets a click with empty text, no attachments and no reaction still call sendComment.
     */
    private boolean allowEmptySend = false;

    // MENCIONES
    private MentionEditor hashMentions;

    /**
     * The chosen reaction, or null. A non-null reaction keeps the button in send mode with empty
     * text and makes an empty-text click still send.
     */
    private Reaction reaction;

    /**
     * Read once per instance. It tints the active send background, the icons and the microphone.
     */
    private int tintColor = WorkerUtils.primaryColor;

    /**
     * Set only by markSending and never reset here. Once true, every text change keeps the active
     * background and the send arrow.
     */
    private boolean sending;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526448343230473814L));
        View view = inflater.inflate(R.layout.comment_view, this);
        holder = new AppViewHolder(view);

        sending = false;
        // Starts with the inactive background, which matches the empty-text state the watcher
        // would produce.
        holder.sendBackground.setColorFilter(getResources().getColor(R.color.background_profile_data), PorterDuff.Mode.SRC_ATOP);

        // Default send listener. updateSendButton swaps it for a mic or send listener later.
        holder.layoutSend.setOnClickListener(new SendClickListener());

        applyIconTints();

        // textWatcher is a field initializer. Java runs it right after super() and before init(),
        // so it is already set here.
        holder.textComment.addTextChangedListener(textWatcher);
        holder.textComment.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus loss is reported. Gaining focus is left to onTextEntered in the
                // watcher.
                if (!hasFocus && commentListener != null)
                    commentListener.onFocusLost();
            }
        });
    }

    class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Text is read at click time, so it includes any edits made since the last watcher
            // call.
            String text = holder.textComment.getText().toString();

            // Example: text "" with allowEmptySend false, no attachments and a reaction set skips
            // the first branch. The second branch then sends the reaction with a fixed
            // StringDecryptor string in place of the text. Text "" with no reaction sends nothing.
            if (!TextUtils.isEmpty(text) || allowEmptySend || hasAttachments())
                commentListener.sendComment(reaction, text);
            else if (reaction != null)
                commentListener.sendComment(reaction, StringDecryptor.decrypt(-6526425970745828950L));
        }
    }

    private boolean hasAttachments() {
        // True only when an AddPhotoView is linked and it holds at least one image, has a
        // non-empty video path, or is still uploading. For example, zero images and no video but
        // an upload in progress counts as an attachment.
        return (addPhotoView != null && ( (addPhotoView.getImages().size() > 0 || !TextUtils.isEmpty(addPhotoView.getVideo())) || addPhotoView.isUploading()));
    }

    /**
     * Installed by updateSendButton(true) in place of SendClickListener.
     */
    class MicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            commentListener.onMicClick();
        }
    }

    /**
     * Only onTextChanged has behaviour. It recomputes the button state from the new length,
     * reaction, micMode and sending.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Si todavía se tiene que enviar el mensaje todavía
            if (!sending) {
                // Both branches set the same inactive colour and differ only in the button mode.
                // For example, length 0, no reaction and micMode true gives the microphone.
                if (charSequence.length() == 0 && reaction == null) {
                    if (!micMode) {
                        holder.sendBackground.setColorFilter(getResources().getColor(R.color.background_profile_data), PorterDuff.Mode.SRC_ATOP);
                        updateSendButton(false);
                    } else {
                        holder.sendBackground.setColorFilter(getResources().getColor(R.color.background_profile_data), PorterDuff.Mode.SRC_ATOP);
                        updateSendButton(true);
                    }

                } else {
                    // Non-empty text or a chosen reaction makes the background active with the
                    // current tint.
                    holder.sendBackground.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                    updateSendButton(false);
                }
            } else {
                holder.sendBackground.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                updateSendButton(false);
            }

            // Clearing the text reports onFocusLost, the same callback as losing focus. Any
            // non-empty change reports onTextEntered.
            if (commentListener != null) {
                if (charSequence.length() > 0)
                    commentListener.onTextEntered();
                else
                    commentListener.onFocusLost();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    /**
     * Only switches the background to active. The button mode changes on the next text change,
     * which sees sending as true.
     */
    public void markSending() {
        sending = true;
        holder.sendBackground.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Also restyles the text field highlight. The reaction and attach icon tints set in init are
     * not reapplied. The microphone takes the new tint the next time updateSendButton(true) runs.
     */
    public void setColor(int tintColor) {
        this.tintColor = tintColor;
        holder.sendBackground.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

        WorkerUtils.styleEditTextWithHighlight(holder.textComment, tintColor);
    }

    /**
     * Swaps the arrow drawable, the background visibility and the click listener together, so the
     * icon shown always matches the action on click.
     */
    private void updateSendButton(boolean mic) {
        if (!inputEnabled)
            return;

        if (mic) {
            // In mic mode the background is hidden and the microphone itself carries the tint. In
            // send mode a white arrow sits on the tinted background.
            holder.sendBackground.setVisibility(GONE);
            holder.sendArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.chat_icon_microphone));
            holder.sendArrow.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

            // Each call creates a new listener object that replaces the previous one on
            // layoutSend.
            holder.layoutSend.setOnClickListener(new MicClickListener());
        } else {
            holder.sendBackground.setVisibility(VISIBLE);
            holder.sendArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.chat_icon_send));
            holder.sendArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            holder.layoutSend.setOnClickListener(new SendClickListener());
        }
    }

    /**
     * Returns the live text field. Changes made through it still pass through textWatcher.
     */
    public MultiAutoCompleteTextViewCF getTextView() {
        return holder.textComment;
    }

    /**
     * Para indicar si se pueden enviar archivos adjuntos al mensaje
     */
    public void setAttachVisible(boolean show) {
        // iconMultimedia is shared with setCameraVisible. The last call decides the icon, and both
        // route clicks to onAttachClick.
        if (show) {
            holder.iconMultimedia.setVisibility(VISIBLE);

            holder.iconMultimedia.setImageDrawable(getContext().getResources().getDrawable(R.drawable.chat_icon_attach));

            holder.iconMultimedia.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentListener.onAttachClick();
                }
            });
        } else
            holder.iconMultimedia.setVisibility(GONE);
    }

    /**
     * Same view and callback as setAttachVisible, only with the camera drawable.
     */
    public void setCameraVisible(boolean showHide) {
        if (showHide) {
            holder.iconMultimedia.setVisibility(VISIBLE);

            holder.iconMultimedia.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mediapicker_icon_camera));

            holder.iconMultimedia.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentListener.onAttachClick();
                }
            });
        } else
            holder.iconMultimedia.setVisibility(GONE);
    }

    /**
     * Called once from init with the tint of that moment.
     */
    private void applyIconTints() {
        holder.iconMultimedia.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        holder.iconReaction.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        WorkerUtils.styleEditText(holder.textComment);
    }

    public void setReactionVisible(boolean showHide) {
        if (showHide) {
            holder.iconReaction.setVisibility(VISIBLE);
            // After asking the controller for action 110, the button is forced into send mode even
            // if micMode is on.
            holder.iconReaction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (controller != null && postStory != null)
                        controller.onStoryItemAction(postStory, 110);

                    updateSendButton(false);
                }
            });
        } else
            holder.iconReaction.setVisibility(GONE);
    }


    /**
     * The tint is cleared so the loaded image keeps its own colours. reaction must be non-null
     * because getImage is called on it. The button is not updated here.
     */
    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
        holder.iconReaction.setColorFilter(null);
        GlideUtils.forContext(getContext()).load(reaction.getImage()).into(holder.iconReaction);
    }

    /**
     * Hides the reaction icon and applies a white container, gray text and a localized hint from
     * LanguageManager.
     */
    public void resetStyle() {
        holder.iconReaction.setVisibility(View.GONE);

        holder.container.setBackgroundColor(Color.WHITE);
        holder.textComment.setTextColor(Color.GRAY);
        holder.textComment.setHint(LanguageManager.getString(StringDecryptor.decrypt(-6526448411949950550L)));
    }

    public void setText(String text) {
        holder.textComment.setText(text);
    }

    public void setHint(String hint) {
        holder.textComment.setHint(hint);
    }

    /**
     * Clearing reaction here means an empty-text click sends nothing again unless allowEmptySend
     * or attachments apply.
     */
    public void resetReactionIcon() {
        reaction = null;

        holder.iconReaction.setImageDrawable(getResources().getDrawable(R.drawable.createmessage_icon_status));
        holder.iconReaction.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setIPostDetailController(WallDetailListener controller) {
        this.controller = controller;
    }

    public void setPost(Story postStory) {
        this.postStory = postStory;
    }

    public Reaction getReaction() {
        return reaction;
    }

    public String getText() {
        return holder.textComment.getText().toString();
    }

    /**
     * hashMentions stays null until initMentions has run.
     */
    public ArrayList<Mention> getMentions() {
        return hashMentions.getMentions();
    }

    public void setICommentView(CommentListener controller) {
        commentListener = controller;
    }

    /**
     * Applies the mode at once, even when text is present. The next text change recomputes the
     * state from the content.
     */
    public void setMicMode(boolean mode) {
        micMode = mode;
        updateSendButton(mode);
    }

    public void setAddPhotoView(AddPhotoView addPhotoView) {
        this.addPhotoView = addPhotoView;
    }

    /**
     * Copies each hashtag string in list order into an array for the adapter. SpaceTokenizer sets
     * where each completion token starts and ends. An empty list gives an empty adapter.
     */
    public void setListHashtags(ArrayList<Hashtag> listHashtags) {
        String[] tags = new String[listHashtags.size()];

        for (int i = 0; i < listHashtags.size(); ++i)
            tags[i] = listHashtags.get(i).getHashtag();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_tt, tags);
        holder.textComment.setAdapter(adapter);
        holder.textComment.setTokenizer(new SpaceTokenizer());
    }

    /**
     * Idempotent: only the first call creates the mention watcher on the text field.
     */
    public void initMentions(FragmentActivity activity) {
        if (hashMentions == null)
            hashMentions = AppUtils.createMentionWatcher(activity, holder.textComment, null);
    }

    public void setAllowEmptySend(boolean allow) {
        allowEmptySend = allow;
    }

    /**
     * Order matters: setText triggers the watcher while the old reaction is still set. After
     * resetReactionIcon clears it, the closing updateSendButton(micMode) sets the button to its
     * empty-text mode.
     */
    public void clear() {
        if (hashMentions != null)
            hashMentions.reset();
        holder.textComment.setText(StringDecryptor.decrypt(-6526448540798969430L));
        resetReactionIcon();
        updateSendButton(micMode);
    }

    /**
     * requestFocus runs even when focus is false. The soft keyboard is requested only when focus
     * is true.
     */
    public void setFocus(boolean focus) {
        holder.textComment.setFocusableInTouchMode(focus);
        holder.textComment.requestFocus();

        if (focus) {
            InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(StringDecryptor.decrypt(-6526448484964394582L));
            mgr.showSoftInput(holder.textComment, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * An out-of-range position is caught and its stack trace printed, so the selection stays as it
     * was.
     */
    public void setSelection(int pos) {
        try {
            holder.textComment.setSelection(pos);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The flag also freezes updateSendButton while disabled. layoutSend stays visible here;
     * setInputDisabled hides it.
     */
    public void setInputEnabled(boolean state) {
        if (state) {
            inputEnabled = true;
            holder.textComment.setVisibility(VISIBLE);
            holder.sendBackground.setVisibility(VISIBLE);
            holder.sendArrow.setVisibility(VISIBLE);
        } else {
            inputEnabled = false;
            holder.textComment.setVisibility(GONE);
            holder.sendBackground.setVisibility(GONE);
            holder.sendArrow.setVisibility(GONE);
        }
    }

    public MentionEditor getHashMentions() {
        return hashMentions;
    }

    /**
     * state true means disabled. Re-enabling always restores the attach icon, so an earlier camera
     * icon is replaced. The message text is set in both branches.
     */
    public void setInputDisabled(String disabledMsg, boolean state) {
        if (state) {
            setInputEnabled(false);
            setAttachVisible(false);
            holder.layoutSend.setVisibility(GONE);
            holder.msgDisabled.setVisibility(VISIBLE);
            holder.msgDisabled.setText(disabledMsg);
        } else {
            setAttachVisible(true);
            setInputEnabled(true);
            holder.layoutSend.setVisibility(VISIBLE);
            holder.msgDisabled.setVisibility(GONE);
            holder.msgDisabled.setText(disabledMsg);
        }
    }
}
