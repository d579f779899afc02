/*
 * Runs two coworker actions for a list screen and passes their results to an attached
 * CoworkerListView. removeFromGroup and makeAdmin build a request body from the session, group and
 * coworker ids plus the app version and saved user id, show a loading state, and fire a request
 * that answers through this object's listener methods. Removal carries the coworker through a
 * Bundle so onActionDone can update that row, while making someone admin ends in onConfirmed,
 * which reloads the whole list. View calls are skipped while no view is attached.
 */
package com.valtevel.woworker.ui.coworkers;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.ActionRequest;
import com.valtevel.woworker.utils.api.requests2.ConfirmRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;

class CoworkerActionPresenter implements CoworkerGroupRepository, ConfirmRequest.Listener, ActionRequest.Listener {
    private final DatabaseHelper databaseHelper;
    private final Context context;
    /**
     * Set only by attachView and null until then, so each callback and request start checks it
     * before touching the UI.
     */
    private CoworkerListView view;

    public CoworkerActionPresenter(Context context) {
        this.context = context;
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    
    public void onConfirmed() {
        if (view != null) {
            view.reload();
            view.finishLoading();
        }
    }

    @Override
    
    public void onActionDone(Bundle extras) {
        if (view != null) {
            view.updateCoworker((Coworker) extras.getSerializable("coworker"));
            view.finishLoading();
        }
    }

    @Override
    
    public void attachView(CoworkerListView view) {
        this.view = view;
    }

    @Override
    
    public void removeFromGroup(final String userSession, final String groupID, final String coworkerID,
                                final Coworker coworker) {
        final String params = RequestBodyBuilder.buildFourFieldBody(userSession, groupID, coworkerID, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (view != null) {
            view.startLoading(LanguageManager.getString("LOADING"), false);
        }
        final Bundle extras = new Bundle();
        // onActionDone reads the row back under this same "coworker" key, so renaming one side
        // stops the row update.
        extras.putSerializable("coworker", coworker);
        ActionRequest.requestAction(params, extras, this);
    }

    @Override
    
    public void makeAdmin(final String userSession, final String groupID, final String coworkerID) {
        final String params = RequestBodyBuilder.buildFourFieldBody3(userSession, groupID, coworkerID, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (view != null) {
            view.startLoading(LanguageManager.getString("LOADING"), false);
        }
        ConfirmRequest.confirmAction(params, this);
    }

    @Override
    
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    
    public UserSession getUserData() {
        // Reads the session from the database again on each call, since nothing is kept in this
        // object.
        return UserSession.loadUser(this.databaseHelper, context);
    }
}
