/*
 * Feeds a RecyclerView with a list of documents, optionally preceded by one header row for the
 * category. A header exists exactly when a header click listener was passed: it then takes
 * position 0, getItemCount adds one, and onBindViewHolder subtracts one from the position before
 * indexing the list. getItemViewType returns 0 for the header and 1 for documents, and
 * onCreateViewHolder inflates the matching layout and holder for each. Binding a document row sets
 * the download, share, rename and delete icons from the document's flags, the user's id and
 * config, and a server experiment, and sends each icon tap to the DocumentListener. setData swaps
 * in a new list and redraws every row.
 */
package com.valtevel.woworker.ui.wall.documentary_area.documents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentListener;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.media.FileHelper;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A non-null value both turns on the header row at position 0 and becomes the click handler of
     * that header's layout.
     */
    private View.OnClickListener headerClickListener;

    private Context context;
    private ArrayList<Document> documents;
    private AQuery imageLoader;

    private CompanyArea companyArea;
    private Category category;
    private final UserSession user;
    /**
     * Checks whether a document's cached file already sits in downloads, which decides the
     * download icon's image and tint.
     */
    private final FileHelper cacheChecker;
    private ServerExperiments experiments;


    /**
     * True only for position 0, and only while a header listener is set; with no header, position
     * 0 is an ordinary document.
     */
    private boolean isHeaderPosition(int position) {

        if (position == 0 && headerClickListener != null){
            return true;

        } else {
            return false;
        }
    }


    /**
     * Returns the adapter's own list reference, so the caller sees the same list the rows are
     * bound from.
     */
    public ArrayList<Document> getDocuments() {
        return documents;
    }


    /*
     * HOLDERS
     */
    public static class HeaderChannelHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_image) LinearLayout layoutImage;
        @BindView(R.id.imagecategory) ImageView icon;
        @BindView(R.id.namecategoty) TextViewCF name;
        @BindView(R.id.layout) LinearLayout layout;
        @BindView(R.id.provaider_icon) ImageView provaiderIcon;


        /**
         * ButterKnife.bind fills the annotated fields through the matching generated binding,
         * which throws here if the header layout lacks one of the ids.
         */
        public HeaderChannelHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    /**
     * A non-static inner class, so each row holder keeps a reference to its adapter.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {



        @BindView(R.id.icon) ImageView icon;
        @BindView(R.id.title) TextViewCF title;
        @BindView(R.id.size) TextViewCF size;
        @BindView(R.id.date) TextViewCF date;
        @BindView(R.id.name_user) TextViewCF nameUser;
        @BindView(R.id.text_open) TextViewCF textOpen;
        @BindView(R.id.icon_downdload) ImageView iconDowndload;
        @BindView(R.id.icon_share) ImageView iconShare;
        @BindView(R.id.icon_email) ImageView iconEmail;
        @BindView(R.id.icon_delete) ImageView iconDelete;
        @BindView(R.id.layout_options) LinearLayout layoutOptions;
        @BindView(R.id.layout_options_container) LinearLayout layoutOptionsContainer;
        @BindView(R.id.layout) RelativeLayout layout;


        /**
         * Kept so setTag writes to the row's root view, the same view that receives
         * itemClickListener in onCreateViewHolder.
         */
        private final View itemView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void setTag(Object data) {
            itemView.setTag(data);
        }


    }




    private View.OnClickListener itemClickListener;

    private final DocumentListener listener;

    /**
     * The context must be a BaseActivity, because the rename icon casts it to one; category must
     * be non-null whenever headerClickListener is, since the header binding reads it.
     */
    public DocumentAdapter(Context context, final UserSession user, ArrayList<Document> documents, CompanyArea companyArea, Category category, DocumentListener listener, View.OnClickListener headerClickListener, View.OnClickListener itemClickListener) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);

        /*
         * ATTRIBUTES
         */
        this.context = context;
        this.user = user;

        this.documents = documents;
        this.imageLoader = new AQuery(this.context);

        this.companyArea = companyArea;
        this.category = category;
        this.listener = listener;
        this.itemClickListener = itemClickListener;

        this.headerClickListener = headerClickListener;

        this.cacheChecker = new FileHelper(this.context);
        this.experiments = ServerExperiments.getInstace(this.context);
    }


    /**
     * With 5 documents and a header listener set, the count is 6: one header plus five rows.
     */
    @Override
    public int getItemCount() {

        int total = documents.size();

        if(headerClickListener != null){
            total++;
        }

        return  total;
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderPosition(position)){
            return 0;

        } else {
            return 1;
        }
    }

    /**
     * Only one of the two branches below runs for a given holder, because a holder is created as
     * exactly one of the two types.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        /*
         * HEADER
         */
        if(holder instanceof DocumentAdapter.HeaderChannelHolder){

            // Atributtes
            DocumentAdapter.HeaderChannelHolder headerHolder = (DocumentAdapter.HeaderChannelHolder) holder;

            // Target view
            imageLoader.id(headerHolder.icon);
            // Load image
            imageLoader.image(UrlUtils.rewriteImageUrl(category.getImage(), g.b.a.a_2.a(-6526553316526155350L)));
            // White Image
            headerHolder.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            // If a provider icon exists
            if(!TextUtils.isEmpty(category.getProviderIcon())){
                // Target view
                imageLoader.id(headerHolder.provaiderIcon);
                // Load image
                imageLoader.image(UrlUtils.rewriteImageUrl(category.getProviderIcon(), g.b.a.a_2.a(-6526553342295959126L)));
            }


            // Background
            GradientDrawable shape = (GradientDrawable) headerHolder.layoutImage.getBackground();
            // The layout_image background must be a GradientDrawable or the cast above throws; it
            // is tinted with the app's primary color.
            shape.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

            // Fill name
            headerHolder.name.setText(category.getName());

            // OnClick
            headerHolder.layout.setOnClickListener(headerClickListener);

        }

        if(holder instanceof DocumentAdapter.AppViewHolder){
            // Read position
            int realPosition = position;

            // With a header, list position 3 maps to documents index 2; without one, positions and
            // indexes match.
            if (headerClickListener != null){
                realPosition--;

            }

            DocumentAdapter.AppViewHolder viewHolder = (DocumentAdapter.AppViewHolder) holder;
            final Document document = documents.get(realPosition);

            // SetTag
            viewHolder.setTag(document);

            // FColor text
            viewHolder.textOpen.setTextColor(context.getResources().getColor(R.color.text_normal));

            // FColor icon
            Drawable[] drawables3 = viewHolder.textOpen.getCompoundDrawables();
            // Index 0 is the left compound drawable of the open text; it must exist or the mutate
            // call throws, and mutate keeps the tint from reaching other views that share the
            // drawable's state.
            Drawable dr2 = drawables3[0];
            dr2.mutate().setColorFilter( context.getResources().getColor(R.color.text_normal), PorterDuff.Mode.SRC_ATOP);

            // Fill Icon
            viewHolder.textOpen.setCompoundDrawables(viewHolder.textOpen.getCompoundDrawables()[0], null, null, null);


            // Color Icon
            viewHolder.iconShare.setColorFilter(context.getResources().getColor(R.color.text_normal), PorterDuff.Mode.SRC_ATOP);
            viewHolder.iconEmail.setColorFilter(context.getResources().getColor(R.color.text_normal), PorterDuff.Mode.SRC_ATOP);

            // OnClick
            viewHolder.textOpen.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each bind installs fresh listeners that capture this row's document,
                    // replacing the ones left from the holder's previous row.
                    listener.openDocument(document);
                }
            });

            viewHolder.iconDowndload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.downloadDocument(document);
                }

            });

            viewHolder.iconShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.shareDocument(document, v);
                }

            });

            viewHolder.iconEmail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Despite the email icon's name, a tap opens the rename dialog; the cast fails
                    // unless the adapter's context is a BaseActivity.
                    DialogHelper.showRenameDocumentDialog((BaseActivity) context,  document, listener);

                }
            });

            viewHolder.iconDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.deleteDocument(document);

                }
            });


            // Can download
            if(document.isCanDownload()) {
                // Each visibility below is set in both branches, so a recycled row never keeps an
                // icon state from the document it showed before.
                viewHolder.iconDowndload.setVisibility(View.VISIBLE);

            } else {
                viewHolder.iconDowndload.setVisibility(View.GONE);

            }

            // Can share
            if((experiments.getInternalLinks(user.getId()) && TextUtils.isEmpty(document.getExternalId()))) {
                // Share appears only while the internal-links experiment is on for this user id
                // and the document has no external id.
                viewHolder.iconShare.setVisibility(View.VISIBLE);

            } else {
                viewHolder.iconShare.setVisibility(View.GONE);

            }

            // Can email
            if(document.isCanEmail()) {
                viewHolder.iconEmail.setVisibility(View.VISIBLE);

            } else {
                viewHolder.iconEmail.setVisibility(View.GONE);

            }


            // Can delete
            if(user.getConfig().isInteractiveEnabled() && companyArea.isInteractiveEnabled() && category.isInteractiveEnabled() && document.getUserId() != null) {
                // The null check on the user id runs before equals, so delete shows only for the
                // document's own uploader, and only when interactive mode is enabled at user, area
                // and category level.
                if(document.getUserId().equals(user.getId())) {
                    viewHolder.iconDelete.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.iconDelete.setVisibility(View.GONE);

                }

            } else {
                viewHolder.iconDelete.setVisibility(View.GONE);

            }


            // Options height and visibility
            ViewGroup.LayoutParams params = viewHolder.layoutOptions.getLayoutParams();
            // Expanded options get 154dp and are shown; collapsed ones get 110dp and are
            // INVISIBLE, so they keep that space instead of collapsing as GONE would.
            if(document.isOptionsVisible()) {
                params.height = AppUtils.dpToPx(154);
                viewHolder.layoutOptions.setLayoutParams(params);
                viewHolder.layoutOptions.setVisibility(View.VISIBLE);

            } else {
                params.height = AppUtils.dpToPx(110);
                viewHolder.layoutOptions.setLayoutParams(params);
                viewHolder.layoutOptions.setVisibility(View.INVISIBLE);

            }




            // Normal document
            if (!document.isFolder()) {
                // Downdload btn colour
                if (cacheChecker.existsInDownloads(document.getNameCache())) {
                    // A file already in downloads shows the phone icon tinted info_survey;
                    // otherwise the cloud icon with the normal text color. Folders skip this step
                    // entirely.
                    imageLoader.id(viewHolder.iconDowndload);
                    imageLoader.image(context.getResources().getDrawable(R.drawable.documentcell_icon_phone));
                    viewHolder.iconDowndload.setColorFilter(context.getResources().getColor(R.color.info_survey), PorterDuff.Mode.SRC_ATOP);

                } else {
                    imageLoader.id(viewHolder.iconDowndload);
                    imageLoader.image(context.getResources().getDrawable(R.drawable.documentcell_icon_cloud));
                    viewHolder.iconDowndload.setColorFilter(context.getResources().getColor(R.color.text_normal), PorterDuff.Mode.SRC_ATOP);
                }

            }


            // Target view
            imageLoader.id(viewHolder.icon);
            // Load image
            imageLoader.image(document.getIconUrl());

            viewHolder.title.setText(document.getName());
            viewHolder.date.setText(DateUtils.formatRelativeTime(document.getDate()));

            // Size shows only when the document carries one; it is converted with
            // WorkerUtils.microToDecimal and a fixed suffix is appended.
            if(!TextUtils.isEmpty(document.getSize())){
                viewHolder.size.setVisibility(View.VISIBLE);
                viewHolder.size.setText(WorkerUtils.microToDecimal(document.getSize()) + g.b.a.a_2.a(-6526553368065762902L));

            } else {
                viewHolder.size.setVisibility(View.GONE);

            }

            // A user name of a single character is hidden, the same as an empty one.
            if(!TextUtils.isEmpty(document.getUserName())
                    && document.getUserName().length() > 1){
                viewHolder.nameUser.setVisibility(View.VISIBLE);
                viewHolder.nameUser.setText(document.getUserName());

            } else {
                viewHolder.nameUser.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1, but getItemViewType returns only those
        // two values.
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0){
            v = mLayoutInflater.inflate(R.layout.item_publications, parent, false);
            viewHolder = new DocumentAdapter.HeaderChannelHolder(v);

        } else if (viewType == 1){
            v = mLayoutInflater.inflate(R.layout.item_document, parent, false);
            // OnClick
            v.setOnClickListener(itemClickListener);
            viewHolder = new DocumentAdapter.AppViewHolder(v);
        }

        return viewHolder;
    }



    /*
     * SETTER
     */
    public void setData(ArrayList<Document> documents) {
        // Replaces the list reference and rebinds every row, with no per-item change tracking.
        this.documents = documents;
        this.notifyDataSetChanged();
    }

}
