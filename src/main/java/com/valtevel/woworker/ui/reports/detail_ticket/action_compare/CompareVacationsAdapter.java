package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.ComparativeItem;

import java.util.ArrayList;

/**
 * The coworkers compared with the requester, one card (CompareVacationsController) each.
 */
public class CompareVacationsAdapter extends RecyclerView.Adapter<CompareVacationsAdapter.ItemHolder> {

    private final Activity activity;
    private final View.OnClickListener clickListener;
    private ArrayList<ComparativeItem> items;

    public CompareVacationsAdapter(Activity activity, ArrayList<ComparativeItem> items, View.OnClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    public void setData(ArrayList<ComparativeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOnClickListener(clickListener);
        return new ItemHolder(container);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ComparativeItem item = items.get(position);
        holder.container.setTag(item);
        holder.container.removeAllViews();
        holder.container.addView(new CompareVacationsController(activity, item));
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;

        ItemHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }
}
