/*
 * Drives the document detail screen. On construction it reads the source id from the launching
 * intent and asks the interactor to load that document. When the result arrives, it pushes the
 * preview, download state and permissions into the view. User actions arrive through the
 * DocumentListener methods and end in a dialog, an interactor call (remove, send, register a
 * view), a DocumentDownloader or an activity launch. Several actions read the loaded document from
 * a field, so they only make sense after onDocumentLoaded has received a non-null document. Views
 * are registered on the server only for documents whose external id is empty.
 */
package com.valtevel.woworker.ui.wall.documentary_area.detail_document;

import static strings.encoded.decoder.StringDecoder.decode;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.customviews.share.ShareOptionsView;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentListener;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentCallback;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.DocumentDownloader;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

class DocumentDetailPresenter implements DocumentDetailCallback, DocumentCallback, DocumentListener {

    /**
     * Set only by onDocumentLoaded with a non-null result, so it stays null until then.
     */
    private Document document;
    private final DocumentDetailView view;
    private final com.valtevel.woworker.utils.media.FileHelper fileHelper;
    /**
     * Written as a side effect of getPreviewUrl, so it is only valid after that call.
     */
    private boolean previewable = false;
    /**
     * Replaced by readIntentExtras during construction; getStringExtra yields null when the extra
     * is absent.
     */
    private String sourceId = decode(-6526558612220831318L);
    private final DocumentInteractor interactor;

    // The decoded values are not used
    static {
        decode(-6526558616515798614L);
    }

    /**
     * Order matters here. The callback is registered and the source id read before loadDocument,
     * so the request uses the intent's id and the result can reach this presenter.
     */
    public DocumentDetailPresenter(DocumentDetailView view, Intent intent) {
        this.view = view;
        this.fileHelper = new com.valtevel.woworker.utils.media.FileHelper(this.view.getActivity());
        this.interactor = new DetailDocumentInteractor(this.view.getContext());
        this.interactor.setCallback(this);

        this.readIntentExtras(intent);
        this.interactor.loadDocument(interactor.getUserData().getSessionId(), sourceId);
    }

    /**
     * Email and download flags come straight from the document, and internal links from the
     * per-user experiment. Interactive is true only when the user config enables it, the
     * document's category is found and enables it, and the document owner id is non-null and
     * equals the current user's id. Every other case, including a missing category, sets false.
     */
    private void bindPermissions(Document document) {
        this.view.setCanEmail(document.isCanEmail());
        this.view.setCanDownload(document.isCanDownload());
        ServerExperiments experiments = ServerExperiments.getInstace(this.view.getContext());
        this.view.setInternalLinks(experiments.getInternalLinks(this.interactor.getUserData().getId()));

        // The category id is turned into a string with String.valueOf for the lookup; a null
        // result disables interactivity below.
        Category categoryDocument = this.interactor.getUserData().getCompany().getCategoryById(String.valueOf(document.getCategoryId()));
        if (this.interactor.getUserData().getConfig().isInteractiveEnabled() && categoryDocument != null && categoryDocument.isInteractiveEnabled()
                && document.getUserId() != null) {
            if (document.getUserId().equals(interactor.getUserData().getId())) {
                this.view.setInteractive(true);
            } else {
                this.view.setInteractive(false);
            }
        } else {
            this.view.setInteractive(false);
        }
    }

    /**
     * The view is marked not downloaded only when the delete reports success; otherwise the flag
     * is left as it was.
     */
    private void refreshCacheStatus(Document document) {
        if (fileHelper.deleteFromDownloads(document.getNameCache())) {
            this.view.setDownloaded(false);
        }
    }

    /**
     * downloadDocument passes 100 and gets the first message; any other code gets the second
     * message plus a decoded suffix. The same code is handed on to the DocumentDownloader.
     */
    private void showConfirmDialog(final Document document, final int code) {
        String message;
        if (code == 100) {
            message = LanguageManager.getString(decode(-6526558878508803670L));
        } else {
            message = LanguageManager.getString(decode(-6526558972998084182L)) + decode(-6526559037422593622L);
        }
        DialogHelper.showTwoButtonDialog(
                (BaseActivity) this.view.getActivity(),
                LanguageManager.getString(decode(-6526559046012528214L)),
                message,
                LanguageManager.getString(decode(-6526559084667233878L)),
                LanguageManager.getString(decode(-6526559114732004950L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same rule as the open paths: only documents without an external id are
                        // registered as viewed.
                        if (TextUtils.isEmpty(document.getExternalId())) {
                            interactor.registerView(interactor.getUserData().getSessionId(), document.getId());
                        }
                        DocumentDownloader downloader = new DocumentDownloader(view.getActivity(), document,
                                DocumentDetailPresenter.this, code);
                        // Permission checking and the download itself happen inside
                        // DocumentDownloader, with this presenter passed in as its callback.
                        downloader.checkPermissionAndDownload();
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * The url must not be null. It is cut at the first occurrence of one marker. Then only the
     * text after the last occurrence of a second marker is kept, returning null when that marker
     * is absent. It is cut again at the first occurrence of two further markers and lowercased.
     */
    private String getFileExtension(String url) {
        String ext = url;

        if (ext.contains(decode(-6526559308005533270L))) {
            ext = ext.substring(0, ext.indexOf(decode(-6526559316595467862L)));
        }

        if ((ext.lastIndexOf(decode(-6526559325185402454L))) == -1) {
            return null;
        } else {
            ext = ext.substring(ext.lastIndexOf(decode(-6526559333775337046L)) + 1);
        }

        if (ext.contains(decode(-6526559342365271638L))) {
            ext = ext.substring(0, ext.indexOf(decode(-6526559350955206230L)));
        }

        if (ext.contains(decode(-6526559359545140822L))) {
            ext = ext.substring(0, ext.indexOf(decode(-6526559368135075414L)));
        }

        ext = ext.toLowerCase();

        return ext;
    }

    /**
     * Needs a loaded document with a non-null type. The type is normalised by one replacement and
     * lowercased, then compared. One type previews the document URL itself, two others preview an
     * image URL rewritten by UrlUtils, and anything else falls back to the icon and is marked not
     * previewable.
     */
    private String getPreviewUrl() {
        String type = document.getType().replace(decode(-6526558779724555862L), decode(-6526558788314490454L))
                .toLowerCase();
        String url;
        if (type.equals(decode(-6526558792609457750L))) {
            url = document.getUrl();
            previewable = true;
        } else if (type.equals(decode(-6526558809789326934L)) || type.equals(decode(-6526558826969196118L))) {
            url = UrlUtils.rewriteImageUrl(document.getUrl(), decode(-6526558844149065302L));
            previewable = true;
        } else {
            url = document.getIconUrl();
            previewable = false;
        }
        return url;
    }

    /**
     * Checks the loaded document field, not an argument.
     */
    private boolean isDownloaded() {
        return this.fileHelper.existsInDownloads(document.getNameCache());
    }

    private void readIntentExtras(Intent intent) {
        sourceId = intent.getStringExtra(decode(-6526634113450927702L));
    }

    /**
     * The MIME type is looked up from the extension of the remote URL, while the data is the local
     * download URI. The read-grant flag lets the receiving app open that URI, and the new-task
     * flag starts it in its own task.
     */
    private void openFileWithViewer(Document document) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Intent intent = new Intent(decode(-6526559144796776022L));
        String mimeType = mime.getMimeTypeFromExtension(getFileExtension(document.getUrl()));
        Uri uri = this.fileHelper.getDownloadUri(document.getNameCache());
        try {
            intent.setDataAndType(uri, mimeType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.view.getActivity().startActivity(intent);
            // Registration only follows a successful launch; when no app handles the type, a toast
            // is shown and nothing is registered.
            if (TextUtils.isEmpty(document.getExternalId())) {
                this.interactor.registerView(interactor.getUserData().getSessionId(), document.getId());
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.view.getActivity(),
                    LanguageManager.getString(decode(-6526559260760893014L)),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the single document as a one-item gallery starting at index 0.
     */
    private void openImageGallery(Document document){
        ArrayList<MultimediaFile> fileArrayList = new ArrayList<>();
        fileArrayList.add(new MultimediaFile(document.getUrl(), document.getType(), true));
        FullScreenImageGalleryActivity.startWithFiles(this.view.getActivity(), fileArrayList, null, false, 0, 0);
        if (TextUtils.isEmpty(document.getExternalId())) {
            this.interactor.registerView(interactor.getUserData().getSessionId(), document.getId());
        }
    }

    @Override
    public void showMessage(String message) {
        DialogHelper.showMessageDialog(
                (BaseActivity) this.view.getActivity(),
                LanguageManager.getString(decode(-6526559376725010006L)),
                message
        );
    }

    /**
     * The confirm action removes the loaded document held in the field, not the argument.
     */
    @Override
    public void deleteDocument(Document document) {
        DialogHelper.showTwoButtonDialog(
                (BaseActivity) this.view.getActivity(),
                LanguageManager.getString(decode(-6526559703142524502L)),
                LanguageManager.getString(decode(-6526559733207295574L)),
                LanguageManager.getString(decode(-6526559823401608790L)),
                LanguageManager.getString(decode(-6526559853466379862L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        interactor.removeDocument(interactor.getUserData().getSessionId(), DocumentDetailPresenter.this.document);
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    public void onDocumentShared(Document document) {
    }

    /**
     * If the file is already in downloads, the dialog's confirm action deletes the local copy.
     * Otherwise the download confirmation is shown with code 100.
     */
    @Override
    public void downloadDocument(Document document) {
        if (this.fileHelper.existsInDownloads(document.getNameCache())) {
            DialogHelper.showTwoButtonDialog(
                    (BaseActivity) this.view.getActivity(),
                    LanguageManager.getString(decode(-6526559518458930774L)),
                    LanguageManager.getString(decode(-6526559548523701846L)),
                    LanguageManager.getString(decode(-6526559604358276694L)),
                    LanguageManager.getString(decode(-6526559634423047766L)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refreshCacheStatus(document);
                            dialog.dismiss();
                        }
                    }
            );
        } else {
            showConfirmDialog(document, 100);
        }
    }

    @Override
    public void onDocumentLoaded(Document document) {
        // A null result shows the empty state and leaves the document field unchanged.
        if (document != null) {
            this.document = document;
            this.view.setDocument(document);
            this.view.setPreviewUrl(getPreviewUrl());
            // Must come after the previous line, because getPreviewUrl is what sets this flag;
            // swapping the two would pass a stale value.
            this.view.setPreviewable(previewable);
            this.view.setDownloaded(isDownloaded());
            this.bindPermissions(document);
        } else {
            this.view.setEmptyState(true);
        }
    }

    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public void onDocumentEdited(Document document, String name, String position) {
        // Sends the loaded document, not the argument, together with the edited name and position.
        interactor.sendDocument(interactor.getUserData().getSessionId(), this.document, name, position);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void shareDocument(Document document, View view) {
        // The View argument, not the presenter's view field, anchors the share options; the name
        // and id come from the loaded document.
        new ShareOptionsView(
                this.view.getActivity(),
                view,
                decode(-6526559664487818838L),
                this.document.getName(),
                null,
                String.valueOf(this.document.getId()),
                true);
    }

    @Override
    public void onDocumentSaved(Document document) {
        // Marks the view downloaded without checking the file.
        this.view.setDownloaded(true);
    }

    /**
     * There are three paths. Types recognised by WorkerUtils open in the image gallery. A file
     * already in downloads opens in an external viewer. Otherwise the remote URL is launched
     * directly, with the view registered before the launch.
     */
    @Override
    public void openDocument(Document document) {
        if (WorkerUtils.isOneOfKnownValues(document.getType())) {
            openImageGallery(document);
        } else {
            if (this.fileHelper.existsInDownloads(document.getNameCache())) {
                this.openFileWithViewer(document);
            } else {
                if (TextUtils.isEmpty(document.getExternalId())) {
                    this.interactor.registerView(interactor.getUserData().getSessionId(), document.getId());
                }
                Intent i = new Intent(decode(-6526559402494813782L), Uri.parse(document.getUrl()));
                this.view.getActivity().startActivity(i);
            }
        }
    }

    @Override
    public void showShareMessage(String position) {
        // Requires a loaded document for the title; the message joins a localized string, a
        // decoded separator and the position.
        this.view.showMessage(document.getName(),
                LanguageManager.getString(decode(-6526558689530242646L)) +
                        decode(-6526558771134621270L) +
                        position);
    }

    @Override
    public Document getDocument() {
        return this.document;
    }

    @Override
    public DocumentListener getDocumentListener() {
        // The presenter implements DocumentListener itself, so list actions route back here.
        return this;
    }

    @Override
    public void closeView() {
        this.view.getActivity().finish();
    }

    @Override
    public void startLoading(String messageKey, boolean returnBack) {
        this.view.showLoading(messageKey);
    }
}
