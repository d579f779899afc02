/*
 * Connects DetailDocumentActivity's 20 view fields to the views in its layout and later clears
 * them again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. findRequiredViewAsType fills each field and fails when
 * the id is missing or the view has another type, quoting the field description in its error.
 * unbind may run only once after construction.
 */
package com.valtevel.woworker.ui.wall.documentary_area.detail_document;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DetailDocumentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind clears it first and uses null to detect a
     * second call.
     */
    private DetailDocumentActivity target;

    public DetailDocumentActivity_ViewBinding(DetailDocumentActivity target) {
        // Delegates with the window's decor view as the search root, so the activity's content
        // view must already be set, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public DetailDocumentActivity_ViewBinding(DetailDocumentActivity target, View source) {
        this.target = target;

        // Lookups run in field order. The first missing or mistyped view stops construction with
        // an exception, leaving the later fields unset.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.documentContainer = Utils.findRequiredViewAsType(source, R.id.document_container, "field 'documentContainer'", LinearLayout.class);
        target.optionsContainer = Utils.findRequiredViewAsType(source, R.id.options_container, "field 'optionsContainer'", LinearLayout.class);
        target.layoutOpen = Utils.findRequiredViewAsType(source, R.id.layout_open, "field 'layoutOpen'", LinearLayout.class);
        target.layoutDownload = Utils.findRequiredViewAsType(source, R.id.layout_download, "field 'layoutDownload'", LinearLayout.class);
        target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'layoutEmail'", LinearLayout.class);
        target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
        target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layoutDelete'", LinearLayout.class);
        target.documentTitle = Utils.findRequiredViewAsType(source, R.id.document_title, "field 'documentTitle'", TextView.class);
        target.documentImage = Utils.findRequiredViewAsType(source, R.id.document_image, "field 'documentImage'", ImageView.class);
        target.openIcon = Utils.findRequiredViewAsType(source, R.id.open_icon, "field 'openIcon'", ImageView.class);
        target.openText = Utils.findRequiredViewAsType(source, R.id.open_text, "field 'openText'", TextView.class);
        target.downloadIcon = Utils.findRequiredViewAsType(source, R.id.download_icon, "field 'downloadIcon'", ImageView.class);
        target.downloadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'downloadText'", TextView.class);
        target.mailIcon = Utils.findRequiredViewAsType(source, R.id.mail_icon, "field 'mailIcon'", ImageView.class);
        target.mailText = Utils.findRequiredViewAsType(source, R.id.mail_text, "field 'mailText'", TextView.class);
        target.shareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", ImageView.class);
        target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
        target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
        target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local and nulls the field before clearing the views, so a second
        // unbind throws IllegalStateException instead of touching the activity again.
        DetailDocumentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so code running after unbind sees null instead of
        // views from a torn-down layout.
        target.emptyView = null;
        target.documentContainer = null;
        target.optionsContainer = null;
        target.layoutOpen = null;
        target.layoutDownload = null;
        target.layoutEmail = null;
        target.layoutShare = null;
        target.layoutDelete = null;
        target.documentTitle = null;
        target.documentImage = null;
        target.openIcon = null;
        target.openText = null;
        target.downloadIcon = null;
        target.downloadText = null;
        target.mailIcon = null;
        target.mailText = null;
        target.shareIcon = null;
        target.shareText = null;
        target.deleteIcon = null;
        target.deleteText = null;
    }
}
