/*
 * Binds the view holder's five fields to child views found by resource id under a given root view,
 * and clears them again. The constructor looks up each view and casts it to the field's type.
 * unbind() can run only once, and it sets the target and every field back to null.
 */
package com.valtevel.woworker.customviews.story;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class AddPhotoView$AppViewHolder_ViewBinding
implements Unbinder {
    private AddPhotoView.AppViewHolder target;

    /**
     * Utils.findRequiredViewAsType throws if an id is missing from the view tree or names a view
     * of another type, so the layout must contain all five ids.
     */
    public AddPhotoView$AppViewHolder_ViewBinding(AddPhotoView.AppViewHolder appViewHolder, View view) {
        this.target = appViewHolder;
        appViewHolder.layoutImages = Utils.findRequiredViewAsType(view, R.id.layoutImages, "field 'layoutImages'", LinearLayout.class);
        appViewHolder.layoutDocuments = Utils.findRequiredViewAsType(view, R.id.layoutDocuments, "field 'layoutDocuments'", LinearLayout.class);
        appViewHolder.fileIcon = Utils.findRequiredViewAsType(view, R.id.file_icon, "field 'fileIcon'", ImageView.class);
        appViewHolder.fileName = Utils.findRequiredViewAsType(view, R.id.file_name, "field 'fileName'", TextView.class);
        appViewHolder.fileDelete = Utils.findRequiredViewAsType(view, R.id.file_delete, "field 'fileDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddPhotoView.AppViewHolder appViewHolder = this.target;
        // target is the guard here: a second unbind() finds it null and throws instead of clearing
        // again.
        if (appViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        appViewHolder.layoutImages = null;
        appViewHolder.layoutDocuments = null;
        appViewHolder.fileIcon = null;
        appViewHolder.fileName = null;
        appViewHolder.fileDelete = null;
    }
}
