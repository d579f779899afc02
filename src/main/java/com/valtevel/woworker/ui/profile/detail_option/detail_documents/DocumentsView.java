/*
 * Contract the documents screen implements so a presenter can show or hide a loading indicator,
 * report failures, show the profile, and apply documents that were loaded, added, changed, copied
 * or edited.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_documents;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface DocumentsView {

    void startLoading(String text, boolean hiddenLoading);

    void finishLoading();

    void errorService(HappyException exception);

    void showProfile(UserProfile profile, String jsonProfile);

    void onDocumentsLoaded(DocumentProfile document, ArrayList<DocumentProfile> documents);

    void onDocumentAdded(DocumentProfile document, boolean isCopy, boolean playSound);

    void onDocumentChanged(DocumentProfile document, boolean isNew);

    void onDocumentCopied(DocumentProfile document, boolean isNew);

    void onDocumentEdited(DocumentProfile document, boolean isPreview);
}
