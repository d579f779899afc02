/*
 * Shows a paged list of media entries in a RecyclerView, where the flat multimedia list mixes date
 * header entries with media entries and one footer row is always appended. getItemViewType picks
 * the row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it:
 * headers get a formatted date, media cells get a square Glide-loaded image, and the footer offers
 * loading more. addPage appends to or replaces both the display list and the separate galleryItems
 * list, which the click handler indexes after skipping headers.
 */
package com.valtevel.woworker.ui.multimedia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Multimedia;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.decoder.core.StringDecryptor;

import java.util.ArrayList;

public class MultimediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int HEADER = 1;
    private static final int ITEM = 2;
    private static final int FOOTER_PROGRESS = 3;

    private Activity activity;
    private ArrayList<Multimedia> multimedia;
    /**
     * Media-only list handed to the full-screen gallery; its indexes must line up with multimedia
     * positions once headers are skipped.
     */
    private ArrayList<Multimedia> galleryItems;
    /**
     * Paging state the footer compares to decide whether more pages remain.
     */
    private int currentPage;
    private int totalPages;
    private View.OnClickListener loadMoreListener;


    public MultimediaAdapter(Activity activity,
                             ArrayList<Multimedia> multimedia,
                             ArrayList<Multimedia> galleryItems,
                             int currentPage,
                             int totalPages,
                             View.OnClickListener loadMoreListener) {
        this.activity = activity;
        this.multimedia = multimedia;
        this.galleryItems = galleryItems;
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.loadMoreListener = loadMoreListener;
    }

    private int getImageSize () {
        // Each cell is one third of the screen width, e.g. 1080 px gives 360 px; integer division
        // drops any remainder.
        return AppUtils.getScreenWidth(activity) / 3;
    }

    public void addPage(ArrayList<Multimedia> list, ArrayList<Multimedia> galleryList, int currentPage, int totalPages, boolean clearList){
        // With clearList both lists are emptied first so a refresh replaces rather than appends;
        // the lists passed to the constructor are changed in place.
        if(clearList){
            multimedia.clear();
            galleryItems.clear();
        }

        multimedia.addAll(list);
        galleryItems.addAll(galleryList);
        this.currentPage = currentPage;
        this.totalPages = totalPages;

        // A full refresh also rebinds the footer, so its text reflects the new page counts.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows it.
        return multimedia.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Multimedia multimedia = null;

        if(position < this.multimedia.size())
            multimedia = this.multimedia.get(position);

        // The header check comes first; position equal to the list size (e.g. 5 with five entries)
        // is the footer row, anything else a media cell.
        if(multimedia != null && multimedia.isHeader())
            return HEADER;
        else if (position == this.multimedia.size())
            return FOOTER_PROGRESS;
        else
            return ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderHolder){

            String dateReformat;
            // Parses the entry date with one pattern; a date that is today shows a localized
            // label, other dates are reformatted from one pattern into another.
            if(DateUtils.isToday(DateUtils.parseDate(multimedia.get(position).getDate(), StringDecryptor.decrypt(-6526516779239368278L)))){
                dateReformat = LanguageManager.getString(StringDecryptor.decrypt(-6526516865138714198L));
            } else {
                dateReformat = DateUtils.reformatDate(multimedia.get(position).getDate(), StringDecryptor.decrypt(-6526516890908517974L), StringDecryptor.decrypt(-6526516976807863894L));
            }

            // Upper-cases only the first character; the string must be non-empty here.
            dateReformat = dateReformat.substring(0,1).toUpperCase() + dateReformat.substring(1);
            ((HeaderHolder)holder).date.setText(dateReformat);

        } else if(holder instanceof AppViewHolder){
            String url = multimedia.get(position).getUrl();
            // The type is the lowercased text after the last occurrence of the decrypted
            // separator; with no occurrence lastIndexOf gives -1 and the whole URL is used.
            String type = url.substring(url.lastIndexOf(StringDecryptor.decrypt(-6526517049822307926L)) + 1).toLowerCase();

            // Matching entries load a derived image URL and show the video placeholder overlay;
            // others load the URL itself and hide the overlay.
            if(type.equals(StringDecryptor.decrypt(-6526517058412242518L))){
                // The derived URL drops the last four characters of url and appends a fixed
                // suffix.
                String thumbUrl = url.substring(0, url.length() - 4) + StringDecryptor.decrypt(-6526517075592111702L);
                GlideUtils.forActivity(activity).load(thumbUrl).into(((AppViewHolder)holder).image);
                ((AppViewHolder)holder).placeholderVideo.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.forActivity(activity).load(url).into(((AppViewHolder)holder).image);
                ((AppViewHolder)holder).placeholderVideo.setVisibility(View.GONE);
            }

            int imageSize = getImageSize();

            // Layout params are rewritten on every bind because holders are recycled between
            // cells.
            ViewGroup.LayoutParams layoutParams= ((AppViewHolder)holder).image.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            ((AppViewHolder)holder).image.setLayoutParams(layoutParams);

            bindImageClick(((AppViewHolder)holder), position);

        } else if (holder instanceof FooterHolder){
            ((FooterHolder) holder).rootView.setOnClickListener(loadMoreListener);

            ((FooterHolder) holder).text.setTextColor(WorkerUtils.primaryColor);

            // currentPage + 1 < totalPages means another page exists: with totalPages 2, page 0
            // keeps the footer clickable, while page 1 greys it out and removes the click
            // listener.
            if(currentPage + 1 < totalPages)
                ((FooterHolder) holder).text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526517122836751958L)));
            else {
                ((FooterHolder) holder).text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526517165786424918L)));
                ((FooterHolder) holder).text.setTextColor(activity.getResources().getColor(R.color.black30));
                ((FooterHolder) holder).rootView.setOnClickListener(null);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        if(viewType == HEADER){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_chat, parent, false);
            return new HeaderHolder(v);
        } else if (viewType == FOOTER_PROGRESS){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_recyclerview, parent, false);
            return new FooterHolder(v);
        } else if (viewType == ITEM){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.multimedia_item, parent, false);
            return new AppViewHolder(v);
        }

        return null;
    }

    private void bindImageClick(AppViewHolder holder, final int position){
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the position of the image considering the date headers
                int dateCount = 0;
                // Example: for [header, media, media, header, media] a click at position 4 finds
                // two headers before it, giving gallery index 2.
                for (int i = 0; i < position; i++) {
                    if(multimedia.get(i).isHeader())
                        dateCount++;
                }

                FullScreenImageGalleryActivity.startWithMedia(activity, galleryItems, holder.image, true, position - dateCount, 0);
            }
        });
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.text) TextViewCF text;
        /**
         * The whole footer row, kept so onBindViewHolder can attach or clear the load-more click.
         */
        View rootView;
        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.date) TextViewCF date;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.placeholder_video) ImageView placeholderVideo;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
