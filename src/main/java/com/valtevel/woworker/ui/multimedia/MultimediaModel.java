/*
 * Data side of the multimedia list. It reads the user session and cached page JSON from
 * DatabaseHelper, sends page requests through DetailRequest3, and hands results or failures to the
 * MultimediaView set by setView. The Bundle sent with each request carries the page key, user id
 * and cached JSON, so the callback can compare the response with the cache and store it under the
 * same key.
 */
package com.valtevel.woworker.ui.multimedia;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.MultimediaPage;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.DetailRequest3;
import com.valtevel.woworker.utils.exceptions.HappyException;

import security.strings.decoder.StringDecryptor;

public class MultimediaModel implements MultimediaPresenter, DetailRequest3.DetailCallback {
    private final Context context;
    private final DatabaseHelper store;

    private MultimediaView view;

    public MultimediaModel(Context context) {
        this.context = context;
        this.store = DatabaseHelper.getInstance(context);
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(store, context);
    }

    @Override
    public void setView(MultimediaView view) {
        this.view = view;
    }

    @Override
    public String getCachedValue(String pageKey, String userId) {
        // The key joins page key and user id, so each user has a separate cache per list.
        return store.queryValue(TextBuilder.concatPairMiddle(pageKey, userId));
    }

    @Override
    public void loadData(boolean fromCache, String pageKey, int page, int pageSize) {
        UserSession userData = getUserData();
        String bodyString = RequestBodyBuilder.buildIndexedPageBody(userData.getSessionId(), pageKey, page, pageSize,
                AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context)
        );

        // No loading message is sent when there is no view or the caller already shows cached
        // data; the request still goes out.
        if (view != null) {
            if (!fromCache) {
                String message = LanguageManager.getString(StringDecryptor.decrypt(-6526516555901068886L));
                view.startLoading(message, false);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(-6526516590260807254L), pageKey);
        bundle.putString(StringDecryptor.decrypt(-6526516624620545622L), userData.getId());
        // Read now so the callback can tell whether the response changed.
        String jsonCache = getCachedValue(pageKey, userData.getId());
        bundle.putString(StringDecryptor.decrypt(-6526516658980283990L), jsonCache);

        DetailRequest3.request(bodyString, bundle, this);
    }

    @Override
    public void onDetailLoaded(MultimediaPage multimediaPage, Bundle bundle, String data) {
        // With no view set, the response is dropped, including the cache write.
        if (view != null) {
            // Only the first page is cached, and only when the response differs from the cached one
            if (!data.equals(bundle.getString(StringDecryptor.decrypt(-6526516684750087766L))))
            {
                if (multimediaPage.getPage() == 0) {
                    store.putValue(TextBuilder.concatPairMiddle(bundle.getString(StringDecryptor.decrypt(-6526516710519891542L)), bundle.getString(StringDecryptor.decrypt(-6526516744879629910L))), data);
                }
            }

            view.showData(multimediaPage);

            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (view != null) {
            // Failures also call finishLoading, so progress started by startLoading is dismissed.
            view.errorService(error);

            view.finishLoading();
        }
    }
}
