/*
 * Gson model for a reply holding Evaluation entries under "evaluations", plus the inherited status
 * and message. The getter returns the list directly, so a JSON null stays null.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Evaluation;
import com.valtevel.woworker.data.ApiResponse;

import java.util.ArrayList;

public class EvaluationsResponse extends ApiResponse {

    @SerializedName("evaluations")
    private ArrayList<Evaluation> evaluations = new ArrayList<>();

    public EvaluationsResponse() {
        // Constructor Vacio
    }

    public ArrayList<Evaluation> getEvaluations() {
        return evaluations;
    }
}
