/*
 * Sends a user action request built from the stored session, then reports the outcome to the
 * attached ActionView. It acts as its own CategoryFetcher callback. attachView must run before
 * sendRequest, or the progress message and results reach no view.
 */
package com.valtevel.woworker.customviews.useroptions;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.CoworkersResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.CategoryFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ActionPresenterImpl implements ActionPresenter, CategoryFetcher.CategoryCallback {

    private final Context context;
    private final DatabaseHelper dataSource;
    private ActionView view;

    public ActionPresenterImpl(Context context) {
        this.context = context;
        this.dataSource = DatabaseHelper.getInstance(context);
    }

    @Override
    public void onCategoryLoaded(CoworkersResponse response, String opinion) {
        // With no view attached, the response is dropped and the opinion is not stored.
        if (view != null) {
            view.onResult(response);
            UserSession user = UserSession.loadUser(dataSource, context);
            // The opinion is saved under a key derived from the current user's id, before loading
            // is finished.
            dataSource.putValue(TextBuilder.prefixDetail(user.getId()), opinion);
            view.finishLoading();
        }
    }

    @Override
    public void sendRequest(String userId, int type) {
        // The body holds the session id, the target user id, the action type, the app version code
        // and the saved user id, in that order.
        String bodyRequest = RequestBodyBuilder.buildFourFieldBody16(
                UserSession.loadUser(dataSource, context).getSessionId(),
                userId, type,
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context));
        // showError carries the sending text, and OptionsViewAdapter turns it into a progress
        // dialog.
        if (view != null)
            view.showError(LanguageManager.getString("SENDING"));
        CategoryFetcher.fetchCategory(bodyRequest, this);
    }

    @Override
    public void attachView(ActionView view) {
        this.view = view;
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            view.finishLoading();
        }
    }


}
