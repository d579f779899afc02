package com.valtevel.woworker.customviews.survey.question_view;

import android.view.View;

import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyGroup;

import java.util.ArrayList;

/**
 * Vista de una pregunta de encuesta (la crea QuestionViewFactory segun el tipo de pregunta).
 */
public interface QuestionView {

    /**
     * Muestra la pregunta dentro de su grupo.
     *
     * @param enabled se puede responder (encuesta nueva) o solo se ve
     */
    void bind(Question question, SurveyGroup group, boolean enabled);

    /**
     * @return las respuestas dadas, o null/vacia si no se ha respondido
     */
    ArrayList<Answer> getAnswer();

    /**
     * @return a donde lleva la respuesta segun las decisiones de la pregunta: id de la pregunta
     * siguiente, "-1" terminar o "-2" seguir con la siguiente
     */
    String getDestination();

    /**
     * Muestra respuestas ya dadas.
     */
    void setValueResponse(ArrayList<Answer> answers);

    View getView();
}
