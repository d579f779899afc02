/*
 * Drives a screen that lists the documents inside one container, using a DocumentsPresenter
 * (created as ProfileDocumentsPresenter) to load and send requests and a RecyclerView adapter to
 * show the results. initPresenter sets up the interactor, session data and header, shows any
 * documents already loaded, then sends a request for the current container. Results come back
 * through the DocumentsView callbacks, which refresh the list or open PIN, download and delete
 * dialogs. The interactor, userData, adapter, documents and account fields are shared by all these
 * paths, so initPresenter must run before any request or callback that uses them.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_documents;

import static app.strings.decoding.StringDecoder.decode;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionController;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.FileHelper;

import java.util.ArrayList;

/**
 * Acts as the DocumentsView the interactor reports to, the ProfileOptionController the screen
 * calls, and the DocumentSelectionListener the PIN dialog reports back to.
 */
public class ProfileDocumentsPresenter2 implements DocumentsView, ProfileOptionController, DocumentSelectionListener {

    private final ProfileOptionView view;

    /**
     * userData and interactor stay null until initPresenter runs, so every request builder below
     * depends on it having run first.
     */
    private UserSession userData;
    private UserProfile account;
    private DocumentsPresenter interactor;
    private ProfileDocumentsAdapter adapter;

    private ArrayList<DocumentProfile> documents = new ArrayList<>();
    /**
     * Set to true only when initPresenter finds a non-empty list to show, and passed with each
     * container request.
     */
    private boolean loaded = false;
    /**
     * The container whose contents are listed; its private-access flag, not the clicked entry's,
     * gates the daily counter and the choice of dialog text.
     */
    private DocumentProfile document;
    private RecyclerView recyclerView;
    private final FileHelper cache;

    // The decoded values are not used
    static {
        decode(-6526488402390443606L);
    }

    /**
     * Only stores its arguments; nothing loads until initPresenter. The list is kept by reference,
     * so the caller's list is changed when the extra entry is appended or the list is cleared.
     */
    public ProfileDocumentsPresenter2(ProfileOptionView view, RecyclerView recyclerView, UserProfile profile, ArrayList<DocumentProfile> item, DocumentProfile modulePosition, int modifiers) {
        this.view = view;
        this.recyclerView = recyclerView;
        account = profile;
        documents = item;
        document = modulePosition;

        this.cache = new FileHelper(this.view.getContext());
    }

    /**
     * Builds a form body from the session id, the document's container and security PIN, the app
     * version code and the saved user id, then hands it to the interactor along with the loaded
     * flag; the response arrives later through the view callbacks.
     */
    private void sendDocumentRequest(DocumentProfile document) {
        String formBody = RequestBodyBuilder.buildLocationBody(
                userData.getSessionId(),
                document.getContainer(),
                document.getSecurityPin(),
                AppUtils.getVersionCode(view.getContext()),
                AppUtils.getSavedUserId(view.getContext()));
        interactor.removeDocument(formBody, loaded, document);
    }

    // Appends an extra entry once at least two entries of type 1 are present
    private void addAddButton(ArrayList<DocumentProfile> documents) {
        // The loop stops as soon as a second type-1 entry is counted. For example, with types [1,
        // 0, 1] the count reaches 2 at index 2 and one entry is appended, giving four items, while
        // [1, 0] gets nothing.
        boolean containsOnlyAddButton = false;
        int count = 0;
        for (int i = 0; i < documents.size() && !containsOnlyAddButton; i++) {
            if (documents.get(i).getType() == 1) {
                count++;
                if (count == 2) {
                    containsOnlyAddButton = true;
                }
            }
        }

        if (containsOnlyAddButton) {
            DocumentProfile addButton = new DocumentProfile();
            // The appended entry copies the first element's container, which exists because at
            // least two entries were found, and gets type -1 so the loop never counts it.
            addButton.setContainer(documents.get(0).getContainer());
            addButton.setFileName(LanguageManager.getString(decode(-6526487036590843478L)));
            addButton.setType(-1);
            documents.add(documents.size(), addButton);
        }
    }

    /**
     * The adapter is refreshed only when the file helper reports that the file was deleted; on
     * failure the list stays unchanged.
     */
    private void removeDocumentAndRefresh(String documentName) {
        if (cache.deleteFromDownloads(documentName)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reduces a name to the text the MIME lookup receives: it cuts at the first marker, returns
     * null when the separator is missing, keeps the text after the last separator, trims at two
     * further markers and lowercases the result.
     */
    private String getFileNameFromPath(String path) {
        if (path.contains(decode(-6526487320058685014L))) {
            path = path.substring(0, path.indexOf(decode(-6526487328648619606L)));
        }
        if (path.lastIndexOf(decode(-6526487337238554198L)) == -1) {
            return null;
        }
        String fileName = path.substring(path.lastIndexOf(decode(-6526487345828488790L)) + 1);
        if (fileName.contains(decode(-6526487354418423382L))) {
            fileName = fileName.substring(0, fileName.indexOf(decode(-6526487363008357974L)));
        }
        if (fileName.contains(decode(-6526487371598292566L))) {
            fileName = fileName.substring(0, fileName.indexOf(decode(-6526487380188227158L)));
        }
        fileName = fileName.toLowerCase();
        return fileName;
    }

    /**
     * A null list is ignored. The adapter is built once with two click listeners and attached to
     * the RecyclerView; later calls only swap the data, and each call first runs the extra-entry
     * check on the given list.
     */
    private void showDocuments(ArrayList<DocumentProfile> documents) {
        if (documents != null) {
            addAddButton(documents);
            if (adapter == null) {
                adapter = new ProfileDocumentsAdapter(view.getContext(), documents, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both listeners read the clicked DocumentProfile from the view's tag.
                        DocumentProfile document = (DocumentProfile) view.getTag();
                        // Type 0 entries open the detail screen, or the PIN dialog when private.
                        // All other types, including the appended -1 entry, are treated as files
                        // to open or download.
                        if (document.getType() == 0) {
                            if (document.isPrivateAccess()) {
                                // checkUpload is true only when the account's security PIN equals
                                // 1, which onDocumentCopied sets after a failed copy.
                                onDocumentAdded(document, false, account.getSecurityPin() == 1);
                            } else {
                                openDocumentDetail(document);
                            }
                        } else {
                            // An already downloaded file opens at once; otherwise a confirmation
                            // dialog offers the download.
                            boolean containsDocument = cache.existsInDownloads(WorkerUtils.buildDocumentFileName(document));
                            if (containsDocument) {
                                openDocumentFile(document);
                            } else {
                                String title = LanguageManager.getString(decode(document.isTypeAllDocuments() ? -6526490206276707926L : -6526490300765988438L));
                                String content;
                                if (document.isTypeAllDocuments()) {
                                    content = LanguageManager.getString(decode(-6526490339420694102L));
                                } else {
                                    int pinAccess = SharedPrefs.getIntValue(ProfileDocumentsPresenter2.this.view.getContext(), decode(-6526490399550236246L));
                                    boolean moreThan24 = !DateUtils.isToday(SharedPrefs.getStringValue(ProfileDocumentsPresenter2.this.view.getContext(), decode(-6526490524104287830L)));
                                    // One text is chosen only when all three hold: stored count
                                    // below 3, current container private, and stored timestamp not
                                    // from today. For example, a count of 2, private access and a
                                    // stamp from yesterday choose it; a count of 3 chooses the
                                    // other text.
                                    if (pinAccess < 3 && ProfileDocumentsPresenter2.this.document.isPrivateAccess() && moreThan24) {
                                        content = LanguageManager.getString(decode(-6526490652953306710L));
                                    } else {
                                        content = LanguageManager.getString(decode(-6526490751737554518L));
                                    }
                                }
                                // Confirming downloads with openFile true; the second listener
                                // below uses the same path with false.
                                DialogHelper.showTwoButtonDialog((BaseActivity) ProfileDocumentsPresenter2.this.view.getActivity(), title, content, LanguageManager.getString(decode(-6526490846226835030L)), LanguageManager.getString(decode(-6526490876291606102L)), (dialog, which) ->
                                        requestPermissionAndDownload(document, true));
                            }
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For a file already in downloads, this listener offers deletion;
                        // otherwise it offers a download that does not open the file.
                        DocumentProfile document = (DocumentProfile) view.getTag();
                        boolean containsDocument = cache.existsInDownloads(WorkerUtils.buildDocumentFileName(document));
                        if (containsDocument) {
                            String title = LanguageManager.getString(decode(-6526489274268804694L));
                            String content = LanguageManager.getString(decode(document.isTypeAllDocuments() ? -6526489304333575766L : -6526489385937954390L));
                            DialogHelper.showTwoButtonDialog((BaseActivity) ProfileDocumentsPresenter2.this.view.getActivity(), title, content, LanguageManager.getString(decode(-6526489441772529238L)), LanguageManager.getString(decode(-6526489471837300310L)), (dialog, which) ->
                                    removeDocumentAndRefresh(WorkerUtils.buildDocumentFileName(document)));
                        } else {
                            String title = LanguageManager.getString(decode(document.isTypeAllDocuments() ? -6526489501902071382L : -6526489596391351894L));
                            String content;
                            if (document.isTypeAllDocuments()) {
                                content = LanguageManager.getString(decode(-6526489635046057558L));
                            } else {
                                int pinAccess = SharedPrefs.getIntValue(ProfileDocumentsPresenter2.this.view.getContext(), decode(-6526489695175599702L));
                                boolean moreThan24 = !DateUtils.isToday(SharedPrefs.getStringValue(ProfileDocumentsPresenter2.this.view.getContext(), decode(-6526489819729651286L)));
                                if (pinAccess < 3 && ProfileDocumentsPresenter2.this.document.isPrivateAccess() && moreThan24) {
                                    content = LanguageManager.getString(decode(-6526489948578670166L));
                                } else {
                                    content = LanguageManager.getString(decode(-6526490047362917974L));
                                }
                            }
                            DialogHelper.showTwoButtonDialog((BaseActivity) ProfileDocumentsPresenter2.this.view.getActivity(), title, content, LanguageManager.getString(decode(-6526490141852198486L)), LanguageManager.getString(decode(-6526490171916969558L)), (dialog, which) ->
                                    requestPermissionAndDownload(document, false));
                        }
                    }
                });

                // The adapter is attached only on first creation; later loads reuse it through
                // setData.
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(documents);
            }
        }
    }

    /**
     * Starts ProfileOptionDetailActivity and passes the account, the full list, the selected
     * document and the number 202 as extras under decoded keys.
     */
    private void openDocumentDetail(DocumentProfile document) {
        Intent intent = new Intent(view.getActivity(), ProfileOptionDetailActivity.class);
        intent.putExtra(decode(-6526487388778161750L), account);
        intent.putExtra(decode(-6526487444612736598L), documents);
        intent.putExtra(decode(-6526487521922147926L), document);
        intent.putExtra(decode(-6526487560576853590L), 202);
        view.getActivity().startActivity(intent);
    }

    private void openDocumentFile(DocumentProfile document) {
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        // For all-documents entries, the name used for the MIME lookup is the container's last
        // token plus a fixed suffix; otherwise it is the entry's own file name.
        String fileName = document.isTypeAllDocuments() ? WorkerUtils.getLastToken(document.getContainer()) + decode(-6526487135375091286L) : document.getFileName();
        String mimeType = myMime.getMimeTypeFromExtension(getFileNameFromPath(fileName));
        Uri uri = cache.getDownloadUri(WorkerUtils.buildDocumentFileName(document));

        try {
            // NEW_TASK is set because this may start from a non-activity context, and the
            // read-grant flag lets the receiving app open the content URI.
            Intent intent = new Intent(decode(-6526487156849927766L));
            intent.setDataAndType(uri, mimeType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            AndroidApplication.initCount = 1;
            view.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(view.getActivity(), LanguageManager.getString(decode(-6526487272814044758L)), Toast.LENGTH_LONG).show();
        }
    }

    private void requestPermissionAndDownload(DocumentProfile document, boolean openFile) {
        // Below 100 MB of free storage, only a message dialog is shown and no permission is
        // requested.
        if (WorkerUtils.availableStorageMb() < 100) {
            DialogHelper.showMessageDialog((BaseActivity) view.getActivity(), LanguageManager.getString(decode(-6526487612116461142L)), LanguageManager.getString(decode(-6526487646476199510L)));
        } else {
            TedPermission permissionRequest = new TedPermission(view.getActivity());
            permissionRequest.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // Runs only after the permission is granted; the file name field uses a fixed
                    // value for all-documents entries and the entry's name otherwise.
                    String formBody = RequestBodyBuilder.buildFourFieldBody2(
                            userData.getSessionId(),
                            document.getContainer(),
                            document.isTypeAllDocuments() ? decode(-6526490201981740630L) : document.getFileName(),
                            AppUtils.getVersionCode(view.getContext()),
                            AppUtils.getSavedUserId(view.getContext()));
                    interactor.uploadDocument(formBody, document, openFile);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                }
            });
            permissionRequest.setDeniedMessage(LanguageManager.getString(decode(-6526487728080578134L)));
            permissionRequest.setPermissions(decode(-6526487839749727830L));
            permissionRequest.check();
        }
    }

    /**
     * Sends a fixed field together with the hex hash of the document's security PIN, and passes
     * fromHashtag through to the interactor's move request.
     */
    private void sendDocumentLink(DocumentProfile document, boolean fromHashtag) {
        String formBody = RequestBodyBuilder.buildOptionalFieldBody(
                userData.getSessionId(),
                decode(-6526488020138354262L),
                WorkerUtils.hashToHex(document.getSecurityPin()),
                AppUtils.getVersionCode(view.getContext()),
                AppUtils.getSavedUserId(view.getContext()));
        interactor.moveDocument(formBody, document, fromHashtag);
    }

    @Override
    public void onDocumentChanged(DocumentProfile document, boolean isDocument) {
        // Runs at most once per day while the current container is private, because the same
        // timestamp key is checked here and rewritten below. For example, a stamp from yesterday
        // lets the block run and store today's time, so a later call on the same day skips it.
        if (this.document.isPrivateAccess() && !DateUtils.isToday(SharedPrefs.getStringValue(view.getContext(), decode(-6526488024433321558L)))) {
            // Reads one stored count, adds one and writes the sum back.
            int numberOfRequests = SharedPrefs.getIntValue(view.getContext(), decode(-6526488153282340438L)) + 1;
            SharedPrefs.putIntValue(view.getContext(), decode(-6526488277836392022L), numberOfRequests);
            SharedPrefs.putStringValue(view.getContext(), decode(-6526488024433321558L), DateUtils.currentTimestamp());
        }

        if (isDocument) {
            openDocumentFile(document);
        }
        // The list is refreshed on every call, so showDocuments must already have built the
        // adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProfile(UserProfile profile, String entity) {
        // The profile is stored even when null; only a non-null profile caches the entity and
        // resends the container request.
        this.account = profile;
        if (profile != null) {
            interactor.cacheProfile(entity);
            sendDocumentRequest(document);
        }
    }

    @Override
    public void onDocumentsLoaded(DocumentProfile document, ArrayList<DocumentProfile> documents) {
        // The document argument is ignored; only the list is shown.
        showDocuments(documents);
    }

    @Override
    public void onDocumentEdited(DocumentProfile document, boolean addAction) {
        // When addAction is true, the user first confirms: the positive button opens the PIN
        // dialog in open-file mode and the negative button leaves the screen. When it is false,
        // the PIN dialog opens at once with checkUpload false.
        if (addAction) {
            DialogHelper.showTwoButtonDialogWithListeners((BaseActivity) view.getActivity(), LanguageManager.getString(decode(-6526488557009266262L)), LanguageManager.getString(decode(-6526488582779070038L)), LanguageManager.getString(decode(-6526488681563317846L)), LanguageManager.getString(decode(-6526488707333121622L)), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onDocumentAdded(document, true, addAction);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    goBack();
                }
            });
        } else {
            onDocumentAdded(document, true, addAction);
        }
    }

    @Override
    public void onDocumentAdded(DocumentProfile document, boolean openFile, boolean checkUpload) {
        // Passes this presenter as the dialog's callback target, so the dialog's outcome comes
        // back through the listener methods here.
        DialogHelper.showDocumentPinDialog((BaseActivity) view.getActivity(), document, checkUpload, openFile, this);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void onDocumentSelected(DocumentProfile document, boolean editPin, boolean addAction) {
        // Editing a PIN sends the link request, an add action reloads everything through
        // initPresenter, and any other case opens the detail screen.
        if (editPin) {
            sendDocumentLink(document, addAction);
        } else if (addAction) {
            initPresenter();
        } else {
            openDocumentDetail(document);
        }

    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onDocumentCopied(DocumentProfile document, boolean isSuccess) {
        // On success the whole screen reloads; on failure the account's PIN flag is set to 1
        // before opening the detail screen, so later private entries open the PIN dialog with
        // checkUpload true.
        if (isSuccess) {
            initPresenter();
        } else {
            account.setSecurityPin(1);
            openDocumentDetail(document);
        }
    }

    @Override
    public void initPresenter() {
        // A new interactor is created on each call, including reloads from onDocumentSelected and
        // onDocumentCopied, and userData is refreshed from it.
        interactor = new ProfileDocumentsPresenter(view.getContext());
        interactor.setView(this);
        userData = interactor.getUserData();
        view.setFabVisible(false);
        if (document != null) {
            view.showHeader(document.getFileName(), new int[]{
                    view.getContext().getResources().getColor(R.color.profile_documents_1),
                    view.getContext().getResources().getColor(R.color.profile_documents_2)});
            view.collapseAppBar();
            view.setBackEnabled(false);
            // Cached documents are loaded only for a container without a security PIN while an
            // account is known; otherwise the existing list is cleared in place, so nothing is
            // shown until the request returns.
            if (TextUtils.isEmpty(document.getSecurityPin()) && account != null) {
                documents = interactor.loadDocuments(userData, document.getContainer());
            } else if (documents != null) {
                documents.clear();
            }
        }
        // loaded stays false when the list is empty or null, and that value goes with the request
        // below.
        if (documents != null && documents.size() > 0) {
            showDocuments(documents);
            loaded = true;
        }
        if (document != null) {
            // Without an account, the profile is read from the interactor and the request is sent
            // only when it has a non-empty id; otherwise no request is made.
            if (account == null) {
                account = interactor.getProfile();
                if (account != null && !TextUtils.isEmpty(account.getId())) {
                    sendDocumentRequest(document);
                }
            } else {
                sendDocumentRequest(document);
            }
        }
    }

    /**
     * Leaves the screen through the activity's normal back handling.
     */
    public void goBack() {
        view.getActivity().onBackPressed();
    }

    @Override
    public void startLoading(String message, boolean loading) {
        // Only the message is shown; the loading flag is ignored.
        view.showLoading(message);
    }

    @Override
    public void addActionButton() {

    }
}
