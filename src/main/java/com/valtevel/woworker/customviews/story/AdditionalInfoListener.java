/*
 * Callbacks fired when the document row or the link preview is clicked.
 */
package com.valtevel.woworker.customviews.story;

public interface AdditionalInfoListener {
    public void onDocumentClicked();

    public void onPreviewClicked();
}
