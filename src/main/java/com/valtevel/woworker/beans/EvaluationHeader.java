package com.valtevel.woworker.beans;

import java.io.Serializable;

/**
 * Cabecera de un grupo de periodos en la lista de evaluaciones: titulo y documento de ayuda.
 */
public class EvaluationHeader implements Serializable {

    private String title;
    private String helpDocumentUrl;

    public EvaluationHeader(String title, String helpDocumentUrl) {
        this.title = title;
        this.helpDocumentUrl = helpDocumentUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getHelpDocumentUrl() {
        return helpDocumentUrl;
    }
}
