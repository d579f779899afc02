package com.valtevel.woworker.beans;

import android.net.Uri;

/**
 * Documento adjuntado a una publicacion: el fichero local elegido (uri), su url
 * y nombre una vez subido, y el titulo que se muestra.
 */
public class DocumentItem {

    private Uri uri;
    private String url;
    private String fileName;
    private String title;

    public DocumentItem() {
    }

    public Uri getUri() {
        return uri;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
