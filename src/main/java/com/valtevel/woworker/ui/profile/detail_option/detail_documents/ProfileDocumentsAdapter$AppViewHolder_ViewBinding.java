/*
 * Binds and releases the four views of one document row holder. The constructor looks up each id
 * in the inflated row and stores it on the holder's fields. unbind nulls those fields again, so
 * the holder no longer references the views.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_documents;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class ProfileDocumentsAdapter$AppViewHolder_ViewBinding implements Unbinder {
    private ProfileDocumentsAdapter.AppViewHolder target;

    public ProfileDocumentsAdapter$AppViewHolder_ViewBinding(ProfileDocumentsAdapter.AppViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or of another type, naming the field
        // in the message.
        target.fileType = Utils.findRequiredViewAsType(source, R.id.file_type, "field 'fileType'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextViewCF.class);
        target.ivPrivate = Utils.findRequiredViewAsType(source, R.id.iv_private, "field 'ivPrivate'", ImageView.class);
        target.fileAction = Utils.findRequiredViewAsType(source, R.id.file_action, "field 'fileAction'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProfileDocumentsAdapter.AppViewHolder target = this.target;
        // A second unbind fails fast because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileType = null;
        target.fileName = null;
        target.ivPrivate = null;
        target.fileAction = null;
    }
}
