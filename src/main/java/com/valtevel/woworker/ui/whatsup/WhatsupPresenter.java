/*
 * Loads the what's-up content for the logged-in user and passes the response or error to an
 * attached view. It also reads cached survey-postponement data, the working-hours dismiss date and
 * a popup flag from shared preferences. FetchDetail calls back into this class, which forwards to
 * the view only when setView has supplied one.
 */
package com.valtevel.woworker.ui.whatsup;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.beans.PostponeSurveyInfo;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WhatsupHomeResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.FetchDetail;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

class WhatsupPresenter implements FetchDetail.FetchDetailCallback {

    private final Context context;
    private final DatabaseHelper cache;
    /**
     * Null until setView runs; callbacks that arrive earlier are dropped.
     */
    private WhatsupPresenterView view;

    public WhatsupPresenter(Context context) {
        this.context = context;
        this.cache = DatabaseHelper.getInstance(context);
    }

    public void setView(WhatsupPresenterView view) {
        this.view = view;
    }

    public void loadWhatsup() {
        UserSession loggedUser = getUser();
        // The request body combines the session id, a cached suffix keyed by user id, the app
        // version code and the saved user id; results come back to onDetailLoaded or to one of the
        // error callbacks.
        String sufix = cache.getBySuffix(loggedUser.getId());

        FetchDetail.fetchDetail(
                RequestBodyBuilder.buildThreeFieldBody6(loggedUser.getSessionId(), sufix, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context)),
                null,
                this
        );
    }

    public PostponeSurvey getPostponeSurvey() {
        return cache.getPostponeSurvey();
    }

    public UserSession getUser() {
        return UserSession.loadUser(cache, context);
    }

    public String getDismissDate() {
        UserSession loggedUser = getUser();
        // The key has the user id appended, so each user keeps a separate dismiss date.
        String dissmissDateKey = "working_hours_dismiss_date" + loggedUser.getId();
        return SharedPrefs.getStringValue(context, dissmissDateKey);
    }

    public boolean isRegisterPopupHidden() {
        // Unlike the dismiss date, this flag is not keyed by user.
        return SharedPrefs.getBooleanValue(context, "working_hours_hide_register_popup");
    }

    public void savePostponeInfo(ArrayList<PostponeSurveyInfo> infos) {
        cache.saveSurveys(infos);
    }

    @Override
    public void onDetailLoaded(WhatsupHomeResponse data, Bundle responseData) {
        // The Bundle argument is ignored; only the response reaches the view.
        if (view != null) {
            view.showWhatsup(data);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
        }
    }

    @Override
    public void onDetailError(HappyException ex) {
        failureCall(ex);
    }
}
