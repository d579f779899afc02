/*
 * Renders one received chat message into a recycled row holder, doing all the work inside the
 * constructor. The constructor passes the shared context to ChatMessageRenderer, keeps the holder
 * and three layout flags, then calls renderReceivedMessage. When showHeader is false, that method
 * sets the date and also the sender name, avatar and avatar click. In every case it then hands the
 * body to the base class's bindMessage, picks a left bubble by noAnchor, applies margins, sets or
 * clears the long-press options, and finishes with the marker, mention and forwarded helpers.
 * AppViewHolderReceived holds the row views, which ButterKnife binds when the holder is created.
 */
package com.valtevel.woworker.customviews.chat.messages;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;
import com.androidquery.AbstractAQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.chat.ChatActions;
import com.valtevel.woworker.ui.wall.chat.ChatInputCallback;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.UrlUtils;

import runtime.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class ReceivedMessage extends ChatMessageRenderer {

    private final AppViewHolderReceived holder;
    /**
     * When true, the row shows only the date: avatar and name are hidden and no avatar click
     * listener is attached.
     */
    private final boolean showHeader;
    /**
     * When true, the sender name stays hidden; it is also passed to applyMargins.
     */
    private final boolean sameSender;
    /**
     * Chooses the anchorless bubble drawable and makes the avatar invisible; also passed to
     * applyMargins.
     */
    private final boolean noAnchor;

    public ReceivedMessage(Activity activity,
                           UserSession currentUser,
                           MsgChat message,
                           ArrayList<MsgChat> messages,
                           AppViewHolderReceived holder,
                           boolean showHeader,
                           boolean sameSender,
                           boolean noAnchor,
                           boolean showDateMarker,
                           ChatActions chatActions,
                           ChatInputCallback chatInputCallback,
                           ShareListener openAlbumsCallback) {
        // The base class must be initialised first, because rendering reads message, activity,
        // chatActions and userColors from it.
        super(activity, currentUser, message, messages, chatActions, chatInputCallback, openAlbumsCallback, showDateMarker);
        this.holder = holder;
        this.showHeader = showHeader;
        this.sameSender = sameSender;
        this.noAnchor = noAnchor;
        // Rendering runs at construction, so one renderer is created for each bind and immediately
        // overwrites the holder's views.
        renderReceivedMessage();
    }

    private void renderReceivedMessage(){
        if(showHeader) {
            // Header rows and normal rows format the date with two different patterns returned by
            // StringDecryptor.
            String date = DateUtils.formatDate(message.getDate(), StringDecryptor.decrypt(-6526432658009908822L));
            holder.msgDate.setText(date);
            holder.msgDate.setTextColor(activity.getResources().getColor(R.color.text_color_skill_validations));
            holder.userImage.setVisibility(View.GONE);
            holder.userName.setVisibility(View.GONE);
        } else {
            String date = DateUtils.formatDate(message.getDate(), StringDecryptor.decrypt(-6526432683779712598L));
            holder.msgDate.setText(date);
            holder.msgDate.setTextColor(activity.getResources().getColor(R.color.text_color_skill_validations));
            // The name is hidden on every normal bind, so a recycled holder never keeps an earlier
            // sender's name. It is shown again below only for a different sender whose message is
            // not blocked.
            holder.userName.setVisibility(View.GONE);

            if(!sameSender && !message.isBlocked()){
                String name = message.getUser().getName();
                holder.userName.setVisibility(View.VISIBLE);
                holder.userName.setText(name);
                // The colour string from getAvatarColor must be in a form Color.parseColor
                // accepts, otherwise it throws IllegalArgumentException.
                holder.userName.setTextColor(Color.parseColor(userColors.getAvatarColor(activity, message.getUser().getName())));
            }

            if(noAnchor){
                // INVISIBLE, unlike GONE, keeps the avatar's layout space.
                holder.userImage.setVisibility(View.INVISIBLE);
            }else {
                holder.userImage.setVisibility(View.VISIBLE);


                AbstractAQuery<AQuery> imageLoader = new AQuery(activity);
                if (message.isBlocked()) {
                    Drawable blockedUserImage = activity.getResources().getDrawable(R.drawable.profile_icon_blocked);
                    // A blocked sender gets a local placeholder tinted with SRC_OUT. The other
                    // branch must clear the filter, because a recycled ImageView keeps it.
                    holder.userImage.setColorFilter(activity.getResources().getColor(R.color.tabs_text), PorterDuff.Mode.SRC_OUT);

                    imageLoader.id(holder.userImage);
                    imageLoader.image(blockedUserImage);
                } else {
                    holder.userImage.setColorFilter(null);

                    imageLoader.id(holder.userImage);
                    // AQuery's image(url, memCache, fileCache) loads the URL rewritten by
                    // UrlUtils, with both caches enabled.
                    imageLoader.image(UrlUtils.rewriteImageUrl(message.getUser().getImage(),
                                    StringDecryptor.decrypt(-6526432709549516374L)),
                            true, true);
                }
            }

            // The listener is attached whenever showHeader is false, even when the avatar is
            // invisible, and passes the sender id to chatActions.
            holder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatActions.onCoworkerClicked(message.getUser().getId());
                }
            });
        }

        bindMessage(message, holder.content, holder.text);
        if(noAnchor){
            holder.bubble.setBackground(activity.getResources().getDrawable(R.drawable.chat_bubble_left_noancho));
        } else {
            holder.bubble.setBackground(activity.getResources().getDrawable(R.drawable.chat_bubble_left));
        }

        applyMargins(holder.containerChat, sameSender, noAnchor);

        // Deleted messages get null long-press listeners. This also removes any listeners left on
        // the holder by an earlier bind.
        if(message.isDeleted()) {
            holder.containerChat.setOnLongClickListener(null);
            holder.text.setOnLongClickListener(null);
        }else {
            holder.containerChat.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            chatActions.showMessageOptions(activity, view, message, true);
                            return true;
                        }
                    }
            );
            holder.text.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // The view two levels above the text is used as the anchor, so moving
                            // msg in the layout changes where the options appear. The final true
                            // marks a received row; SendMessage passes false.
                            chatActions.showMessageOptions(activity, (View)view.getParent().getParent(), message, true);
                            return true;
                        }
                    }
            );
        }

        // Unlike sent rows, received rows update the new-message marker.
        updateMarker(holder.newMsg);
        setupMentions(holder.text);
        renderForwarded(holder.forwarded);
    }

    /**
     * The field names and the package-private access match what
     * ReceivedMessage$AppViewHolderReceived_ViewBinding writes from the same package.
     */
    public static class AppViewHolderReceived extends RecyclerView.ViewHolder {
        @BindView(R.id.new_msg) LinearLayout newMsg;
        @BindView(R.id.user_image) ImageView userImage;
        @BindView(R.id.user_name) TextViewCF userName;
        @BindView(R.id.msg_date) TextView msgDate;
        @BindView(R.id.content) public LinearLayout content;
        @BindView(R.id.msg) TextViewCF text;
        @BindView(R.id.bubble) LinearLayout bubble;
        @BindView(R.id.container_chat) LinearLayout containerChat;
        @BindView(R.id.forwarded) TextView forwarded;

        public AppViewHolderReceived(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
