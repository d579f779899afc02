/*
 * RecyclerView adapter for the blocked-users list: one header row at position 0, then one row per
 * coworker, so every row position is one more than the matching coworker index. Rows show the
 * coworker's picture and name, hide the delegation, follows-me and admin views, and set a muted or
 * blocked icon from the block type. All coworker rows share one click listener, and each row view
 * carries its coworker as its tag so the listener can tell which one was tapped.
 */
package com.valtevel.woworker.ui.settings.block_user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;

import java.util.ArrayList;

class BlockedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * One AQuery shared by all rows; it must be pointed at a target view with id() before each
     * image call.
     */
    private final AQuery imageLoader;

    /**
     * Held and changed in place by setData.
     */
    private final ArrayList<Coworker> coworkers;

    private final View.OnClickListener clickListener;

    public BlockedUsersAdapter(Context c, ArrayList<Coworker> coworkers, View.OnClickListener clickListener) {
        imageLoader = new AQuery(this.context = c);
        this.coworkers = coworkers;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // 10 marks the header and 11 a coworker row; onCreateViewHolder relies on the same two
        // values.
        return position == 0? 10 : 11;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // Position 0 is the header, so position 1 maps to coworker 0. For example, with three
            // coworkers, positions 1 to 3 read indices 0 to 2.
            Coworker item = this.coworkers.get(position - 1);
            itemHolder.setTag(item);
            this.imageLoader.id(itemHolder.image);
            // The image URL is rewritten with the 68x68 size before loading.
            this.imageLoader.image(UrlUtils.rewriteImageUrl(item.getImage(), "68x68"), true, true);
            itemHolder.name.setText(item.getCompleteName());

            // The cast requires the name view to sit inside a RelativeLayout in the row layout;
            // its params are changed in place.
            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams)itemHolder.name.getLayoutParams();
            nameParams.addRule(13, -1);
            itemHolder.delegation.setVisibility(View.GONE);
            itemHolder.follow_me.setVisibility(View.GONE);

            // Type 1 shows the muted icon and type 2 the blocked icon; any other type leaves the
            // follow image as it is.
            if (item.getBlockType() == 1) {
                itemHolder.follow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.coworker_icon_muted));
            } else if (item.getBlockType() == 2) {
                itemHolder.follow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.coworker_icon_blocked));
            }
            itemHolder.admin.setVisibility(View.GONE);

        } else if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.text.setText(LanguageManager.getString("HEADER_BLOCKED_USER"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            // The header row gets no click listener, so tapping it does nothing.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_recyclerview, parent, false);
            return new HeaderHolder(view);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_coworker, parent, false);
        // Coworker rows get the shared listener, which reads the Coworker from the view tag set in
        // onBindViewHolder.
        v.setOnClickListener(this.clickListener);
        return new ItemHolder(v);
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty list still has one row.
        return this.coworkers.size() + 1;
    }

    /**
     * Replaces the contents of the adapter's own list and redraws every row.
     */
    public void setData(ArrayList<Coworker> data) {
        this.coworkers.clear();
        this.coworkers.addAll(data);
        this.notifyDataSetChanged();
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.text)
        TextViewCF text;

        public HeaderHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.name)
        TextViewCF name;
        @BindView(R.id.delegation)
        TextViewCF delegation;
        @BindView(R.id.follows_me)
        TextViewCF follow_me;
        @BindView(R.id.follow)
        ImageView follow;
        @BindView(R.id.admin)
        ImageView admin;

        /**
         * Kept so setTag can put the bound coworker on the row view that the click listener
         * receives.
         */
        private final View itemView;

        public ItemHolder(View v) {
            super(v);
            itemView = v;
            ButterKnife.bind(this, v);
        }

        public void setTag(Object o) {
            itemView.setTag(o);
        }
    }
}
