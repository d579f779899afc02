/*
 * Carries a URL plus a document name and a document URL. All three are set once through the
 * constructor and exposed only by getters, so an instance does not change after it is built.
 */
package com.valtevel.woworker.beans;

import strings.encoded.decoder.StringDecryptor;

import java.io.Serializable;

public class AdditionalInfo implements Serializable {

    private String url = StringDecryptor.decrypt(-6526394742038619734L);

    private String documentName = StringDecryptor.decrypt(-6526394746333587030L);

    private String documentUrl = StringDecryptor.decrypt(-6526394750628554326L);

    /**
     * All three field initializers run first and are then overwritten here, so their
     * StringDecryptor.decrypt values are never visible through the getters.
     */
    public AdditionalInfo(String url, String documentName, String documentUrl) {
        this.url = url;
        this.documentName = documentName;
        this.documentUrl = documentUrl;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public String getUrl() {
        return url;
    }
}
