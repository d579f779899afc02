/*
 * Fills the three view fields of DocumentTicketView.AppViewHolder from an inflated layout and
 * nulls them on unbind; ButterKnife.bind on the holder constructs it.
 */
package com.valtevel.woworker.customviews.reports;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DocumentTicketView$AppViewHolder_ViewBinding implements Unbinder {
    private DocumentTicketView.AppViewHolder target;

    /**
     * A missing id or a wrong view type makes the lookup throw, naming the field in the message.
     */
    public DocumentTicketView$AppViewHolder_ViewBinding(DocumentTicketView.AppViewHolder holder, View source) {
        this.target = holder;
        holder.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
        holder.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
        holder.confidentialIcon = Utils.findRequiredViewAsType(source, R.id.confidential_icon, "field 'confidentialIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        DocumentTicketView.AppViewHolder holder = this.target;
        // Calling unbind a second time throws, since the target was already cleared.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.fileIcon = null;
        holder.fileName = null;
        holder.confidentialIcon = null;
    }
}
