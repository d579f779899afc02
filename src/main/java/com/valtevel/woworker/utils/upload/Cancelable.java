package com.valtevel.woworker.utils.upload;

import com.valtevel.woworker.model.FileResponse;

/**
 * Listener of a {@link FileUploadTask}.
 */
public interface Cancelable {

    /** Progress (0-100) of the file being uploaded. */
    void onUploadProgress(long progress);

    /**
     * One file was uploaded: the server's answer with the file's uri and, as title, the name it
     * was given in {@link FileUploadTask#upload}; type is the upload type.
     */
    void onMultimediaUploaded(FileResponse response, String type);

    /** No upload is left: all were done or cancelled. */
    void onCancel();
}
