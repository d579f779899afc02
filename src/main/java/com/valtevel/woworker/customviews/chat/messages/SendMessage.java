/*
 * Renders one message sent by the current user into a recycled row holder, doing all the work
 * inside the constructor. renderSentMessage sets the date, then lets updateSendStatus add or
 * remove error and spinner views inside containerChat according to hasError and isSended. It then
 * binds the body, picks a right bubble by noAnchor, applies margins and sets or clears the
 * long-press options. Finally it hides the new-message marker and runs updateReadStatus to show a
 * read or sent tick.
 */
package com.valtevel.woworker.customviews.chat.messages;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.chat.ChatActions;
import com.valtevel.woworker.ui.wall.chat.ChatInputCallback;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import runtime.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class SendMessage extends ChatMessageRenderer {

    private final AppViewHolderSent holder;
    /**
     * A tick is shown only when this is true and ServerExperiments also allows it for the message
     * user's id.
     */
    private final boolean showReadStatus;
    private final boolean sameSender;
    private final boolean noAnchor;

    public SendMessage(Activity activity,
                       UserSession currentUser,
                       MsgChat message,
                       ArrayList<MsgChat> messages,
                       AppViewHolderSent holder,
                       boolean showReadStatus,
                       boolean sameSender,
                       boolean noAnchor,
                       boolean showDateMarker,
                       ChatActions chatActions,
                       ChatInputCallback chatInputCallback,
                       ShareListener openAlbumsCallback) {
        super(activity, currentUser, message, messages, chatActions, chatInputCallback, openAlbumsCallback, showDateMarker);
        this.holder = holder;
        this.showReadStatus = showReadStatus;
        this.sameSender = sameSender;
        this.noAnchor = noAnchor;
        renderSentMessage();
    }


    /**
     * Inserts view at index 0 of containerChat, ahead of the bubble, with a 5dp right margin and
     * the given id so later binds can find or remove it. dp is used directly as a pixel size;
     * callers pass AppUtils.dpToPx(25).
     */
    private void addStatusView(View view,int dp, int id) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp, dp);
        params.setMargins(0, 0, AppUtils.dpToPx(5), 0);

        view.setLayoutParams(params);
        view.setId(id);
        holder.containerChat.addView(view, 0);
    }

    /**
     * Looks up status views by id before adding them, because a recycled holder may already hold
     * one from an earlier bind; this keeps at most one error icon and one spinner. For example, if
     * hasError is false and isSended is false on a holder that last showed an error, the icon is
     * removed, a spinner is added and the date is hidden.
     */
    private void updateSendStatus(){
        if(message.hasError()) {
            if (holder.containerChat.findViewById(R.id.chat_msg_error) == null) {
                ImageView errorView = new ImageView(activity);
                errorView.setImageDrawable(activity.getResources().getDrawable(R.drawable.chatcell_icon_error));
                addStatusView(errorView, AppUtils.dpToPx(25), R.id.chat_msg_error);
            }

            // The resend click is reattached on every bind, so it always targets the current
            // message rather than the one the icon was created for.
            holder.containerChat.findViewById(R.id.chat_msg_error).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatActions.resendMessage(message);
                }
            });

            removeStatusView(holder.containerChat.findViewById(R.id.chat_msg_sending));
            holder.msgDate.setVisibility(View.GONE);
        } else {
            // chat_msg_resend is also removed here, although this class never adds it.
            removeStatusView(holder.containerChat.findViewById(R.id.chat_msg_error));
            removeStatusView(holder.containerChat.findViewById(R.id.chat_msg_resend));
            holder.msgDate.setVisibility(View.VISIBLE);

            if(message.isSended()){
                removeStatusView(holder.containerChat.findViewById(R.id.chat_msg_sending));
                holder.msgDate.setVisibility(View.VISIBLE);
            } else {
                if (holder.containerChat.findViewById(R.id.chat_msg_sending) == null) {
                    ProgressBar sendingView = new ProgressBar(activity);
                    addStatusView(sendingView, AppUtils.dpToPx(25), R.id.chat_msg_sending);
                }
                holder.msgDate.setVisibility(View.GONE);
            }
        }
    }

    private void updateReadStatus(){
        // isRead is checked before isSended, so a read message shows the read icon whatever
        // isSended returns.
        if(showReadStatus && ServerExperiments.getInstace(activity).getChatRead(message.getUser().getId())) {
            if (message.isRead()) {
                holder.readStatus.setImageDrawable(activity.getResources().getDrawable(R.drawable.chatcell_icon_read));
                holder.readStatus.setVisibility(View.VISIBLE);

                // The read tick is tinted with WorkerUtils.primaryColor, and the sent tick below
                // with the text_color_skill_validations colour.
                holder.readStatus.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

            } else if(message.isSended()){
                holder.readStatus.setImageDrawable(activity.getResources().getDrawable(R.drawable.chatcell_icon_sent));
                holder.readStatus.setVisibility(View.VISIBLE);
                holder.readStatus.setColorFilter(activity.getResources().getColor(R.color.text_color_skill_validations), PorterDuff.Mode.SRC_ATOP);
            }else {
                holder.readStatus.setVisibility(View.GONE);
            }
        } else {
            holder.readStatus.setVisibility(View.GONE);
        }
    }

    private void renderSentMessage(){
        // Every sent row uses one pattern from StringDecryptor; updateSendStatus may then hide the
        // date.
        String date = DateUtils.formatDate(message.getDate(), StringDecryptor.decrypt(-6526432632240105046L));
        holder.msgDate.setText(date);
        holder.msgDate.setTextColor(activity.getResources().getColor(R.color.text_color_skill_validations));

        updateSendStatus();
        bindMessage(message, holder.content, holder.text);
        if(noAnchor) {
            holder.bubble.setBackground(activity.getResources().getDrawable(R.drawable.chat_bubble_right_noanchor));
        } else {
            holder.bubble.setBackground(activity.getResources().getDrawable(R.drawable.chat_bubble_right));
        }

        applyMargins(holder.containerChat, sameSender, noAnchor);

        if(message.isDeleted()) {
            holder.containerChat.setOnLongClickListener(null);
            holder.text.setOnLongClickListener(null);
        }else {
            holder.containerChat.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            chatActions.showMessageOptions(activity, view, message, false);
                            return true;
                        }
                    }
            );

            holder.text.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            chatActions.showMessageOptions(activity, (View)view.getParent().getParent(), message, false);
                            return true;
                        }
                    }
            );
        }

        // Sent rows always hide the new-message marker, which ReceivedMessage updates instead.
        holder.newMsg.setVisibility(View.GONE);
        setupMentions(holder.text);
        updateReadStatus();
        renderForwarded(holder.forwarded);
    }

    /**
     * Accepts null, so callers can pass a findViewById result directly when no view with that id
     * is present.
     */
    private void removeStatusView(View view) {
        if(view != null)
            holder.containerChat.removeView(view);
    }

    /**
     * The field names and access match what SendMessage$AppViewHolderSent_ViewBinding writes;
     * readStatus exists only on sent rows.
     */
    public static class AppViewHolderSent extends RecyclerView.ViewHolder {
        @BindView(R.id.new_msg) LinearLayout newMsg;
        @BindView(R.id.msg_date) TextView msgDate;
        @BindView(R.id.content) public LinearLayout content;
        @BindView(R.id.msg) TextViewCF text;
        @BindView(R.id.bubble) LinearLayout bubble;
        @BindView(R.id.container_chat) LinearLayout containerChat;
        @BindView(R.id.read_status) ImageView readStatus;
        @BindView(R.id.forwarded) TextView forwarded;

        public AppViewHolderSent(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
