/*
 * Shows a folder's documents as rows in a RecyclerView. Each bound row carries its DocumentProfile
 * as a tag on both the row and its action icon, so the two click listeners passed in can tell
 * which document was touched. Folders (type 0) show a private marker and an inactive action icon.
 * Other entries get an icon for their kind, plus a phone or cloud icon depending on whether the
 * built file name is already in downloads.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_documents;

import android.content.Context;
import android.graphics.PorterDuff.Mode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.media.FileHelper;

import java.util.ArrayList;

public class ProfileDocumentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<DocumentProfile> documents;
    private OnClickListener itemClickListener, fileActionListener;

    public ProfileDocumentsAdapter(Context context, ArrayList<DocumentProfile> documents, OnClickListener itemClickListener, OnClickListener fileActionListener) {
        this.context = context;
        this.documents = documents;
        this.itemClickListener = itemClickListener;
        this.fileActionListener = fileActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_document_item, parent, false);
        // The same listener serves every row; it learns the document from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(itemClickListener);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        DocumentProfile doc = documents.get(position);
        viewHolder.setTag(doc);

        viewHolder.fileAction.setTag(doc);

        viewHolder.fileType.setColorFilter(WorkerUtils.primaryColor, Mode.SRC_ATOP);

        // Holders are recycled, so each branch resets the private marker, the action listener and
        // the action tint rather than keeping values from an earlier row.
        if (doc.getType() == 0) {
            //tipo de documento que es folder
            viewHolder.fileType.setImageDrawable(context.getResources().getDrawable(R.drawable.profiledocument_icon_folder));
            viewHolder.fileType.setColorFilter(context.getResources().getColor(R.color.profile_documents_1), Mode.SRC_ATOP);

            if (doc.isPrivateAccess()) {
                viewHolder.ivPrivate.setVisibility(View.VISIBLE);
                viewHolder.ivPrivate.setColorFilter(context.getResources().getColor(R.color.text_normal), Mode.SRC_ATOP);
            } else {
                viewHolder.ivPrivate.setVisibility(View.GONE);
            }

            // A null listener keeps folder rows from firing the file action.
            viewHolder.fileAction.setOnClickListener(null);
            viewHolder.fileAction.setColorFilter(context.getResources().getColor(R.color.text_hint), Mode.SRC_ATOP);
        } else {
            //documento o carpeta total
            if (doc.isTypeAllDocuments()) {
                // The all-documents check runs before the type check, so such an entry gets the
                // all icon whatever its type.
                viewHolder.fileType.setImageDrawable(context.getResources().getDrawable(R.drawable.profiledocument_icon_all));
            } else if (doc.getType() == 1) {
                viewHolder.fileType.setImageDrawable(context.getResources().getDrawable(R.drawable.profiledocument_icon_file));
            }
            viewHolder.fileType.setColorFilter(context.getResources().getColor(R.color.profile_documents_1), Mode.SRC_ATOP);

            viewHolder.ivPrivate.setVisibility(View.GONE);
            viewHolder.fileAction.setOnClickListener(fileActionListener);

            // The downloads check runs on every bind of a non-folder row, so the icon follows
            // files saved or removed since the last redraw.
            final String fileName = WorkerUtils.buildDocumentFileName(doc);
            FileHelper helper = new FileHelper(context);
            if (helper.existsInDownloads(fileName)) {
                viewHolder.fileAction.setImageDrawable(context.getResources().getDrawable(R.drawable.profiledocument_icon_phone));
                viewHolder.fileAction.setColorFilter(context.getResources().getColor(R.color.profile_documents_1), Mode.SRC_ATOP);
            } else {
                viewHolder.fileAction.setImageDrawable(context.getResources().getDrawable(R.drawable.documentcell_icon_cloud));
                viewHolder.fileAction.setColorFilter(context.getResources().getColor(R.color.text_hint), Mode.SRC_ATOP);
            }
        }

        // Every occurrence of one looked-up substring is replaced with another before the name is
        // shown.
        viewHolder.fileName.setText(doc.getFileName().replace(g.b.a.a_2.a(-6526488737397892694L), g.b.a.a_2.a(-6526488758872729174L)));
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * Replaces the list reference instead of copying it and redraws all rows, since no finer
     * change is known.
     */
    public void setData(ArrayList<DocumentProfile> documents) {
        this.documents = documents;
        notifyDataSetChanged();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.file_type)
        ImageView fileType;
        @BindView(R.id.file_name)
        TextViewCF fileName;
        @BindView(R.id.iv_private)
        ImageView ivPrivate;
        @BindView(R.id.file_action)
        ImageView fileAction;

        /**
         * Kept so that setTag reaches the row root, which receives the item click.
         */
        private final View rootView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void setTag(Object tag) {
            this.rootView.setTag(tag);
        }

    }

}
