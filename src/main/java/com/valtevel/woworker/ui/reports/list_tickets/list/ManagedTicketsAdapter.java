package com.valtevel.woworker.ui.reports.list_tickets.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.ui.reports.detail_ticket.TicketHolder;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;

/**
 * Tickets managed by the user, a page at a time: one card a ticket (requester, category,
 * state, last message), selected ones highlighted, and a "load more" row while the server has
 * more than the loaded ones.
 */
public class ManagedTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TICKET = 1;
    private static final int TYPE_LOAD_MORE = 2;

    private final Context context;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;
    private View.OnClickListener loadMoreListener;
    private ArrayList<Ticket> tickets;
    private int totalTickets;

    public ManagedTicketsAdapter(Context context, ArrayList<Ticket> tickets, int totalTickets,
                                 View.OnClickListener clickListener, View.OnLongClickListener longClickListener,
                                 View.OnClickListener loadMoreListener) {
        this.context = context;
        this.tickets = new ArrayList<>(tickets);
        this.totalTickets = totalTickets;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * @param replace true for a first page (the list starts again), false for a following page
     */
    public void updateTickets(ArrayList<Ticket> tickets, int totalTickets, View.OnClickListener loadMoreListener, boolean replace) {
        if (replace) {
            this.tickets = new ArrayList<>(tickets);
        } else {
            this.tickets.addAll(tickets);
        }
        this.totalTickets = totalTickets;
        this.loadMoreListener = loadMoreListener;
        notifyDataSetChanged();
    }

    public ArrayList<Ticket> getTickets() {
        return tickets;
    }

    private boolean hasMore() {
        return tickets.size() < totalTickets;
    }

    @Override
    public int getItemCount() {
        return tickets.size() + (hasMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < tickets.size() ? TYPE_TICKET : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false);
            return new LoadMoreHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false);
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        return new TicketHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            LoadMoreHolder loadMore = (LoadMoreHolder) holder;
            loadMore.text.setText(LanguageManager.getString("LOAD_MORE"));
            loadMore.text.setTextColor(context.getResources().getColor(R.color.profile_incidences_1));
            loadMore.itemView.setOnClickListener(loadMoreListener);
            return;
        }

        TicketHolder ticketHolder = (TicketHolder) holder;
        Ticket ticket = tickets.get(position);
        ticketHolder.setTag(ticket);

        ticketHolder.tvTypeTicket.setText(ticket.getCategoryName());
        ticketHolder.tvTypeTicket.setTextColor(Color.BLACK);
        ticketHolder.tvUsername.setVisibility(View.VISIBLE);
        ticketHolder.tvUsername.setText(ticket.getUserName());

        ticketHolder.tvStatusText.setText(ticket.getStatusName().toUpperCase());
        ticketHolder.tvStatusText.setTextColor(Color.parseColor(ticket.getStatusColor()));
        ticketHolder.ivStatus.setColorFilter(Color.parseColor(ticket.getStatusColor()), PorterDuff.Mode.SRC_ATOP);

        if (ticket.getLastMessage() != null) {
            ticketHolder.tvLastMessage.setVisibility(View.VISIBLE);
            ticketHolder.tvLastMessage.setMaxLines(3);
            ticketHolder.tvLastMessage.setText(ticket.getLastMessage().getMessage());
        } else {
            ticketHolder.tvLastMessage.setVisibility(View.GONE);
        }
        ticketHolder.tvDateLastMessage.setText(DateUtils.formatRelativeTime(ticket.getCreatedAt()));

        ticketHolder.cellContainer.setBackgroundColor(ticket.isChecked()
                ? context.getResources().getColor(R.color.black30) : Color.WHITE);
    }

    static class LoadMoreHolder extends RecyclerView.ViewHolder {
        final TextView text;

        LoadMoreHolder(View view) {
            super(view);
            text = view.findViewById(R.id.load_more);
        }
    }
}
