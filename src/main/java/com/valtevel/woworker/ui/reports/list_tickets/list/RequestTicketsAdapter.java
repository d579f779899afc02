/*
 * Shows tickets as a two-level expandable list: each group is a name string from TicketGroups, and
 * each child is the Ticket that TicketGroups returns for that name and index. Counts, names and
 * children are all read from the current TicketGroups on demand, so after setData the list shows
 * the new tickets once notifyDataSetChanged triggers a re-read. Group rows reuse recycled views
 * through a tagged GroupViewHolder, while child rows are inflated anew and filled through
 * TicketHolder in bindTicket.
 */
package com.valtevel.woworker.ui.reports.list_tickets.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.reports.detail_ticket.TicketHolder;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;

import obfuscation.strings.decoder.StringDecryptor;

/**
 * An expandable list adapter class.
 * <p>
 * Each top level item represents ticket group
 */
public class RequestTicketsAdapter extends BaseExpandableListAdapter {
    ///////////////////////////////////////////////////////////////////////////
    // Inner classes
    ///////////////////////////////////////////////////////////////////////////

    public class GroupViewHolder {
        @BindView(butterknife.R.id.title)
        TextViewCF title;

        public GroupViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////

    private TicketGroups data;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public RequestTicketsAdapter(TicketGroups data) {
        this.data = data;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods
    ///////////////////////////////////////////////////////////////////////////

    private void bindTicket(Ticket ticket, TicketHolder holder, Context context) {
        // Status text and status icon share one color parsed from getStatusColor, so that string
        // must be a color Color.parseColor accepts, or binding throws IllegalArgumentException.
        holder.tvTypeTicket.setText(ticket.getCategoryName());
        holder.tvTypeTicket.setTextColor(Color.BLACK);

        holder.tvStatusText.setText(ticket.getStatusName().toUpperCase());
        holder.tvStatusText.setTextColor(Color.parseColor(ticket.getStatusColor()));

        holder.tvLastMessage.setPadding(0, 0, 25, 0);
        holder.tvLastMessage.setMaxLines(6);
        holder.tvLastMessage.setText(ticket.getLastMessage().getMessage());

        SpannableString archivosString = new SpannableString(StringDecryptor.decrypt(-6526536098002265686L)
                + LanguageManager.getString(StringDecryptor.decrypt(-6526536119477102166L)));
        // Tints the combined text from index 3 to its end with the text_hint color, leaving the
        // first three characters in the default color; setSpan therefore needs the string to be at
        // least three characters long.
        archivosString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_hint)), 3,
                archivosString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvLastMessage.setEllipsis(archivosString, 0);

        holder.tvDateLastMessage.setText(DateUtils.formatRelativeTime(ticket.getCreatedAt()));
        holder.ivStatus.setColorFilter(Color.parseColor(ticket.getStatusColor()), PorterDuff.Mode.SRC_ATOP);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public methods
    ///////////////////////////////////////////////////////////////////////////

    public void setData(TicketGroups data) {
        this.data = data;
        notifyDataSetChanged();
    }

    ///////////////////////////////////////////////////////////////////////////
    // ExpandableListAdapter implementation methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group name first, because TicketGroups looks children up by name rather
        // than by index; a name that matches no group yields null.
        return data.getTicket(getGroup(groupPosition), childPosition);
    }

    /**
     * Every child and group id is 0, which fits hasStableIds returning false, so ids are not used
     * to tell rows apart.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Inflates a new item_ticket row on each call instead of reusing convertView, and binds it
     * only for a non-null ticket; for a null ticket the given convertView is returned unchanged.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        {
            Ticket ticket = (Ticket) getChild(groupPosition, childPosition);
            if (ticket != null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, null);
                TicketHolder holder = new TicketHolder(convertView);
                convertView.setTag(holder);
                bindTicket(ticket, holder, parent.getContext());
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.getChildCount(getGroup(groupPosition));
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.getGroupName(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return data.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupName = (String) getGroup(groupPosition);
        GroupViewHolder holder;
        // Reuses a recycled row and its tagged holder when one is passed, so the title lookup runs
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_search, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Upper-cases only the first letter and lower-cases the rest, so a name such as "oPEN"
        // becomes "Open"; the name must be non-empty, as substring(0, 1) throws on an empty
        // string.
        String groupTitle = groupName.substring(0, 1).toUpperCase() + groupName.substring(1).toLowerCase();
        holder.title.setText(groupTitle);
        holder.title.setTextSize(17);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
