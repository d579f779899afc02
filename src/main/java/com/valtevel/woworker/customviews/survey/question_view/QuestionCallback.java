package com.valtevel.woworker.customviews.survey.question_view;

import android.app.Activity;

import com.valtevel.woworker.beans.Question;

/**
 * Avisos de las vistas de pregunta (QuestionView) a la pantalla de la encuesta.
 */
public interface QuestionCallback {

    Activity getActivity();

    /**
     * @param show la pregunta tiene imagenes que se pueden ver (opciones con imagen)
     */
    void showSurvey(boolean show);

    /**
     * La respuesta de la pregunta ha cambiado.
     *
     * @param show View.VISIBLE (0) si ya esta respondida, View.INVISIBLE (4) si se ha quedado sin
     *             respuesta
     */
    void onAnswerChanged(Question question, int show);
}
