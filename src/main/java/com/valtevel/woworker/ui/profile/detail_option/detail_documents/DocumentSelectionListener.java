/*
 * Callback for a picked document, flagging whether it is a copy and whether it is new.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_documents;

import com.valtevel.woworker.beans.DocumentProfile;

public interface DocumentSelectionListener {

    void onDocumentSelected(DocumentProfile document, boolean isCopy, boolean isNew);

}
