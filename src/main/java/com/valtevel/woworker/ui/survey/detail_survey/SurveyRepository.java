package com.valtevel.woworker.ui.survey.detail_survey;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.story.StoryLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Datos de la encuesta que se esta respondiendo: las respuestas guardadas como borrador, el
 * tiempo empleado y el envio de las respuestas (/api/survey/add_survey).
 */
class SurveyRepository implements SurveyDetailModel, StoryLoader.StoryListener {

    private final Context context;
    private final DatabaseHelper database;
    private SurveyDetailPresenter presenter;

    SurveyRepository(Context context) {
        this.context = context;
        this.database = DatabaseHelper.getInstance(context);
    }

    @Override
    public void setPresenter(SurveyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(database, context);
    }

    /**
     * @return la clave anonima del usuario (la misma que usa SurveyMainRepository)
     */
    @Override
    public String getSurveyKey(String userId) {
        return database.getBySuffix(userId);
    }

    @Override
    public ArrayList<Answer> getSavedAnswers(String surveyId) {
        String saved = database.queryValue(TextBuilder.joinWithAnchor(surveyId, getUserData().getId()));
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        try {
            return new Gson().fromJson(saved, new TypeToken<ArrayList<Answer>>() {}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void saveAnswers(ArrayList<Answer> answers, String surveyId) {
        database.putValue(TextBuilder.joinWithAnchor(surveyId, getUserData().getId()), new Gson().toJson(answers));
    }

    @Override
    public void clearAnswers(String surveyId) {
        database.deleteValue(TextBuilder.joinWithAnchor(surveyId, getUserData().getId()));
    }

    /**
     * @return el momento (milisegundos) desde el que se cuenta el tiempo de respuesta; lo guarda
     * SurveyMainRepository al abrir la encuesta
     */
    @Override
    public String getElapsedTime(String surveyId) {
        String start = database.queryValue(TextBuilder.joinWithDelimiter(surveyId, getUserData().getId()));
        if (TextUtils.isEmpty(start)) {
            start = String.valueOf(Calendar.getInstance().getTimeInMillis());
            database.putValue(TextBuilder.joinWithDelimiter(surveyId, getUserData().getId()), start);
        }
        return start;
    }

    /**
     * Guarda el inicio que corresponde al tiempo empleado y lo devuelve.
     */
    @Override
    public long updateElapsedTime(String surveyId, long newElapsedTime) {
        long start = Calendar.getInstance().getTimeInMillis() - newElapsedTime;
        database.putValue(TextBuilder.joinWithDelimiter(surveyId, getUserData().getId()), String.valueOf(start));
        return newElapsedTime;
    }

    @Override
    public void clearSurveyData(String surveyId) {
        database.deleteValue(TextBuilder.joinWithDelimiter(surveyId, getUserData().getId()));
    }

    @Override
    public void sendSurvey(String sessionId, String userKey, String surveyId, ArrayList<Answer> answers, long elapsedTime) {
        String body = RequestBodyBuilder.buildAnswersBody3(sessionId, surveyId, userKey, answers, elapsedTime,
                AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (presenter != null) {
            presenter.startLoading(LanguageManager.getString("SENDING"), false);
        }
        StoryLoader.loadStory(body, this);
    }

    /**
     * Respuestas enviadas: se borran el borrador y el tiempo y se cierra la encuesta.
     */
    @Override
    public void onStoryLoaded(ApiResponse response) {
        if (presenter != null) {
            presenter.finishLoading();
            presenter.discardSurvey();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (presenter != null) {
            presenter.finishLoading();
            presenter.errorService(exception);
        }
    }
}
