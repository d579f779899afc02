/*
 * Feeds a RecyclerView grid with multimedia files: each cell loads its file URL with Glide into a
 * square image one third of the screen wide. Tapping a cell opens FullScreenImageGalleryActivity
 * with the full file list and the tapped position. The context must be a GeneralSearchActivity
 * because it is cast to one in the constructor.
 */
package com.valtevel.woworker.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.GlideUtils;

import java.util.ArrayList;

public class SearchGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private GeneralSearchActivity activity;

    private ArrayList<MultimediaFile> files;

    public class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_one)
        ImageView image;

        public AppViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SearchGalleryAdapter(Context context, ArrayList<MultimediaFile> files) {
        // Throws ClassCastException if the context is any other activity or context.
        this.activity = (GeneralSearchActivity)context;
        this.files = files;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AppViewHolder gridHolder = (AppViewHolder) holder;

        // Loads through the activity so the request is tied to that activity.
        GlideUtils.forFragmentActivity(activity).load(files.get(position).getUrl()).into(gridHolder.image);

        int imageSize = getImageSize();
        ViewGroup.LayoutParams layoutParams = gridHolder.image.getLayoutParams();
        // Width and height are set equal, giving square cells in each grid column.
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        gridHolder.image.setLayoutParams(layoutParams);

        bindClickListener(gridHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    private void bindClickListener( final AppViewHolder holder, final int index) {
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list goes to the viewer along with the tapped index, so the viewer can
                // page through every result.
                FullScreenImageGalleryActivity.startWithFiles(activity, files, holder.image, true, index, 0);
            }
        });
    }

    // Three images per row
    private int getImageSize() {
        // Example: a 1080-pixel-wide screen gives 360-pixel cells, matching the three spans set in
        // SearchGalleryView.
        return AppUtils.getScreenWidth(activity) / 3;
    }
}
