/*
 * Turns detail-screen requests into remote calls and reports their results to a
 * DocumentDetailCallback. Each request method builds a body with RequestBodyBuilder from the user
 * id, document fields and two values from AppUtils, may start the loading indicator, then hands
 * the body to one fetcher with this object as its listener. The matching listener method forwards
 * the result and ends loading, and failureCall is the shared failure path. Every use of view is
 * null-checked, so a request made before setCallback runs without showing any loading or result.
 */
package com.valtevel.woworker.ui.wall.documentary_area.detail_document;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.remote.AlternateFetcher;
import com.valtevel.woworker.utils.remote.DocumentFetcher;
import com.valtevel.woworker.utils.remote.ExtrasDetailFetcher;
import com.valtevel.woworker.utils.remote.SilentSender;

import strings.crypto.runtime.StringDecryptor;

class DetailDocumentInteractor
        implements DocumentInteractor,
        SilentSender.SilentListener,
        AlternateFetcher.AlternateListener,
        ExtrasDetailFetcher.ExtrasDetailListener,
        DocumentFetcher.DocumentListener {

    /**
     * Singleton database helper, used only by getUserData to load the stored session.
     */
    private final DatabaseHelper session;
    /**
     * Set by setCallback. While it is null, results and errors are dropped silently.
     */
    private DocumentDetailCallback view;
    private final Context context;

    public DetailDocumentInteractor(Context context) {
        this.context = context;
        this.session = DatabaseHelper.getInstance(context);
    }

    @Override
    public void setCallback(DocumentDetailCallback view) {
        this.view = view;
    }

    @Override
    public void loadDocument(String userStringId, String uniqueId) {
        String userId = userStringId;
        String documentId = uniqueId;
        String osName = AppUtils.getVersionCode(context);
        String osVersion = AppUtils.getSavedUserId(context);
        String body = RequestBodyBuilder.buildThreeFieldBody5(userId, documentId, osName, osVersion);

        if (view != null) {
            // The loading message appears before the fetch starts, and onDocumentLoaded or
            // failureCall ends it.
            view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526559883531150934L)), false);
        }
        DocumentFetcher.loadDocument(body, this);
    }

    @Override
    public void sendDocument(String userStringId, Document document, String recipientEmail, String message) {
        String userId = userStringId;
        // document must be non-null. Its id and category id are converted to strings for the body.
        String documentId = String.valueOf(document.getId());
        String categoryId = String.valueOf(document.getCategoryId());
        String externalId = document.getExternalId();
        String email = recipientEmail;
        String messageText = message;
        String osName = AppUtils.getVersionCode(context);
        String osVersion = AppUtils.getSavedUserId(context);
        String body = RequestBodyBuilder.buildSixFieldBody5(userId, documentId, categoryId, externalId, email, messageText, osName, osVersion);

        if (view != null) {
            view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526559917890889302L)), false);
        }

        // The recipient email travels in a Bundle that is passed to the fetcher and handed back to
        // onExtrasDetailLoaded, so no extra state is kept here.
        Bundle extras = new Bundle();
        extras.putString(StringDecryptor.decrypt(-6526559952250627670L), email);
        ExtrasDetailFetcher.loadExtrasDetail(body, extras, this);
    }

    @Override
    public void registerView(String userStringId, int userId) {
        String userId2 = userStringId;
        int id = userId;
        String osName = AppUtils.getVersionCode(context);
        String osVersion = AppUtils.getSavedUserId(context);
        String body = RequestBodyBuilder.buildIdTextBody(userId2, id, osName, osVersion);
        // Unlike the other three requests, this starts no loading indicator.
        SilentSender.sendInBackground(body, this);
    }

    @Override
    public void removeDocument(String userStringId, Document document) {
        String userId = userStringId;
        String documentId = String.valueOf(document.getId());
        String externalId = document.getExternalId();
        String osName = AppUtils.getVersionCode(context);
        String osVersion = AppUtils.getSavedUserId(context);
        String body = RequestBodyBuilder.buildOptionalTextBody2(userId, documentId, externalId, osName, osVersion);

        if (view != null) {
            view.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526559978020431446L)), false);
        }
        // On success, onAlternateLoaded closes the screen.
        AlternateFetcher.loadAlternate(body, this);
    }

    @Override
    public void onExtrasDetailLoaded(ApiResponse response, Bundle extras) {
        if (view != null) {
            // The response body is ignored. A string from the returned extras goes to
            // showShareMessage, then loading ends.
            view.showShareMessage(extras.getString(StringDecryptor.decrypt(-6526560016675137110L)));
            view.finishLoading();
        }
    }

    @Override
    public void onAlternateLoaded(ApiResponse response) {
        if (view != null) {
            // Closes the view before dismissing loading, without reading the response.
            view.closeView();
            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            // The error reaches the view before the loading indicator is dismissed.
            view.errorService(e);
            view.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        // Loads the session from the database helper on each call, with nothing cached here.
        return UserSession.loadUser(session, context);
    }

    @Override
    public void onDocumentLoaded(Document document) {
        if (view != null) {
            // Forwards the loaded document first, then ends loading.
            view.onDocumentLoaded(document);
            view.finishLoading();
        }
    }
}
