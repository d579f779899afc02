package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Respuesta ya enviada a una encuesta: quien y cuando, y las preguntas con sus respuestas.
 */
public class SurveyResponse implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("date")
    private String date;
    @SerializedName("questions")
    private ArrayList<Question> questions = new ArrayList<>();

    public SurveyResponse() {
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<Question> getQuestions() {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }
}
