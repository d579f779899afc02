/*
 * Performs the network side of adding a document: uploading the picked file, creating the document
 * record and asking the server to delete leftover uploads. The request bodies carry the stored
 * session id and the app version code, and the create and delete bodies also the saved user id.
 * Creation results come back through the ItemFetcher callbacks here and are passed on to the
 * DocumentLoadListener given to setListener; results that arrive while no listener is set are
 * dropped.
 */
package com.valtevel.woworker.ui.wall.documentary_area.add_document;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.UserDataProvider;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.UploadTask;
import com.valtevel.woworker.utils.remote.ItemFetcher;
import com.valtevel.woworker.utils.remote.PrefetchSender;

import strings.crypto.util.StringDecryptor;

public class AddDocumentInteractor implements UserDataProvider, ItemFetcher.ItemListener {

    private final DatabaseHelper session;
    private final Context context;
    private DocumentLoadListener listener;

    /**
     * context must be an Activity, because uploadDocument casts it when starting the upload.
     */
    public AddDocumentInteractor(Context context) {
        this.context = context;
        this.session = DatabaseHelper.getInstance(context);
    }

    /**
     * Reports the error first, then closes the loading indicator.
     */
    @Override
    public void failureCall(HappyException exception) {
        if (listener != null) {
            listener.errorService(exception);
            listener.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(session, context);
    }

    /**
     * Sends nothing when the request holds no file names; otherwise it fires the removal request
     * with a null callback, so no outcome is reported.
     */
    public void deleteFiles(DataRemoveFiles request) {
        if (request.hasData()) {
            String body = RequestBodyBuilder.buildRemoveFilesBody(request,
                    getUserData().getSessionId(),
                    StringDecryptor.decrypt(-6526557302255806038L),
                    AppUtils.getVersionCode(context),
                    AppUtils.getSavedUserId(context));

            PrefetchSender.prefetch(body, null);
        }
    }

    /**
     * Shows a non-cancellable loading message before sending; the result arrives in onItemLoaded
     * or failureCall.
     */
    public void createDocument(String categoryId, String title, String fileName, String externalId) {
        String body = RequestBodyBuilder.buildSixFieldBody4(getUserData().getSessionId(),
                categoryId,
                title,
                fileName,
                externalId,
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context));

        if (listener != null) {
            listener.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526557267896067670L)), false);
        }
        ItemFetcher.loadItem(body, this);
    }

    public void setListener(DocumentLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Upload progress and completion go to the listener passed here, not to the
     * DocumentLoadListener.
     */
    public void uploadDocument(Uri selectedUri, UploadTask.UploadListener listener) {
        new UploadTask((Activity) context, listener,
                getUserData().getSessionId(),
                AppUtils.getVersionCode(context)).execute(selectedUri, StringDecryptor.decrypt(-6526557229241362006L), null);
    }

    /**
     * The response content is ignored; any loaded item counts as success.
     */
    @Override
    public void onItemLoaded(ApiResponse response) {
        if (listener != null) {
            listener.onSuccess();
            listener.finishLoading();
        }
    }

}
