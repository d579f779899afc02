/*
 * RecyclerView adapter that shows a category's documents as gallery cells, with an optional header
 * row at position 0 that exists only when a header click listener is supplied. The header shows
 * the category icon, tinted white, and the category name; each document cell shows either a folder
 * (white background, icon and visible name) or a file thumbnail. The thumbnail is chosen by the
 * document's normalised type, loaded with Glide and sized to a third of the screen width. The
 * click and long-click listeners go on the row views at creation, and each bind stores the row's
 * Document as the view tag, where those listeners read it. setData swaps the list and redraws
 * every row.
 */
package com.valtevel.woworker.ui.wall.documentary_area.images;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Document> documents;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener headerClickListener;
    /**
     * Set on every document row; ImageLongClickListener reads the Document from the row's tag.
     */
    private final View.OnLongClickListener itemLongClickListener;
    private Context context;
    /**
     * AQuery instance used only for the header icon; document thumbnails go through Glide.
     */
    private com.androidquery.AQuery imageLoader;
    /**
     * Category whose icon and name fill the header, fixed at construction.
     */
    private Category category;
    /**
     * Passed with the file name into the URL template for types with no direct thumbnail branch.
     */
    private final String baseUrl;

    static {
        g.b.a.a_2.a(-6526556061010257494L);
    }

    public ImageAdapter(Context context, ArrayList<Document> documents, Category category,
                        View.OnClickListener headerClickListener, String baseUrl,
            View.OnClickListener onClickStatusListener, View.OnLongClickListener onLongClickStatusListener) {
        LayoutInflater.from(context);
        this.context = context;

        this.documents = documents;
        this.imageLoader = new com.androidquery.AQuery(this.context);
        this.category = category;
        this.itemClickListener = onClickStatusListener;
        this.baseUrl = baseUrl;
        this.itemLongClickListener = onLongClickStatusListener;
        this.headerClickListener = headerClickListener;
    }

    /**
     * One third of the screen width in pixels, used as the side of the square file thumbnail; for
     * example, a 1080 px wide screen gives 360 px.
     */
    private int getImageSize() {
        int screenWidth = AppUtils.getScreenWidth(context);
        return screenWidth / 3;
    }


    @Override
    public int getItemCount() {
        // The header adds one row, so 5 documents with a header listener give 6 items, and an
        // empty list still shows the header alone.
        int size = documents.size();
        //Cabecera
        if (headerClickListener != null) {
            size++;
        }
        return size;
    }

    /**
     * Indica si la posición solicitada dentro del recyclerview es la cabecera, o no
     * @return True en caso que sea posición de header. False si no lo es
     */
    private boolean isHeaderPosition(int position) {
        // Without a header listener, position 0 is an ordinary document.
        return (position == 0 && headerClickListener != null);
    }


    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder relies on these two values: 0 inflates the header layout and 1
        // inflates a gallery cell.
        if (isHeaderPosition(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater;

        if (viewType == 0) {
            inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_publications, parent, false);
            viewHolder = new HeaderChannelHolder(v);
        } else if (viewType == 1) {
            inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_gallery, parent, false);
            // Listeners are attached once per created view and reused when the holder is recycled,
            // which is why the current Document travels in the tag rather than in the listener.
            v.setOnClickListener(itemClickListener);
            v.setOnLongClickListener(itemLongClickListener);
            viewHolder = new AppViewHolder(v);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderChannelHolder) {
            HeaderChannelHolder channelHolder = (HeaderChannelHolder) holder;

            // AQuery loads into the last view passed to id(), so the target must be selected
            // before image() is called.
            imageLoader.id(channelHolder.icon);

            String url = UrlUtils.rewriteImageUrl(category.getImage(), g.b.a.a_2.a(-6526555532729280086L));
            imageLoader.image(url);

            channelHolder.icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);

            // The background of layoutImage must be a GradientDrawable, otherwise this cast
            // throws; it is tinted with the app's primary colour.
            GradientDrawable backgroundGradient = (GradientDrawable) channelHolder.layoutImage.getBackground();
            backgroundGradient.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

            channelHolder.name.setText(category.getName());

            // The header click goes on the inner container, not the row view, because
            // onCreateViewHolder attaches no listener to header rows.
            channelHolder.layout.setOnClickListener(headerClickListener);

        } else if (holder instanceof AppViewHolder) {
            // Moves past the header. For example, adapter position 3 with a header reads documents
            // index 2, and without a header it reads index 3.
            if (headerClickListener != null) {
                position--;
            }
            AppViewHolder viewHolder = (AppViewHolder) holder;

            Document document = documents.get(position);
            // Click and long-click handlers on this row read this Document back from the view.
            viewHolder.setTag(document);

            //Borramos el imageview si existe
            for (int i = 0; i < viewHolder.layout.getChildCount(); i++) {
                View v = viewHolder.layout.getChildAt(i);
                if (g.b.a.a_2.a(-6526555558499083862L).equals(v.getTag())) {
                    viewHolder.layout.removeView(v);

                    break;
                }
            }


            // Folders keep their natural image size, and only their icon is forced to 60 dp
            // square.
            if (document.isFolder()) {

                viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                viewHolder.title.setText(document.getName());
                GlideUtils.forContext(context)
                        .load(document.getIconUrl())
                        .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                        .into(viewHolder.image);
                viewHolder.title.setVisibility(View.VISIBLE);

            } else {

                // The type is normalised by a substring replacement and lowercasing before it is
                // compared with fixed strings, so differences in case do not change the branch
                // taken.
                viewHolder.layout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                String type = document.getType().replace(g.b.a.a_2.a(-6526555597153789526L), g.b.a.a_2.a(-6526555605743724118L));
                type = type.toLowerCase();

                if (type.equals(g.b.a.a_2.a(-6526555610038691414L))) {

                    // This branch loads the document URL as is into a drawable target, with no
                    // size override; the placeholder shows if loading fails.
                    DrawableImageViewTarget target = new DrawableImageViewTarget(viewHolder.image);
                    GlideUtils.forContext(context)
                            .load(document.getUrl())
                            .error(context.getResources().getDrawable(R.drawable.image_placeholder))
                            .into(target);

                } else if (type.equals(g.b.a.a_2.a(-6526555627218560598L)) || type.equals(g.b.a.a_2.a(-6526555644398429782L))) {

                    // These two types load a rewritten version of the document URL, decoded at
                    // 200×200.
                    String url = UrlUtils.rewriteImageUrl(document.getUrl(), g.b.a.a_2.a(-6526555661578298966L));
                    GlideUtils.forContext(context)
                            .load(url)
                            .override(200, 200)
                            .error(context.getResources().getDrawable(R.drawable.image_placeholder))
                            .into(viewHolder.image);

                } else {
                    // Takes the URL text after the last occurrence of one marker, then cuts it at
                    // the last occurrence of another. If the first marker is absent, lastIndexOf
                    // gives -1 and +1 gives 0, so the whole URL is used; if the second is absent,
                    // the whole segment is kept.
                    String fileName = document.getUrl().substring(document.getUrl().lastIndexOf(g.b.a.a_2.a(-6526555695938037334L)) + 1);
                    int extIndex = fileName.lastIndexOf(g.b.a.a_2.a(-6526555704527971926L));
                    String ffileName = extIndex >= 0 ? fileName.substring(0, extIndex) : fileName;

                    String template = g.b.a.a_2.a(-6526555713117906518L);
                    // The thumbnail URL comes from the template filled with the base name and
                    // baseUrl, not from the document URL itself.
                    String url = WorkerUtils.replacePlaceholders(template, ffileName, baseUrl);
                    GlideUtils.forContext(context)
                            .load(url)
                            .override(200, 200)
                            .error(context.getResources().getDrawable(R.drawable.image_placeholder))
                            .into(viewHolder.image);

                    // Adds a centred play icon over the thumbnail, tagged so that the removal loop
                    // above finds it on the next bind.
                    ImageView v = new ImageView(context);
                    v.setImageDrawable(context.getResources().getDrawable(R.drawable.wallcell_icon_play));
                    v.setTag(g.b.a.a_2.a(-6526556022355551830L));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    v.setLayoutParams(lp);
                    viewHolder.layout.addView(v);
                }
                // File cells hide the title, while folder cells make it visible again, so a
                // recycled cell always gets the right state.
                viewHolder.title.setVisibility(View.GONE);

                //Marco
                int imgSize = getImageSize();
                ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
                params.width = imgSize;
                params.height = imgSize;
                viewHolder.image.setLayoutParams(params);

            }
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and redraws every row.
     */
    public void setData(ArrayList<Document> documents) {
        this.documents = documents;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the cell root so setTag can put the Document on the view that receives the click
     * listeners.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout) RelativeLayout layout;
        @BindView(butterknife.R.id.title) TextView title;
        @BindView(R.id.image_one) ImageView image;
        private final View itemView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void setTag(Object tag) {
            itemView.setTag(tag);
        }
    }

    /**
     * Static, since it needs nothing from the adapter instance.
     */
    public static class HeaderChannelHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_image) LinearLayout layoutImage;
        @BindView(R.id.imagecategory) ImageView icon;
        @BindView(R.id.namecategoty) TextViewCF name;
        @BindView(R.id.layout) LinearLayout layout;

        public HeaderChannelHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
