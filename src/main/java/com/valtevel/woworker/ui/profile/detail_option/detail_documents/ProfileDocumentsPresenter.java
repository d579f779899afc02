/*
 * Backs the documents screen with cached data and network requests. Reads of the session, profile
 * and folder listings come from the DatabaseHelper store and return at once. Move, upload, remove
 * and profile refresh start requests that report back to this object as listener. Each callback
 * first checks that a view is set, ends its loading indicator and forwards the result. A folder
 * listing that arrives is also written back to the store.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_documents;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.requests.document.DocumentDownloadRequest;
import com.valtevel.woworker.utils.requests.document.DocumentListRequest;
import com.valtevel.woworker.utils.api.requests2.BundleActionLoader;
import com.valtevel.woworker.utils.api.requests2.CachedFetcher;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class ProfileDocumentsPresenter implements DocumentsPresenter,
        CachedFetcher.CachedCallback, BundleActionLoader.Callback, DocumentListRequest.ListListener,
        DocumentDownloadRequest.Listener {

    private final Context context;
    private DocumentsView view;
    private final DatabaseHelper storage;
    /**
     * Raw JSON of the last folder listing read by loadDocuments, kept even when parsing it fails.
     */
    private String cachedDocuments;

    public ProfileDocumentsPresenter(Context context) {
        this.context = context;
        this.storage = DatabaseHelper.getInstance(context);
    }

    @Override
    public void setView(DocumentsView view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        // Returns null when nothing is stored under that key, so callers must handle a missing
        // session.
        UserSession user = null;
        String value = storage.queryValue(TextBuilder.defaultTextEight());
        if (!TextUtils.isEmpty(value)) {
            user = UserSession.loadUser(storage, context);
        }
        return user;
    }

    @Override
    public UserProfile getProfile() {
        UserSession user = getUserData();
        String cache = storage.queryValue(TextBuilder.prefixTitle(user.getId()));
        // If parsing throws, this empty profile is returned instead of null.
        UserProfile user2 = new UserProfile();
        try {
            user2 = ResponseParser.parseReactionResponse(cache);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        // A missing or id-less cached profile is still returned at once, and a fetch starts. The
        // fresh profile arrives later through onCachedLoaded, so the screen first sees the cached
        // value.
        if (user2 == null || TextUtils.isEmpty(user2.getId())) {
            view.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526489003685865046L)), false);
            final String body = RequestBodyBuilder.buildReverseBody(user.getId(), user.getSessionId(), AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
            CachedFetcher.fetch(body, this);
        }
        return user2;
    }

    @Override
    public void cacheProfile(String json) {
        UserSession user = getUserData();
        // Written under the same key getProfile reads, so the next call can skip the fetch.
        storage.putValue(TextBuilder.prefixTitle(user.getId()), json);
    }

    @Override
    public ArrayList<DocumentProfile> loadDocuments(UserSession user, String folderId) {
        // Listings are cached per folder and user. onDocumentsLoaded writes under the same scheme,
        // using the document's container as the folder.
        cachedDocuments = storage.queryValue(TextBuilder.concatPairPlain(folderId, user.getId()));
        ArrayList<DocumentProfile> docs = new ArrayList<>();
        // A missing entry and a parse failure both give an empty list, not null.
        if (cachedDocuments != null) {
            try {
                docs = ResponseParser.parseDocumentProfiles(cachedDocuments);
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }
        return docs;
    }

    @Override
    public void moveDocument(String folderId, DocumentProfile fileId, boolean isCopy) {
        if (view != null) {
            view.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526488887721748054L)), false);
        }
        Bundle data = new Bundle();
        // onSuccess takes its document and flag from the bundle that the loader returns.
        data.putBoolean(g.b.a.a_2.a(-6526488922081486422L), isCopy);
        data.putSerializable(g.b.a.a_2.a(-6526488965031159382L), fileId);
        BundleActionLoader.load(folderId, data, this);
    }

    @Override
    public void uploadDocument(String folderId, DocumentProfile document, boolean isNew) {
        if (view != null) {
            view.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526488836182140502L)), false);
        }
        DocumentDownloadRequest.downloadDocument(folderId, document, context, isNew, this);
    }

    @Override
    public void removeDocument(String fileId, boolean hiddenLoading, DocumentProfile document) {
        // With hiddenLoading set, the removal runs without a loading indicator.
        if (view != null && !hiddenLoading) {
            view.startLoading(LanguageManager.getString(g.b.a.a_2.a(-6526488763167696470L)), false);
        }
        Bundle data = new Bundle();
        data.putSerializable(g.b.a.a_2.a(-6526488797527434838L), document);
        DocumentListRequest.listDocuments(fileId, data, this);
    }

    // CALLBACKS

    @Override
    public void onDocumentSaved(DocumentProfile document, boolean hiddenLoading) {
        if (view != null) {
            view.finishLoading();
            view.onDocumentChanged(document, hiddenLoading);
        }
    }

    @Override
    public void onDocumentsLoaded(ArrayList<DocumentProfile> downloadingDocuments, Bundle data, String jsonDocuments) {
        if (view != null) {
            view.finishLoading();
            // An empty result only ends loading: the view is not updated and nothing is cached.
            if (downloadingDocuments.size() > 0) {
                DocumentProfile document = (DocumentProfile) data.getSerializable(g.b.a.a_2.a(-6526489119649982038L));
                UserSession session = getUserData();
                view.onDocumentsLoaded(document, downloadingDocuments);
                // The view is updated before the listing is stored under the document's container
                // folder.
                storage.putValue(TextBuilder.concatPairPlain(document.getContainer(), session.getId()), jsonDocuments);
            }
        }
    }

    @Override
    public void onSuccess(Bundle data) {
        if (view != null) {
            view.finishLoading();
            view.onDocumentCopied((DocumentProfile) data.getSerializable(g.b.a.a_2.a(-6526489038045603414L)), data.getBoolean(g.b.a.a_2.a(-6526489076700309078L)));
        }
    }

    @Override
    public void onCountLoaded(int action, Bundle data) {
        if (view != null) {
            view.finishLoading();
            // Action 0 reports an added copy with sound, 1 an edit without preview, and 2 an edit
            // with preview; other values only end loading.
            switch (action) {
                case 1:
                    view.onDocumentEdited((DocumentProfile) data.getSerializable(g.b.a.a_2.a(-6526489196959393366L)), false);
                    break;
                case 0:
                    view.onDocumentAdded((DocumentProfile) data.getSerializable(g.b.a.a_2.a(-6526489158304687702L)), true, true);
                    break;
                case 2:
                    view.onDocumentEdited((DocumentProfile) data.getSerializable(g.b.a.a_2.a(-6526489235614099030L)), true);
                    break;

            }
        }
    }

    @Override
    public void onCachedLoaded(UserProfile user, String json) {
        if (view != null) {
            view.finishLoading();
            // Only status 1 counts as success; a null user or any other status is reported as a
            // ConnectionServiceException with code -1127.
            if (user != null && user.getStatus() == 1) {
                view.showProfile(user, json);
            } else {
                HappyException ex = new ConnectionServiceException();
                ex.setCode(-1127);
                view.errorService(ex);
            }
        }
    }

    @Override
    public void failureCall(HappyException e) {
        // As in every callback, a result that arrives with no view set is dropped, errors
        // included.
        if (view != null) {
            view.finishLoading();
            view.errorService(e);
        }
    }

}
