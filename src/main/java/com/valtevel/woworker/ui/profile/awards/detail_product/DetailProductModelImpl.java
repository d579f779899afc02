/*
 * Runs the network request for a product detail screen and reports its outcome to the attached
 * presenter. loadProduct builds a request body, asks the presenter to show a loading message, and
 * then starts the request with this object as the listener. The request later calls either the
 * success or the failure callback, and each ends by telling the presenter to finish loading. The
 * user session is read through the database helper obtained at construction.
 */
package com.valtevel.woworker.ui.profile.awards.detail_product;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callbacks.response.StartSurveyRequest;

import obfuscation.strings.runtime.StringDecoder;

class DetailProductModelImpl implements DetailProductModel, StartSurveyRequest.StartSurveyListener {

    /**
     * Set after construction through setPresenter. While it is null, the loading message and every
     * callback are skipped.
     */
    private DetailProductPresenter2 presenter;
    private final Context context;
    private final DatabaseHelper store;

    public DetailProductModelImpl(Context context) {
        this.context = context;
        store = DatabaseHelper.getInstance(context);
    }

    @Override
    public void setPresenter(DetailProductPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadProduct(String sessionId, int productId) {

        String params = RequestBodyBuilder.buildIdCountBody(sessionId, productId, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));

        if (presenter != null) {
            presenter.startLoading(LanguageManager.getString(StringDecoder.decode(-6526496786166605398L)), false);
        }
        StartSurveyRequest.loadStartSurvey(params, this);
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(store, context);
    }

    @Override
    public void onStartSurveyLoaded(ApiResponse data) {
        if (presenter != null) {
            presenter.onLoadSuccess();
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (presenter != null) {
            presenter.errorService(error);
            presenter.finishLoading();
        }
    }
}
