/*
 * Model for an uploaded or attached file. Gson fills the name and URL from "file_name" and
 * "file_url". Title, local Uri, MIME type and visibility are set through setters. hasNoFile
 * reports whether neither a name nor a URL is present.
 */
package com.valtevel.woworker.model;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;

import obfuscation.strings.decoder.StringDecryptor;

public class FileResponse extends ApiResponse {

    /**
     * Has no annotation, so Gson maps it by its field name.
     */
    String title = StringDecryptor.decrypt(-6526643712702834262L);

    @SerializedName("file_name")
    String fileName = StringDecryptor.decrypt(-6526643704112899670L);

    @SerializedName("file_url")
    String fileUrl = StringDecryptor.decrypt(-6526643708407866966L);

    Uri uri;
    /** Tipo MIME del fichero subido. */
    String type;
    /**
     * Starts true; only setVisible changes it.
     */
    private boolean visible = true;

    public FileResponse() {
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. The result is true only when both name and URL
     * are empty, so either one alone counts as having a file.
     */
    public boolean hasNoFile() {
        return TextUtils.isEmpty(fileName) && TextUtils.isEmpty(fileUrl);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setType(String type) {
        this.type = type;
    }
}
