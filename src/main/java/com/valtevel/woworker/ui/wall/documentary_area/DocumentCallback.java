package com.valtevel.woworker.ui.wall.documentary_area;

import com.valtevel.woworker.beans.Document;

/**
 * Result of a document download (utils.DocumentDownloader).
 */
public interface DocumentCallback {

    // The document was downloaded on the user's request (download type 100) and saved
    void onDocumentSaved(Document document);

    // The document was downloaded to be shared or opened right away (any other download type)
    void onDocumentShared(Document document);

    // The download failed: the message to show
    void showMessage(String message);
}
