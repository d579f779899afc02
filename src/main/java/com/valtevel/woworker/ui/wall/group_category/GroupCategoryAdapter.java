package com.valtevel.woworker.ui.wall.group_category;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

/**
 * Rows of GroupCategoryFragment: a category's icon and name; the row's tag is the category.
 */
class GroupCategoryAdapter extends RecyclerView.Adapter<GroupCategoryAdapter.CategoryHolder> {

    private final AQuery imageLoader;
    private final View.OnClickListener clickListener;
    private ArrayList<Category> items;

    GroupCategoryAdapter(Context context, ArrayList<Category> items, View.OnClickListener clickListener) {
        this.imageLoader = new AQuery(context);
        this.items = items;
        this.clickListener = clickListener;
    }

    void setItems(ArrayList<Category> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_category, parent, false);
        v.setOnClickListener(clickListener);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        Category category = items.get(position);
        holder.itemView.setTag(category);
        holder.name.setText(category.getName());

        // the app's own categories name a drawable id, the server's an image url
        try {
            int drawableId = Integer.parseInt(category.getImage());
            imageLoader.id(holder.icon);
            imageLoader.image(drawableId);
        } catch (NumberFormatException e) {
            imageLoader.id(holder.icon);
            imageLoader.image(UrlUtils.rewriteImageUrl(category.getImage(), "small"), true, true);
        }
        holder.icon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextViewCF name;

        CategoryHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
        }
    }
}
