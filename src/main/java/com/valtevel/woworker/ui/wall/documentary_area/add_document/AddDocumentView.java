/*
 * Operations the presenter needs from the add-document screen: showing a preview or placeholder,
 * opening pickers, reporting errors and results, and exposing the title field and the selected
 * Uri.
 */
package com.valtevel.woworker.ui.wall.documentary_area.add_document;

import android.net.Uri;
import android.widget.EditText;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface AddDocumentView extends LoadingView {

    void showDocument(String documentUrl, String fileName);

    void showPlaceholder();

    void finishWithSuccess();

    void openDocumentPicker();

    void errorService(HappyException error);

    EditText getTitleInput();

    void openImagePicker();

    Uri getSelectedUri();
}
