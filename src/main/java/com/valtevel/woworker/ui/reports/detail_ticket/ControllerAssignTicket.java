package com.valtevel.woworker.ui.reports.detail_ticket;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.AssignableTicket;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

/**
 * List of the assign dialog (DialogHelper.showAssignTicketDialog): the users a ticket can be
 * assigned to (AssignableTicket.ASSIGN_USER, shown by user name) or the documents to sign
 * (ASSIGN_DOCUMENT_NAME, shown by name), narrowed by the search text.
 */
public class ControllerAssignTicket {

    private final int type;
    private final RecyclerView recyclerView;
    private final TextViewCF emptyView;
    private final ArrayList<AssignableTicket> items;
    private final View.OnClickListener clickListener;
    private final ItemsAdapter adapter;

    public ControllerAssignTicket(int type, RecyclerView recyclerView, TextViewCF emptyView,
                                  ArrayList<AssignableTicket> items, View.OnClickListener clickListener) {
        this.type = type;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.items = items != null ? items : new ArrayList<AssignableTicket>();
        this.clickListener = clickListener;
        this.adapter = new ItemsAdapter(new ArrayList<>(this.items));
        recyclerView.setAdapter(adapter);
        updateEmptyState(adapter.shown.size());
    }

    private String getLabel(AssignableTicket item) {
        return type == AssignableTicket.ASSIGN_DOCUMENT_NAME ? item.getName() : item.getUsername();
    }

    /**
     * Shows the items whose label contains the text (accents and case ignored); an empty text
     * shows them all. submit is true when the search key was pressed.
     */
    public void filter(String query, boolean submit) {
        ArrayList<AssignableTicket> shown = new ArrayList<>();
        String normalized = TextUtils.isEmpty(query) ? "" : WorkerUtils.removeAccents(query.trim()).toLowerCase();
        for (AssignableTicket item : items) {
            String label = getLabel(item) != null ? WorkerUtils.removeAccents(getLabel(item)).toLowerCase() : "";
            if (normalized.isEmpty() || label.contains(normalized)) {
                shown.add(item);
            }
        }
        adapter.setItems(shown);
        updateEmptyState(shown.size());
    }

    private void updateEmptyState(int count) {
        if (emptyView != null) {
            emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
        recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    private class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemHolder> {

        private ArrayList<AssignableTicket> shown;

        ItemsAdapter(ArrayList<AssignableTicket> shown) {
            this.shown = shown;
        }

        void setItems(ArrayList<AssignableTicket> shown) {
            this.shown = shown;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            view.setOnClickListener(clickListener);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            AssignableTicket item = shown.get(position);
            holder.label.setTag(item);
            holder.label.setText(getLabel(item));
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            final TextView label;

            ItemHolder(TextView label) {
                super(label);
                this.label = label;
            }
        }
    }
}
