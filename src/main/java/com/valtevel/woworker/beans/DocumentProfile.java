package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Documento personal del usuario (nominas, etc.) dentro de un contenedor (carpeta).
 * Tipo: 0 carpeta, 1 fichero, -1 descarga de todos los documentos del contenedor.
 */
public class DocumentProfile implements Serializable {

    @SerializedName("type")
    private int type;
    @SerializedName("container")
    private String container;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("private_access")
    private int privateAccess;
    /** PIN introducido por el usuario para abrir una carpeta privada; no llega del servidor. */
    private String securityPin;

    public DocumentProfile() {
    }

    public int getType() {
        return type;
    }

    public String getContainer() {
        return container;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getSecurityPin() {
        return securityPin;
    }

    public boolean isPrivateAccess() {
        return privateAccess == 1;
    }

    public boolean isTypeAllDocuments() {
        return type == -1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSecurityPin(String securityPin) {
        this.securityPin = securityPin;
    }
}
