package com.valtevel.woworker.ui.wall.documentary_area;

import android.view.View;

import com.valtevel.woworker.beans.Document;

/**
 * Actions on one document of the documentary area (list options, detail screen, edit dialog).
 */
public interface DocumentListener {

    void openDocument(Document document);

    // Downloads the document, or offers to delete the downloaded copy
    void downloadDocument(Document document);

    void shareDocument(Document document, View anchor);

    void deleteDocument(Document document);

    // The two texts entered in DialogHelper.showRenameDocumentDialog
    void onDocumentEdited(Document document, String name, String description);
}
