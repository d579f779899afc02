/*
 * Builds a request body from the stored user session and a given id, sends it through
 * BundleRequest, and reports progress back to the attached presenter. The presenter must be
 * attached before loadEmptyData for any loading callback to reach it. Without a presenter the
 * request is still sent, but nothing is shown or reported.
 */
package com.valtevel.woworker.customviews.empty_view;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.BundleRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class EmptyDataLoaderImpl implements EmptyDataLoader, BundleRequest.BundleCallback {

    private final Context context;
    private final DatabaseHelper session;
    private EmptyViewPresenter view;

    public EmptyDataLoaderImpl(Context context) {
        this.context = context;
        session = DatabaseHelper.getInstance(context);
    }

    @Override
    public void attachView(EmptyViewPresenter view) {
        this.view = view;
    }

    @Override
    public void loadEmptyData(String id) {
        // The session is read again on every call, so the body always carries the current session
        // id and user id.
        UserSession userSession = UserSession.loadUser(session, context);
        String body = RequestBodyBuilder.buildFourFieldBody(
                userSession.getSessionId(),
                id,
                userSession.getId(),
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context));
        if (this.view != null) {
            this.view.showLoading();
        }
        // Passing this as the callback sends the outcome to onBundleLoaded or failureCall. The
        // returned Bundle is never read; only the fact of success is passed on.
        BundleRequest.fetchWithBundle(body, null, this);
    }

    @Override
    public void onBundleLoaded(Bundle bundle) {
        // On success the listener is told first and the progress bar is removed afterwards.
        if (this.view != null) {
            this.view.onDataLoaded();
            this.view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException he) {
        // A failure only removes the progress bar. onDataLoaded is not forwarded, so outside
        // listeners never hear of a failed load.
        if (this.view != null) {
            this.view.finishLoading();
        }
    }

}
