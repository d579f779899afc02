/*
 * Contract for the documents screen's presenter. It reads the session, the cached profile and
 * cached folder listings synchronously, and starts move, upload and remove operations whose
 * results reach the DocumentsView given to setView.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_documents;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

public interface DocumentsPresenter {

    void setView(DocumentsView view);

    UserSession getUserData();

    UserProfile getProfile();

    void cacheProfile(String json);

    ArrayList<DocumentProfile> loadDocuments(UserSession session, String folderId);

    void moveDocument(String json, DocumentProfile document, boolean isNew);

    void uploadDocument(String json, DocumentProfile document, boolean isNew);

    void removeDocument(String json, boolean hiddenLoading, DocumentProfile document);
}
