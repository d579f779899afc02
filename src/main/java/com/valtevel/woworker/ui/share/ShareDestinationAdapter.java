/*
 * RecyclerView adapter for the share destinations list, mixing header rows and clickable
 * destination rows in one list. A destination with a non-empty name is drawn as a header; any
 * other is an item whose root view carries the Destination as its tag and uses the single click
 * listener passed in. mode chooses how items are labelled: 1 shows company areas with an icon
 * loaded through GlideUtils, and any other value shows the category name with no icon. setData
 * swaps both the list and the mode and redraws every row.
 */
package com.valtevel.woworker.ui.share;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ShareDestinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only in mode 1, to label the area whose id is "-2" with the user's name.
     */
    private final UserSession userData;
    private Context context;
    /**
     * 1 means company-area rows; any other value means category rows.
     */
    private int mode;
    private ArrayList<Destination> destinations;
    private final View.OnClickListener clickListener;

    public ShareDestinationAdapter(Context context, ArrayList<Destination> destinations, UserSession userData, View.OnClickListener clickListener, int mode) {
        this.context = context;
        this.destinations = destinations;
        this.userData = userData;
        this.clickListener = clickListener;
        this.mode = mode;
    }

    /**
     * Decides the row kind: a null or empty name counts as no name.
     */
    private boolean hasName(int position) {
        return !TextUtils.isEmpty(destinations.get(position).getName());
    }

    /**
     * Replaces list and mode together and redraws all rows, since a mode change alters how
     * existing items are labelled.
     */
    public void setData(ArrayList<Destination> destinations, int mode) {
        this.destinations = destinations;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    /**
     * 0 for header rows and 1 for items; onCreateViewHolder relies on these two values.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasName(position)) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHHeader) {
            Destination destination = destinations.get(position);
            VHHeader vhHeader = (VHHeader) holder;
            vhHeader.txtTitle.setText(destination.getName());
        } else if (holder instanceof VHItem){
            Destination destination = destinations.get(position);
            VHItem vhItem = (VHItem) holder;
            vhItem.setTag(destination);

            // Area rows read getCompanyArea, so in mode 1 each item destination must have a
            // company area.
            if (mode == 1) {
                // The area with id "-2" is labelled with the signed-in user's name instead of an
                // area name.
                if (destination.getCompanyArea().getId().equals(String.valueOf(-2))) {
                    vhItem.txtTitle.setText(userData.getName());
                } else {
                    vhItem.txtTitle.setText(destination.getCompanyArea().getName());
                }
                // Only show image for areas that needs images
                vhItem.imageView.setVisibility(View.VISIBLE);
                GlideUtils.forContext(context).load(destination.getCompanyArea().getIcon()).into(vhItem.imageView);
            } else {
                vhItem.txtTitle.setText(destination.getCategory().getName());
                vhItem.imageView.setVisibility(View.GONE);
            }

            // Tints the arrow with the primary colour on every bind, because recycled rows are
            // rebound.
            vhItem.next.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.destination_header, parent, false);
            return new VHHeader(v);
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.destination_item, parent, false);
        // Only item rows get the listener, so header rows are not clickable.
        v.setOnClickListener(clickListener);
        return new VHItem(v);
    }

    public static class VHItem extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.title)
        TextViewCF txtTitle;

        @BindView(R.id.logo)
        CircleImageView imageView;

        @BindView(R.id.next)
        ImageView next;

        // Used to associate data with the view
        private final View rootView;

        public VHItem(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores the bound Destination on the row's root view, so the click listener, which
         * receives that view, can read it back with getTag.
         */
        public void setTag(Object object) {
            rootView.setTag(object);
        }
    }

    public static class VHHeader extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.title)
        TextViewCF txtTitle;

        public VHHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
