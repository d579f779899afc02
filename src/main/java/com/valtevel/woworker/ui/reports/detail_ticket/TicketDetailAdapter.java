/*
 * A RecyclerView adapter that builds a ticket detail screen as one list: position 0 is a header
 * card with the ticket's status, attachments and documents, position 1 is a title row, and every
 * later position is one message. The final levelMode flag picks the source of the message rows.
 * When it is set, they come from the current level and the title row holds a spinner for switching
 * levels. Otherwise they come from the ticket itself. The ticket and level fields are read during
 * binding and are replaced only through updateData, which also resets the spinner's callback
 * counter and rebinds every row. Recycled header and message rows release any embedded YouTube
 * player found in their media container.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.ImageTicket;
import com.valtevel.woworker.beans.LevelTicket;
import com.valtevel.woworker.beans.MessageTicket;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.reports.DocumentTicketView;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;

import strings.encoded.decoder.StringDecoder;

class TicketDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Ticket ticket;
    private LevelTicket level;
    /**
     * The adapter relies on this being an AppCompatActivity, because media previews cast it to one
     * to obtain its lifecycle; any other Activity would throw a ClassCastException there.
     */
    private final Activity activity;
    private final DetailTicketView mediaHelper;
    /**
     * Final, so the choice between level messages and ticket messages, and the header's content,
     * stays fixed for the adapter's lifetime.
     */
    private final boolean levelMode;
    private TicketDetailListener levelListener;
    /**
     * Counts spinner selection callbacks since the adapter was created or last given new data by
     * updateData, so the first callback can be ignored.
     */
    private int selectionCount = 0;

    public TicketDetailAdapter(
            Ticket ticket,
            DetailTicketView mediaHelper,
            Activity activity,
            boolean levelMode,
            LevelTicket level,
            TicketDetailListener levelListener
    ) {
        this.ticket = ticket;
        this.activity = activity;
        this.mediaHelper = mediaHelper;
        this.levelMode = levelMode;
        this.level = level;
        this.levelListener = levelListener;
    }

    /**
     * Only the first token extracted from the message gets a preview; for example, a message
     * holding two links shows a MediaPost for the first link only. When no token is found the
     * container is left as bindMessage cleared it.
     */
    private void loadMessageMedia(MessageHolder holder, String message) {
        ArrayList<String> urls;
        urls = WorkerUtils.extractTokens(message);

        if (urls.size() > 0) {
            NewsItem newsItem = mediaHelper.getNewsItem(urls.get(0));

            holder.imagesLayout.removeAllViews();
            MediaPost mediaPost = new MediaPost(activity);
            mediaPost.setLifecycle(((AppCompatActivity) activity).getLifecycle());

            mediaPost.showShare(newsItem, urls.get(0), mediaHelper.getMediaCallback(), false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the link is wrapped so that, when no installed activity can handle
                    // the intent, the ActivityNotFoundException is only printed and the app does
                    // not crash.
                    try {
                        Intent i = new Intent(StringDecoder.decode(-6526527593967019606L));
                        i.setData(Uri.parse(urls.get(0)));
                        activity.startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                }
            });

            holder.imagesLayout.addView(mediaPost);
        }
    }

    /**
     * Every view state is set explicitly because holders are reused for different messages; the
     * answer, reaction and user image views are hidden on every message row.
     */
    private void bindMessage(MessageHolder holder, MessageTicket message) {

        holder.imagesLayout.removeAllViews();

        holder.answer.setVisibility(View.GONE);
        holder.reactionImage.setVisibility(View.GONE);
        holder.userImage.setVisibility(View.GONE);
        holder.itemLayout.setBackgroundResource(R.drawable.background_layout_white);

        holder.userName.setText(message.getUserName());

        holder.date.setText(DateUtils.formatRelativeTime(message.getCreatedAt()));
        holder.body.setText(message.getMessage());
        holder.body.setLinkTextColor(WorkerUtils.primaryColor);
        holder.body.setHighlightColor(WorkerUtils.highlightColor);
        // Indents the body by 10 dp on the left and adds 10 dp below it.
        holder.body.setPadding(AppUtils.dpToPx(10), 0, 0, AppUtils.dpToPx(10));
        holder.body.applyAttributes();

        // Linkify runs after setText so it scans the new text; the LinkMovementMethod set
        // afterwards is what makes the found links respond to taps while the text stays
        // selectable.
        Linkify.addLinks(holder.body, Linkify.ALL);
        holder.body.setTextIsSelectable(true);
        holder.body.setMovementMethod(LinkMovementMethod.getInstance());
        loadMessageMedia(holder, message.getMessage());
    }

    /**
     * Chooses one image source in priority order: sized images first, then the plain URLs of the
     * ticket's images, and only when neither exists and the adapter is not in level mode, a
     * preview of the first token in the ticket's last message.
     */
    private void bindTicketAttachments(TicketHolder holder) {
        holder.layoutImages.removeAllViews();
        ArrayList<String> urls;

        if (ticket.getImagesSizes() != null && ticket.getImagesSizes().size() > 0) {
            MediaPost imageGallery = new MediaPost(activity);
            imageGallery.showImages(
                    ticket.getImagesSizes(),
                    false
            );
            holder.layoutImages.addView(imageGallery);
        } else if (ticket.getImages() != null && ticket.getImages().size() > 0) {
            MediaPost imageGallery = new MediaPost(activity);
            ArrayList<String> strList = new ArrayList<>();

            for (ImageTicket imageTicket : ticket.getImages()) {
                strList.add(imageTicket.getUrl());
            }
            imageGallery.showImages(strList, false);
            holder.layoutImages.addView(imageGallery);

        } else if (!levelMode) {
            urls = WorkerUtils.extractTokens(ticket.getLastMessage().getMessage());
            if (urls.size() > 0) {
                NewsItem newsItem = mediaHelper.getNewsItem(urls.get(0));

                MediaPost mediaPost = new MediaPost(activity);
                mediaPost.setLifecycle(((AppCompatActivity) activity).getLifecycle());
                // Same preview as a message row, but it passes true as the fourth argument where
                // message rows pass false.
                mediaPost.showShare(newsItem, urls.get(0), mediaHelper.getMediaCallback(), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent i = new Intent(StringDecoder.decode(-6526527426463295062L));
                            i.setData(Uri.parse(urls.get(0)));
                            activity.startActivity(i);
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                        }
                    }
                });
                holder.layoutImages.addView(mediaPost);
            }
        }

        // Each document section is revealed only when its list has entries, and its layout is
        // emptied before refilling so a rebind does not duplicate views; the shared levelListener
        // is handed to each document view.
        if (ticket.getDocumentsInfo().size() > 0) {
            holder.documentsInfoTitle.setVisibility(View.VISIBLE);
            holder.documentsInfoTitle.setTextColor(activity.getResources().getColor(R.color.profile_incidences_1));
            holder.documentsInfoLayout.removeAllViews();
            for (DocumentTicket docInfo : ticket.getDocumentsInfo()) {
                DocumentTicketView docView = new DocumentTicketView(activity, docInfo, levelListener);
                holder.documentsInfoLayout.addView(docView);
            }
        }

        if (ticket.getDocuments().size() > 0) {
            holder.documentsUserTitle.setVisibility(View.VISIBLE);
            holder.documentsUserTitle.setTextColor(activity.getResources().getColor(R.color.profile_incidences_1));
            holder.documentsUserLayout.removeAllViews();
            for (DocumentTicket docUser : ticket.getDocuments()) {
                DocumentTicketView docView = new DocumentTicketView(activity, docUser, levelListener);
                holder.documentsUserLayout.addView(docView);
            }
        }
    }

    /**
     * Binds the title row for level mode, where the message title is hidden and a spinner lists
     * the ticket's levels.
     */
    private void bindLevelSpinner(TitleHolder holder) {

        holder.titleMessage.setVisibility(View.GONE);

        // The yellow indicator appears only when both flags equal 1; any other combination hides
        // it.
        if (level.getLast_message_user() == 1 && level.getCanCreate() == 1) {
            holder.lastMessage.setVisibility(View.VISIBLE);
            holder.lastMessage.setColorFilter(activity.getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.lastMessage.setVisibility(View.GONE);
        }

        if (level.getMessages().size() == 0) {
            holder.empty.setVisibility(View.VISIBLE);
        } else {
            holder.empty.setVisibility(View.GONE);
        }

        final ArrayList<LevelTicket> levels = new ArrayList<>();
        for (LevelTicket levelTicket : ticket.getLevels()) {
            levels.add(levelTicket);
        }

        // The row layout's title shows each level's name in both the closed and dropdown views.
        // The subtitle appears only in the closed view and only when there is more than one level;
        // for example, with a single level it stays hidden.
        ArrayAdapter<LevelTicket> adapter = new ArrayAdapter<LevelTicket>(activity, R.layout.dropdown_item, butterknife.R.id.title, levels) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View row = super.getDropDownView(position, convertView, parent);
                TextView tv = row.findViewById(butterknife.R.id.title);
                TextViewCF description = row.findViewById(R.id.subtitle);

                tv.setText(levels.get(position).getName());
                tv.setTextSize(16);
                tv.setTextColor(activity.getResources().getColor(R.color.profile_incidences_1));

                description.setVisibility(View.GONE);

                return row;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);

                TextView tv = row.findViewById(butterknife.R.id.title);
                TextViewCF description = row.findViewById(R.id.subtitle);

                tv.setText(levels.get(position).getName());
                tv.setTextSize(16);
                tv.setTextColor(activity.getResources().getColor(R.color.profile_incidences_1));

                if (levels.size() > 1) {
                    description.setVisibility(View.VISIBLE);
                } else {
                    description.setVisibility(View.GONE);
                }

                return row;
            }
        };

        // The listener is attached before the adapter and the initial selection, so the spinner's
        // first callback reaches it and is absorbed by the counter.
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectionCount++;

                // The first callback comes from the initial selection, not from the user
                if (selectionCount > 1) {
                    final LevelTicket selectedLevel = levels.get(position);
                    // A user-chosen level is passed to the listener, which is expected to supply
                    // new data through updateData.
                    levelListener.onLevelSelected(selectedLevel);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        holder.spinner.setAdapter(adapter);
        // Shows the adapter's current level as selected, using its index within the ticket's
        // levels.
        holder.spinner.setSelection(findLevelIndex());
    }

    /**
     * In level mode the header shows the creation time, the level and status name tinted with the
     * status color, and a platform and version line. In normal mode it shows the last message with
     * clickable links, and the third line is hidden.
     */
    private void bindTicketHeader(TicketHolder holder) {
        if (levelMode) {

            holder.tvStatusText.setText(DateUtils.formatRelativeTime(ticket.getCreatedAt()));

            if (TextUtils.isEmpty(ticket.getLevelname())) {
                holder.tvLastMessage.setText(ticket.getStatusName());
            } else {
                holder.tvLastMessage.setText(ticket.getLevelname() + StringDecoder.decode(-6526530733588112982L) + ticket.getStatusName());
            }

            // Color.parseColor throws IllegalArgumentException when the status color string cannot
            // be parsed, so the ticket must carry a valid color.
            holder.tvLastMessage.setTextColor(Color.parseColor(ticket.getStatusColor()));

            // The platform line is shown only when both platform and version are non-empty; if
            // either is missing the view is hidden.
            if (!TextUtils.isEmpty(ticket.getPlatform()) && !TextUtils.isEmpty(ticket.getVersion())) {
                holder.tvDateLastMessage.setVisibility(View.VISIBLE);

                String txtTo = ticket.getPlatform() + StringDecoder.decode(-6526530750767982166L) + ticket.getVersion();

                holder.tvDateLastMessage.setText(txtTo);

            } else {
                holder.tvDateLastMessage.setVisibility(View.GONE);
            }

        } else {
            holder.tvStatusText.setText(DateUtils.formatRelativeTime(ticket.getCreatedAt()));
            holder.tvLastMessage.setText(ticket.getLastMessage().getMessage());
            holder.tvLastMessage.setLinkTextColor(WorkerUtils.primaryColor);
            Linkify.addLinks(holder.tvLastMessage, Linkify.ALL);
            holder.tvLastMessage.setTextIsSelectable(true);
            holder.tvLastMessage.setMovementMethod(LinkMovementMethod.getInstance());

            holder.tvDateLastMessage.setVisibility(View.GONE);
        }

        bindTicketAttachments(holder);

        holder.tvTypeTicket.setText(ticket.getCategoryName());
        holder.tvTypeTicket.setTextColor(Color.BLACK);

        holder.ivStatus.setColorFilter(Color.parseColor(ticket.getStatusColor()), PorterDuff.Mode.SRC_ATOP);

        // Passing 0 as the subject removes the vertical-centering rule from the status icon's
        // RelativeLayout parameters.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivStatus.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
    }

    private void bindTitle(TitleHolder holder) {
        if (levelMode) {
            bindLevelSpinner(holder);
        } else {
            holder.spinnerContainer.setVisibility(View.GONE);

            if (ticket.getMessages().size() == 0) {
                holder.empty.setVisibility(View.VISIBLE);
            } else {
                holder.empty.setVisibility(View.GONE);
            }

            holder.titleMessage.setTextColor(activity.getResources().getColor(R.color.profile_incidences_1));
        }
    }

    /**
     * Scans the ticket's levels for one whose id equals the current level's id, and a later match
     * overwrites an earlier one. For example, level ids [4, 7, 9] with a current id of 7 give 1,
     * while a current id of 5 matches nothing and falls back to 0.
     */
    private int findLevelIndex() {
        int index = 0;
        for (int i = 0; i < ticket.getLevels().size(); i++) {
            if (ticket.getLevels().get(i).getId() == level.getId()) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Resetting selectionCount makes the spinner's next initial callback be ignored again, so a
     * fresh bind does not report a level change back to the listener.
     */
    public void updateData(Ticket ticket, LevelTicket level) {
        this.ticket = ticket;
        this.level = level;
        this.selectionCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Two fixed rows, the header and the title, precede the messages, and a null list counts as
     * empty. For example, 3 level messages give 5 rows, and a null list gives 2.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        if (levelMode) {
            if (level.getMessages() != null) {
                count = level.getMessages().size();
            }
        } else {
            if (ticket.getMessages() != null) {
                count = ticket.getMessages().size();
            }
        }

        return count + 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TicketHolder) {
            bindTicketHeader((TicketHolder) holder);
        }

        if (holder instanceof TitleHolder) {
            bindTitle((TitleHolder) holder);
        }

        if (holder instanceof MessageHolder) {
            bindMessage(
                    (MessageHolder) holder,
                    levelMode ? level.getMessages().get(position - 2) : ticket.getMessages().get(position - 2)
            );
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;

        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false);
            holder = new TicketHolder(view);
        }

        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_message_ticket, parent, false);
            holder = new TitleHolder(view);
        }

        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            holder = new MessageHolder(view);
        }

        return holder;

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof TicketHolder) {
            View imagesLayout = ((TicketHolder) holder).layoutImages.findViewById(9440567);
            if (imagesLayout != null) {
                ((YouTubePlayerView) imagesLayout).release();
            }
        }

        if (holder instanceof MessageHolder) {
            View imagesLayout = ((MessageHolder) holder).imagesLayout.findViewById(9440567);
            if (imagesLayout != null) {
                ((YouTubePlayerView) imagesLayout).release();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 2;
        } else {
            return 1;
        }
    }


}
