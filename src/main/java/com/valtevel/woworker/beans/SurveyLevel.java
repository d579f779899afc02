package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Nivel (pagina) de un grupo de una encuesta, con sus preguntas.
 */
public class SurveyLevel implements Serializable {

    @SerializedName("questions")
    private ArrayList<Question> questions = new ArrayList<>();

    public SurveyLevel() {
    }

    public ArrayList<Question> getQuestions() {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }
}
