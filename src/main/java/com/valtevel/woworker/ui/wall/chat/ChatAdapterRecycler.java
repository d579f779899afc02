/*
 * Shows a list of MsgChat items in a RecyclerView as three kinds of rows: date headers, messages
 * whose sender id equals currentUserId, and messages from anyone else. getItemViewType picks the
 * row type and onCreateViewHolder inflates the matching layout. onBindViewHolder then gives each
 * message row to a new SendMessage or ReceivedMessage, along with flags that tell whether the
 * neighbouring rows come from the same sender. The adapter holds the caller's list object rather
 * than a copy; its mutators change that list and then redraw every row with notifyDataSetChanged.
 * It also answers header queries, forwards clicks to the ChatInputCallback and stores shared posts
 * through DatabaseHelper.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.chat.messages.ReceivedMessage;
import com.valtevel.woworker.customviews.chat.messages.SendMessage;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.TextClickSpan;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;

import strings.codec.runtime.StringDecryptor;

public class ChatAdapterRecycler
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ShareListener, ChatCallbacks.UserActionListener, TextClickSpan.SpanClickListener
{
    /**
     * Guid of a message; in onBindViewHolder the row directly after the message with this guid can
     * get showLink.
     */
    private String pendingGuid;
    private final boolean showName;
    private final ChatActions options;
    /**
     * The same list object the caller passed in, also handed to every SendMessage and
     * ReceivedMessage; getItemCount treats null as zero items.
     */
    private ArrayList<MsgChat> messages;
    private Activity activity;
    private final UserSession presenter;
    private final ChatInputCallback chatListener;
    private final DatabaseHelper chatManager;
    private final String currentUserId;
    /**
     * Stays false until setReplyEnabled(true) is called, and while it is false no row gets
     * showLink.
     */
    private boolean replyEnabled = false;
    /**
     * Created once from the activity and reused for every row layout.
     */
    private final LayoutInflater inflater;

    public ChatAdapterRecycler(Activity context, UserSession stream, ArrayList<MsgChat> comments,
        String currentUserId, ChatInputCallback chatListener,
        boolean showName, String pendingGuid, ChatActions options)
    {
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        this.presenter = stream;
        this.messages = comments;
        this.currentUserId = currentUserId;
        this.chatManager = DatabaseHelper.getInstance(activity);
        this.chatListener = chatListener;
        this.showName = showName;
        this.pendingGuid = pendingGuid;
        this.options = options;
    }

    /**
     * Returns true only when a next item exists, neither item is a header and both have the same
     * user id; for example, items at 3 and 4 both from user "u1" give true for index 3, and the
     * last item always gives false.
     */
    private boolean isSameSenderAfter(MsgChat current, int index)
    {
        if (index + 1 < messages.size()) {
            MsgChat next = messages.get(index + 1);

            if (!current.isHeader() && !next.isHeader()) {
                if (current.getUser().getId().equals(next.getUser().getId()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Mirror of isSameSenderAfter for the preceding item; a header on either side returns false.
     */
    private boolean isSameSenderBefore(MsgChat current, int index)
    {
        if (index - 1 > 0) {
            MsgChat previous = messages.get(index - 1);

            if (!current.isHeader() && !previous.isHeader()) {
                if (current.getUser().getId().equals(previous.getUser().getId()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Walks upward from itemPosition to the nearest header at or above it, or returns 0 if none is
     * found; with headers at 0 and 5, item 7 checks 7, 6 and 5 and returns 5. itemPosition must be
     * a valid index, because isHeaderPosition reads the list directly.
     */
    @Override
    public int getHeaderPosition(int itemPosition)
    {
        int pos = itemPosition;

        while (!isHeaderPosition(pos)) {
            pos--;
            if (pos < 0) {
                pos = 0;
                break;
            }
        }
        return pos;
    }

    /**
     * Walks backward from the last item and keeps the first item whose hasError is false; returns
     * null when no such item is found.
     */
    public MsgChat findLastValidMessage()
    {
        int itemCount = getItemCount();
        MsgChat last = null;

        int i = itemCount - 1;
        while (i > 0 && last == null) {
            MsgChat item = messages.get(i);
            if (!item.hasError())
                last = item;
            i--;
        }
        return last;
    }

    /**
     * Linear search that returns the index of the first message whose guid equals the argument, or
     * -1 when none matches; the found flag ends the loop at the first hit.
     */
    public int findPositionByGuid(String guid)
    {
        boolean found = false;
        int pos = -1;
        for (int i = 0; i < messages.size() && !found; i++) {
            MsgChat msg = messages.get(i);
            if (msg.getGuid().equals(guid)) {
                found = true;
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Removes the message from the shared list by equals and redraws all rows; if msg is not in
     * the list, the list is unchanged but the redraw still runs.
     */
    public void removeMessage(MsgChat msg)
    {
        messages.remove(msg);
        notifyDataSetChanged();
    }

    /**
     * Resets the sent and error flags to false on the first message with this guid; a full redraw
     * is requested even when no guid matched.
     */
    public void markMessageResent(String guid)
    {
        boolean found = false;
        for (int i = 0; i < messages.size() && !found; i++) {
            MsgChat msg = messages.get(i);
            if (msg.getGuid().equals(guid)) {
                msg.setSended(false);
                msg.setHasError(false);
                found = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh any rows; the new value applies only as rows are next bound.
     */
    public void setReplyEnabled(boolean value)
    {
        this.replyEnabled = value;
    }

    @Override
    public void onTextClicked(String hashtag) {
        chatListener.onTextClicked(hashtag);
    }

    /**
     * Passes the position on as its decimal string, so 3 becomes "3".
     */
    @Override
    public void onItemClicked(int position) {
        chatListener.onItemClicked(String.valueOf(position));
    }

    @Override
    public int getItemCount()
    {
        return (messages != null) ? messages.size() : 0;
    }

    /**
     * Returns 400 for headers, 100 when the sender id equals currentUserId and 200 otherwise.
     * onCreateViewHolder matches these same three numbers, so the two methods must stay in step.
     * The header check comes first, so getUser is read only for message items.
     */
    @Override
    public int getItemViewType(int position)
    {
        MsgChat r = messages.get(position);

        int viewType = 200;

        if (r.isHeader())
            viewType = 400;
        else if (r.getUser().getId().equals(currentUserId))
            viewType = 100;

        return viewType;
    }

    /**
     * Does no bounds check, so position must be a valid index into messages.
     */
    @Override
    public boolean isHeaderPosition(int position)
    {
        MsgChat item = messages.get(position);
        return item.isHeader();
    }

    /**
     * Stores the post text in DatabaseHelper through putValue, keyed by identifier.
     */
    @Override
    public void onShare(String post, String identifier)
    {
        chatManager.putValue(identifier, post);
    }

    /**
     * The holder's class decides whether a row is a header; for message rows, the sender id picks
     * the bubble class with the same test as getItemViewType, which lets the cast succeed.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        MsgChat item = messages.get(position);

        // Example: with pendingGuid "g", replyEnabled true and the item at 4 having guid "g", the
        // row at 5 gets showLink true; position 0 never gets it.
        boolean showLink = false;
        if (position > 0 && pendingGuid != null && replyEnabled && pendingGuid.equals(messages.get(position - 1).getGuid())) {
            showLink = true;
        }

        // Both flags are computed for header rows too, where they always come out false.
        boolean sameAuthorBefore = isSameSenderBefore(item, position);
        boolean sameAuthorAfter = isSameSenderAfter(item, position);

        if (holder instanceof AppViewHolderHeader) {
            AppViewHolderHeader vh = (AppViewHolderHeader) holder;
            // The date pattern here is the value returned by StringDecryptor.decrypt.
            vh.text.setText(DateUtils.formatDate(item.getDate(), StringDecryptor.decrypt(-6526580890216195670L)));
        } else if (item.getUser().getId().equals(currentUserId)) {
            SendMessage.AppViewHolderSent holderSent =
                (SendMessage.AppViewHolderSent) holder;

            // A new SendMessage is created on every bind and is not stored by the adapter; it
            // receives the row's holder, the whole list and this adapter as listener.
            new SendMessage(activity, presenter, item, messages, holderSent, showName,
                sameAuthorBefore, sameAuthorAfter, showLink, options, chatListener, this);
        } else {
            ReceivedMessage.AppViewHolderReceived vhr =
                (ReceivedMessage.AppViewHolderReceived) holder;

            new ReceivedMessage(activity, presenter, item, messages, vhr, showName,
                sameAuthorBefore, sameAuthorAfter, showLink, options, chatListener, this);
        }
    }

    /**
     * Inflating with a null parent leaves the root without layout params, so each row gets
     * explicit ones: full width and content height for bubbles, full width and a fixed 40 dp
     * height for headers. Any other viewType returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

        if (viewType == 100) {
            View v1 = inflater.inflate(R.layout.chat_bubble_right, null);
            v1.setLayoutParams(layoutParams);
            holder = new SendMessage.AppViewHolderSent(v1);
        } else if (viewType == 200) {
            View v1 = inflater.inflate(R.layout.chat_bubble_left, null);
            v1.setLayoutParams(layoutParams);
            holder = new ReceivedMessage.AppViewHolderReceived(v1);
        } else if (viewType == 400) {
            View header = inflater.inflate(R.layout.item_header_chat, null);
            RecyclerView.LayoutParams layoutHeader = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(40)
            );
            header.setLayoutParams(layoutHeader);
            holder = new AppViewHolderHeader(header);
        }

        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        super.onViewRecycled(holder);

        // 9440567 is the view id of an embedded YouTube player
        if (holder instanceof SendMessage.AppViewHolderSent) {
            SendMessage.AppViewHolderSent vhr =
                (SendMessage.AppViewHolderSent) holder;

            View ytb = vhr.content.findViewById(9440567);
            // The player is released when its holder is recycled, before that holder is bound to
            // another message.
            if (ytb != null) {
                YouTubePlayerView youTubePlayerView = (YouTubePlayerView) ytb;
                youTubePlayerView.release();
            }
        }

        if (holder instanceof ReceivedMessage.AppViewHolderReceived) {
            ReceivedMessage.AppViewHolderReceived vhr =
                (ReceivedMessage.AppViewHolderReceived) holder;

            View ytb = vhr.content.findViewById(9440567);
            if (ytb != null) {
                YouTubePlayerView youTubePlayerView = (YouTubePlayerView) ytb;
                youTubePlayerView.release();
            }
        }
    }

    /**
     * Clears and refills the list the adapter already holds instead of swapping the reference, so
     * everything sharing that list object sees the new contents; the list argument must be a
     * different object, because clearing first would leave nothing to copy.
     */
    public void setData(ArrayList<MsgChat> list)
    {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Fills a header view supplied by the caller, found by its date id, with the date of the item
     * at headerPosition, using a pattern returned by StringDecryptor.
     */
    @Override
    public void bindHeaderView(View view, int headerPosition)
    {
        MsgChat item = messages.get(headerPosition);
        TextView date = (TextView) view.findViewById(R.id.date);
        date.setText(DateUtils.formatDate(item.getDate(), StringDecryptor.decrypt(-6526580937460835926L)));
    }

    /**
     * Ignores its argument and always returns the same layout used for in-list header rows.
     */
    @Override
    public int getHeaderLayoutId(int setChatWindowMode)
    {
        return R.layout.item_header_chat;
    }

    /**
     * Holder for in-list header rows; ButterKnife.bind fills text from the date id through the
     * matching ViewBinding class.
     */
    public static class AppViewHolderHeader extends RecyclerView.ViewHolder
    {
        @BindView(R.id.date)
        TextViewCF text;

        public AppViewHolderHeader(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder
    {
        @BindView(butterknife.R.id.text)
        TextViewCF text;
        protected HeaderHolder()
        {
            super(null);
        }
    }

    /**
     * Declares the same three fields as the top-level MarkerHolder class, but its only constructor
     * passes no item view.
     */
    public static class MarkerHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.line_left)
        View lineLeft;
        @BindView(R.id.line_right)
        View lineRight;
        @BindView(butterknife.R.id.text)
        TextViewCF text;

        protected MarkerHolder()
        {
            super(null);
        }
    }
}
