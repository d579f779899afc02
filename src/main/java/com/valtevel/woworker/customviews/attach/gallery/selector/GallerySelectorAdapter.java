/*
 * Renders ImagePath items as square thumbnails with a selection overlay for a grid. getView reuses
 * cell views through a Holder kept as the view's tag, loads the thumbnail from the item's path,
 * and shows or hides the overlay from the item's checked flag. Callers change the selection by
 * flipping that flag and calling notifyDataSetChanged. The list is kept by reference, so the
 * adapter sees the caller's list directly.
 */
package com.valtevel.woworker.customviews.attach.gallery.selector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.ImagePath;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.SquareImageView;
import com.valtevel.woworker.utils.WorkerUtils;
import stringcipher.core.decoder.StringDecryptor;

import java.util.List;

public class GallerySelectorAdapter extends BaseAdapter {

    private Context context;
    private final List<ImagePath> items;

    public GallerySelectorAdapter(Context context, List<ImagePath> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0; the activity looks items up by position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates only when no recycled view is offered; a recycled view already carries its
        // Holder in the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decrypt(-6526419970676516438L));
            convertView = inflater.inflate(R.layout.gallery_picker_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Each bind starts a fresh load, so a recycled cell is repointed at the current item's
        // path.
        GlideUtils.forContext(context).load(items.get(position).getPath()).into(holder.imagePreview);
        holder.imageSelectedIcon.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        holder.imageSelected.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        // Both branches set all three overlay views, because a recycled cell may still show the
        // previous item's state.
        if (items.get(position).isChecked()) {
            // Alpha 150 of 255 gives the primary colour at about 59% opacity over the thumbnail.
            holder.frameSelected.setBackgroundColor(ColorUtils.setAlphaComponent(WorkerUtils.primaryColor, 150));
            holder.frameSelected.setVisibility(View.VISIBLE);
            holder.imageSelectedIcon.setVisibility(View.VISIBLE);
            holder.imageSelected.setVisibility(View.VISIBLE);
        } else {
            holder.frameSelected.setVisibility(View.GONE);
            holder.imageSelectedIcon.setVisibility(View.GONE);
            holder.imageSelected.setVisibility(View.GONE);
        }
        // The path label is hidden on every bind.
        holder.textPath.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches a cell's child views so getView can skip repeated lookups on recycled cells.
     */
    public class Holder {

        @BindView(R.id.frame_selected)
        FrameLayout frameSelected;

        @BindView(R.id.image_selected_icon)
        RelativeLayout imageSelectedIcon;

        @BindView(R.id.image_selected)
        ImageView imageSelected;

        @BindView(R.id.image_preview)
        SquareImageView imagePreview;

        @BindView(R.id.text_path)
        TextView textPath;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
