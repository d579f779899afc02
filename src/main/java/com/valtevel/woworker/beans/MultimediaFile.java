/*
 * Holds one media URL with an optional type and a fixed downloadable flag, so files can be
 * compared by URL and grouped by a normalised type. The two constructors differ only in whether
 * type is set; without it, getType yields an empty string.
 */
package com.valtevel.woworker.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class MultimediaFile implements Serializable {

    private String url;
    private String type;
    private final boolean downloadable;

    public MultimediaFile(String url, boolean downloadable) {
        this.url = url;
        this.downloadable = downloadable;
    }

    public MultimediaFile(String url, String type, boolean downloadable) {
        this.url = url;
        this.type = type;
        this.downloadable = downloadable;
    }

    @Override
    public boolean equals(Object obj) {

        boolean isEquals = false;

        // Type and downloadable play no part here: only the URLs decide, and two null URLs count
        // as equal.
        if (obj != null && obj instanceof MultimediaFile) {

            String myUrl = this.url;
            String objUrl = ((MultimediaFile) obj).getUrl();

            if (myUrl == null) {

                if (objUrl == null) {
                    isEquals = true;
                }

            } else {

                isEquals = myUrl.equals(objUrl);

            }

        }

        return isEquals;

    }

    /**
     * Devuelve el campo type en minusculas
     */
    public String getType() {
        String mType = "";

        // A null or empty type gives "", otherwise the lower-case form, so "MP4" becomes "mp4".
        if (!TextUtils.isEmpty(type)) {
            mType = type.toLowerCase();
        }

        return mType;
    }

    /**
     * Devuelve el campo url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Devuelve el campo downloadable
     */
    public boolean isDownloadable() {
        return downloadable;
    }
}
