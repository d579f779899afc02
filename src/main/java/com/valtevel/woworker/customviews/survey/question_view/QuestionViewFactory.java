package com.valtevel.woworker.customviews.survey.question_view;

import android.app.Activity;

/**
 * Crea la vista de una pregunta de encuesta segun su tipo.
 */
public class QuestionViewFactory {

    public static final int TYPE_SINGLE_CHOICE = 0;
    public static final int TYPE_MULTIPLE_CHOICE = 1;
    public static final int TYPE_FREE_ANSWER = 2;
    public static final int TYPE_RANGE = 3;
    public static final int TYPE_NUMERIC = 4;
    public static final int TYPE_FACES = 5;
    public static final int TYPE_FACES_RESTRICTIVE = 6;
    public static final int TYPE_DATE = 7;
    public static final int TYPE_DATE_TIME = 8;
    public static final int TYPE_RANKING = 9;

    private final Activity activity;
    private final QuestionCallback callback;

    public QuestionViewFactory(Activity activity, QuestionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * @return la vista para el tipo de pregunta, o null si el tipo no se conoce
     */
    public QuestionView create(int type) {
        switch (type) {
            case TYPE_SINGLE_CHOICE:
                return new QuestionMultiple(activity, callback, false);
            case TYPE_MULTIPLE_CHOICE:
                return new QuestionMultiple(activity, callback, true);
            case TYPE_FREE_ANSWER:
                return new QuestionFreeAnswer(activity, callback);
            case TYPE_RANGE:
                return new QuestionRange(activity, callback);
            case TYPE_NUMERIC:
                return new QuestionNumeric(activity, callback);
            case TYPE_FACES:
                return new QuestionFaces(activity, callback);
            case TYPE_FACES_RESTRICTIVE:
                return new QuestionFacesRestrictive(activity, callback);
            case TYPE_DATE:
                return new QuestionDate(activity, callback);
            case TYPE_DATE_TIME:
                return new QuestionDateTime(activity, callback);
            case TYPE_RANKING:
                return new QuestionRanking(activity, callback);
            default:
                return null;
        }
    }
}
