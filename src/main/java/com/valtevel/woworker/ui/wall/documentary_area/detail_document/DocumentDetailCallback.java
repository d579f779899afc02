/*
 * Contract through which the interactor reports back to the detail presenter: a loaded document or
 * null, service errors, loading start and end, share confirmation, and closing the screen.
 */
package com.valtevel.woworker.ui.wall.documentary_area.detail_document;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentListener;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface DocumentDetailCallback {
    void onDocumentLoaded(Document document);
    void errorService(HappyException exception);
    void finishLoading();
    DocumentListener getDocumentListener();
    void showShareMessage(String position);
    Document getDocument();
    void closeView();
    void startLoading(String messageKey, boolean returnBack);
}
