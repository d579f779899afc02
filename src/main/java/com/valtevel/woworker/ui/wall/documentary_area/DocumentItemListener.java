package com.valtevel.woworker.ui.wall.documentary_area;

import android.view.View;

import com.valtevel.woworker.model.DocumentCategory;

/**
 * Shows the content of a documentary category (documents list or image gallery).
 */
public interface DocumentItemListener {

    // Click on the list's header (the category), or null for a list without header
    void setHeaderClickListener(View.OnClickListener headerClickListener);

    void onDocumentsLoaded(DocumentCategory documentCategory);
}
