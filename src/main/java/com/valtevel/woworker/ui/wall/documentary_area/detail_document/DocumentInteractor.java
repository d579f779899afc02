/*
 * Data access for the detail screen. Each remote call takes the session id obtained from
 * getUserData, and the presenter sets the callback before calling loadDocument so the result can
 * reach it.
 */
package com.valtevel.woworker.ui.wall.documentary_area.detail_document;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.model.UserSession;

interface DocumentInteractor {
    void setCallback(DocumentDetailCallback callback);
    void loadDocument(String sessionId, String sourceId);
    void removeDocument(String sessionId, Document document);
    void sendDocument(String sessionId, Document document, String name, String position);
    void registerView(String sessionId, int documentId);
    UserSession getUserData();
}
