package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Documento adjunto a un ticket. Los confidenciales (confidential = 1) se descargan con el PIN de seguridad.
 */
public class DocumentTicket implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("filename")
    private String filename;
    @SerializedName("url")
    private String url;
    @SerializedName("confidential")
    private int confidential;
    /** PIN introducido por el usuario para abrir el documento; no llega del servidor. */
    private String securityPin;

    public DocumentTicket() {
    }

    public String getName() {
        return name;
    }

    public String getFilename() {
        return filename;
    }

    public String getUrl() {
        return url;
    }

    public int getConfidential() {
        return confidential;
    }

    public String getSecurityPin() {
        return securityPin;
    }

    public void setSecurityPin(String securityPin) {
        this.securityPin = securityPin;
    }
}
