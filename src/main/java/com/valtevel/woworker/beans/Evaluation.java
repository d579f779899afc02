package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Evaluacion del usuario con sus periodos.
 */
public class Evaluation implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("help_document_url")
    private String helpDocumentUrl;
    @SerializedName("periods")
    private ArrayList<Period> periods = new ArrayList<>();

    public Evaluation() {
    }

    public String getTitle() {
        return title;
    }

    public String getHelpDocumentUrl() {
        return helpDocumentUrl;
    }

    public ArrayList<Period> getPeriods() {
        if (periods == null) {
            periods = new ArrayList<>();
        }
        return periods;
    }
}
