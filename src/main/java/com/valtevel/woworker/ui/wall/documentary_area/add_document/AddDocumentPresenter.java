/*
 * Holds the state of one add-document session and decides what the screen does. It keeps the
 * category from the launching intent, the name of the latest upload and a queue of superseded
 * uploads to delete. A pick starts an upload whose completion updates the preview and the queue.
 * Saving validates the form, creates the document with the latest file name and, on success,
 * deletes the queued files before closing; discarding queues the current file too and sends the
 * deletion.
 */
package com.valtevel.woworker.ui.wall.documentary_area.add_document;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.UploadTask;
import com.valtevel.woworker.utils.network.ServerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import strings.crypto.util.StringDecryptor;

public class AddDocumentPresenter implements DocumentLoadListener, UploadTask.UploadListener {

    private final AddDocumentView view;
    private final AddDocumentInteractor interactor;

    /**
     * Read once from the intent extra; chooseSource and saveDocument dereference it, so the screen
     * must be launched with it.
     */
    private Category category;
    /**
     * Server-side name of the latest upload, which saveDocument attaches to the new document.
     */
    private String lastFileName;

    /**
     * Files uploaded during this session that are no longer wanted; they are sent for deletion on
     * save or discard.
     */
    private DataRemoveFiles removeFiles = new DataRemoveFiles();

    public AddDocumentPresenter(AddDocumentView view, Intent intent) {
        this.view = view;
        this.interactor = new AddDocumentInteractor(view.getActivity());
        this.interactor.setListener(this);
        loadCategory(intent);
    }

    @Override
    public void onUploadProgress(long progress) {

    }

    /**
     * Appends a message plus separator for each missing field, title first and then file; an empty
     * result means the form is valid.
     */
    private String validateForm() {
        StringBuffer error = new StringBuffer();
        if (view.getTitleInput().getText().length() == 0) {
            error.append(LanguageManager.getString(StringDecryptor.decrypt(-6526556778269795926L)));
            error.append(StringDecryptor.decrypt(-6526556885643978326L));
        }
        if (view.getSelectedUri() == null) {
            error.append(LanguageManager.getString(StringDecryptor.decrypt(-6526556894233912918L)));
            error.append(StringDecryptor.decrypt(-6526557014492997206L));
        }
        return error.toString();
    }

    private void loadCategory(Intent intent) {
        category = (Category) intent.getSerializableExtra(StringDecryptor.decrypt(-6526556739615090262L));
    }

    @Override
    public void onUploadComplete(FileResponse fileResponse, String serverResponse) {
        List<String> imageTypes = new ArrayList<>(Arrays.asList(new String[]{
                StringDecryptor.decrypt(-6526557126162146902L),
                StringDecryptor.decrypt(-6526557143342016086L),
                StringDecryptor.decrypt(-6526557164816852566L),
                StringDecryptor.decrypt(-6526557181996721750L)
        }));

        if (fileResponse != null) {
            // The extension is the lowercased text after the last separator in the file URL. If
            // the separator is absent, lastIndexOf gives -1, the substring starts at 0, and the
            // whole lowercased URL is what gets compared.
            String extension = fileResponse.getFileUrl().substring(fileResponse.getFileUrl().lastIndexOf(StringDecryptor.decrypt(-6526557199176590934L)) + 1).toLowerCase();
            // Image types preview the uploaded file itself; any other type previews a server image
            // whose path is built from the base URL and the extension.
            if (imageTypes.contains(extension)) {
                view.showDocument(fileResponse.getFileUrl(), fileResponse.getFileName());
            } else {
                view.showDocument(ServerConfig.getBaseUrl() + extension + StringDecryptor.decrypt(-6526557207766525526L), fileResponse.getFileName());
            }

            // Queue the previously uploaded file for removal
            if (!TextUtils.isEmpty(lastFileName)) {
                removeFiles.addDocument(lastFileName);
            }
            // Recorded after the queuing above, so the queue holds every earlier upload but never
            // the current one.
            lastFileName = fileResponse.getFileName();
        } else {
            // A null response clears both the preview and the selected Uri.
            view.showPlaceholder();
        }
    }

    @Override
    public void onSuccess() {
        // Removing unused uploaded files
        interactor.deleteFiles(removeFiles);

        view.finishLoading();
        view.finishWithSuccess();
    }

    /**
     * Reads the Uri that the activity stored in onActivityResult.
     */
    public void uploadSelectedFile() {
        if (view.getSelectedUri() != null) {
            interactor.uploadDocument(view.getSelectedUri(), this);
        }
    }

    /**
     * Called when the user confirms leaving; adding the current upload means every file uploaded
     * in this session is sent for deletion.
     */
    public void discardDocument() {
        // Removing discarded change
        removeFiles.addDocument(lastFileName);

        interactor.deleteFiles(removeFiles);
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    /**
     * With valid input the interactor shows loading and creates the document; otherwise a dialog
     * with a localized title lists the missing fields.
     */
    public void saveDocument() {
        String errorMessage = validateForm();
        if (errorMessage.length() == 0) {
            interactor.createDocument(category.getId(), view.getTitleInput().getText().toString(), lastFileName, category.getExternalId());
        } else {
            DialogHelper.showMessageDialog((BaseActivity) view.getActivity(),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526557023082931798L)) +
                            StringDecryptor.decrypt(-6526557087507441238L) +
                            LanguageManager.getString(StringDecryptor.decrypt(-6526557100392343126L)), errorMessage);
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * Any typed title or selected file counts as a change.
     */
    public boolean hasUnsavedChanges() {
        boolean hasUnsavedChanges = false;

        if (view.getTitleInput().getText().length() > 0) {
            hasUnsavedChanges = true;
        }

        if (view.getSelectedUri() != null) {
            hasUnsavedChanges = true;
        }

        return hasUnsavedChanges;
    }

    /**
     * A gallery value of 1 opens the image picker; any other value opens the document picker.
     */
    public void chooseSource() {
        AndroidApplication.initCount = 1;
        if (category.getGallery() == 1) {
            view.openImagePicker();
        } else {
            view.openDocumentPicker();
        }
    }

    /**
     * The cancellable flag is not used; the view only shows the message.
     */
    @Override
    public void startLoading(String message, boolean cancellable) {
        view.showLoading(message);
    }
}
