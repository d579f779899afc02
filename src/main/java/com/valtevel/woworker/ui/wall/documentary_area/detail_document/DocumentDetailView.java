/*
 * Passive screen contract the presenter drives. After a load it receives the document, the preview
 * URL and flag, the download state and the permission flags, or an empty state when the load
 * returned nothing; loading display comes from LoadingView.
 */
package com.valtevel.woworker.ui.wall.documentary_area.detail_document;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface DocumentDetailView extends LoadingView {
    void setDocument(Document document);
    void setPreviewUrl(String url);
    void setPreviewable(boolean previewable);
    void setDownloaded(boolean downloaded);
    void setEmptyState(boolean emptyState);
    void setCanDownload(boolean canDownload);
    void errorService(HappyException exception);
    void setCanEmail(boolean canEmail);
    void setInternalLinks(boolean internalLinks);
    void setInteractive(boolean interactive);
}
