/*
 * Drives one documents list of a documentary area. When a category's documents load, it rebuilds
 * the image list for the gallery and either creates the DocumentAdapter or refreshes its data.
 * After that it answers the adapter's item callbacks by opening images, opening cached files or
 * URLs, and by showing dialogs to download, delete, edit or share. Network results come back
 * through the fetcher listener methods, which dismiss the shared progressDialog. The documents
 * field keeps a snapshot of the adapter's items so that expanded option panels stay expanded after
 * a reload. onDocumentsLoaded must run before any callback that touches adapter or
 * multimediaFiles, since both start null.
 */
package com.valtevel.woworker.ui.wall.documentary_area.documents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.customviews.share.ShareOptionsView;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.DocumentCategory;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentaryAreaActivity;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentItemListener;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentListener;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentaryRefreshListener;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentCallback;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.DocumentDownloader;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.FileHelper;
import com.valtevel.woworker.utils.remote.AlternateFetcher;
import com.valtevel.woworker.utils.remote.ExtrasDetailFetcher;
import com.valtevel.woworker.utils.remote.SilentSender;

import java.util.ArrayList;

/**
 * Acts as the listener for the adapter's item events, the download flow and three remote fetchers,
 * so every result is routed back into this one object.
 */
public class DocumentsPresenter implements DocumentItemListener, DocumentCallback, DocumentListener, SilentSender.SilentListener, AlternateFetcher.AlternateListener, ExtrasDetailFetcher.ExtrasDetailListener {
    private final RecyclerView recyclerView;
    private final Activity activity;
    private final UserSession userSession;
    private final CompanyArea companyArea;
    private final DocumentaryRefreshListener refreshListener;
    /**
     * Created lazily on the first onDocumentsLoaded and reused afterwards; null before that.
     */
    private DocumentAdapter adapter;
    /**
     * Shared by downloadFile and onDocumentEdited; each replaces it, and the fetcher callbacks and
     * failureCall dismiss whichever instance is current.
     */
    private ProgressDialog progressDialog;
    /**
     * Snapshot of the adapter's items, taken in onAlternateLoaded, used only to carry the
     * optionsVisible flags across a reload.
     */
    private ArrayList<Document> documents = new ArrayList<>();
    private Category category;
    /**
     * Gallery list rebuilt on each load; its order sets the positions that indexOfUrl returns.
     */
    private ArrayList<MultimediaFile> multimediaFiles;
    /**
     * Passed to the adapter constructor only once, so it must be set through
     * setHeaderClickListener before the first onDocumentsLoaded to take effect.
     */
    private View.OnClickListener optionsClickListener;
    /**
     * Last item view the user tapped; deleteDocument collapses its panel, so it stays null until
     * an item is tapped.
     */
    private View optionsView;
    private final FileHelper fileStorage;

    public DocumentsPresenter(Activity activity, UserSession userSession, Category category,
                              CompanyArea companyArea, RecyclerView recyclerView, DocumentaryRefreshListener refreshListener) {
        this.category = category;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.userSession = userSession;
        this.refreshListener = refreshListener;
        this.companyArea = companyArea;
        fileStorage = new FileHelper(activity);
    }

    /**
     * Extrae la extension del fichero a partir de su URL
     *
     * @param url URL del fichero
     * @return extension en minusculas o null si no tiene
     */
    private String extractFileExtension(String url) {
        // First cuts the URL at the first occurrence of this marker, so anything after it cannot
        // affect the extension.
        if(url.contains(g.b.a.a_2.a(-6526553548454389334L)))
            url = url.substring(0, url.indexOf(g.b.a.a_2.a(-6526553557044323926L)));

        // With no separator in the remaining URL there is no extension and the caller gets null as
        // the MIME lookup key.
        if (url.lastIndexOf(g.b.a.a_2.a(-6526553565634258518L)) == -1) {
            return null;
        }
        // Takes the text after the last separator, then trims it at two further markers before
        // lowercasing it.
        String ext = url.substring(url.lastIndexOf(g.b.a.a_2.a(-6526553574224193110L)) + 1);
        if (ext.contains(g.b.a.a_2.a(-6526553582814127702L)))
            ext = ext.substring(0, ext.indexOf(g.b.a.a_2.a(-6526553591404062294L)));
        if(ext.contains(g.b.a.a_2.a(-6526553599993996886L)))
            ext = ext.substring(0, ext.indexOf(g.b.a.a_2.a(-6526553608583931478L)));
        return ext.toLowerCase();
    }

    /**
     * Devuelve el indice de la multimedia por el URL pasado
     * @param url URL a consultar
     * @return indice de la multimedia
     */
    private int indexOfUrl(String url) {
        // Linear search. Null entries are skipped, and the first match wins when URLs repeat. It
        // returns -1 when no gallery item has this URL.
        for (int i = 0; i < multimediaFiles.size(); i++) {
            MultimediaFile multimediaFile = multimediaFiles.get(i);
            if (multimediaFile != null && multimediaFile.getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Oculta las opciones de un documento
     *
     * @param v Vista de detalle de un documento
     */
    private void hideOptions(View v) {
        final RelativeLayout layout = v.findViewById(R.id.layout);
        final LinearLayout linear = v.findViewById(R.id.layout_options);
        final LinearLayout container = v.findViewById(R.id.layout_options_container);

        // Collapses the panel back to the header's height. For example, panel 300px and header
        // 200px give diff 100, so the panel animates from 300 to 200.
        int diff = linear.getMeasuredHeight() - layout.getMeasuredHeight();
        ValueAnimator va = ValueAnimator.ofInt(linear.getMeasuredHeight(), linear.getMeasuredHeight() - diff);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = linear.getLayoutParams();
                layoutParams.height = value;
                linear.setLayoutParams(layoutParams);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Applied only once the animation ends: all four corners rounded, because the
                // header stands alone again.
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setColor(Color.WHITE);
                gd.setCornerRadius(4);
                // Eight values give an x and y radius for each of the four corners; they replace
                // the single radius set just before.
                gd.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});

                layout.setBackgroundDrawable(gd);
                linear.setVisibility(View.INVISIBLE);
                // Turns off the hidden option buttons so taps on the invisible panel do nothing.
                setChildrenClickable(container, false);
            }
        });
        va.setDuration(400);
        va.start();
    }

    /**
     * Muestra un intent para compartir el documento de preferencia
     *
     * @param document Documento a compartir
     */
    private void shareFile(Document document) {
        // Takes the MIME type from the URL's extension but shares the locally cached copy, found
        // by getNameCache, through a chooser.
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Intent share = new Intent(g.b.a.a_2.a(-6526553883461838422L));
        String ext = extractFileExtension(document.getUrl());
        String mimeType = mime.getMimeTypeFromExtension(ext);

        Uri uri = fileStorage.getDownloadUri(document.getNameCache());

        try {
            share.setType(mimeType);
            share.putExtra(g.b.a.a_2.a(-6526553999425955414L), Uri.parse(uri.toString()));
            share.putExtra(g.b.a.a_2.a(-6526554119685039702L), g.b.a.a_2.a(-6526554244239091286L));
            share.putExtra(g.b.a.a_2.a(-6526554312958568022L), g.b.a.a_2.a(-6526554424627717718L));
            activity.startActivity(Intent.createChooser(share, g.b.a.a_2.a(-6526554493347194454L)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, LanguageManager.getString(g.b.a.a_2.a(-6526554540591834710L)), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Muestra un intent para abrir el documento de preferencia
     *
     * @param document Documento a abrir
     */
    private void openFile(Document document) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Intent createDocument = new Intent(g.b.a.a_2.a(-6526553385245632086L));
        String ext = extractFileExtension(document.getUrl());
        String mimeType = mime.getMimeTypeFromExtension(ext);

        // Opens the cached download, not the remote URL.
        Uri uri = fileStorage.getDownloadUri(document.getNameCache());

        try {
            createDocument.setDataAndType(uri, mimeType);
            createDocument.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the receiving app read the file Uri it is given.
            createDocument.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(createDocument);
            // The view is reported only for documents without an external id. It is sent after
            // startActivity, so a failed launch skips the report.
            if (TextUtils.isEmpty(document.getExternalId()))
                SilentSender.sendInBackground(RequestBodyBuilder.buildIdTextBody(userSession.getSessionId(), document.getId(),
                        AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity)), this);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, LanguageManager.getString(g.b.a.a_2.a(-6526553501209749078L)), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Muestra la imagen en detalle
     *
     * @param document Imagen a mostrar
     */
    private void openImage(Document document) {
        // Can be -1 when the URL is not in multimediaFiles; that value is passed straight to the
        // gallery.
        int position = indexOfUrl(document.getUrl());
        FullScreenImageGalleryActivity.startWithFiles(activity, multimediaFiles, null, false, position, 0);
        if (TextUtils.isEmpty(document.getExternalId()))
            SilentSender.sendInBackground(RequestBodyBuilder.buildIdTextBody(userSession.getSessionId(), document.getId(),
                    AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity)), this);
    }

    /**
     * Muestra las opciones de un documento
     *
     * @param v Vista de detalle de un documento
     */
    private void showOptions(View v) {

        final RelativeLayout layout = v.findViewById(R.id.layout);
        final LinearLayout linear = v.findViewById(R.id.layout_options);
        final LinearLayout container = v.findViewById(R.id.layout_options_container);

        int diff = linear.getMeasuredHeight() - layout.getMeasuredHeight();
        // Grows the panel to the header height plus 44dp. For example, header 200px and panel
        // 200px give diff 0, so it animates from 200 to 200 + 44dp.
        ValueAnimator va = ValueAnimator.ofInt(linear.getMeasuredHeight(), linear.getMeasuredHeight() + AppUtils.dpToPx(44) - diff);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = linear.getLayoutParams();
                layoutParams.height = value;
                linear.setLayoutParams(layoutParams);
                // Made visible on the first frame so the panel shows while it grows, not only at
                // the end.
                linear.setVisibility(View.VISIBLE);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setColor(Color.WHITE);
                gd.setCornerRadius(4);
                // Radii run top-left, top-right, bottom-right, bottom-left, so only the top is
                // rounded and the header joins the panel opened below it.
                gd.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});

                layout.setBackgroundDrawable(gd);
                // Option buttons accept taps only after the panel is fully open.
                setChildrenClickable(container, true);
            }
        });
        va.setDuration(400);
        va.start();
    }

    /**
     * Recupera la visivilidad de las opciones de un documento
     *
     * @param localDocs Documentos locales
     */
    private void restoreOptionsVisibility(ArrayList<Document> localDocs) {
        // On the first load the snapshot is empty and nothing is copied.
        if (documents.size() > 0) {
            for (int i = 0; i < localDocs.size(); i++) {
                for (int x = 0; x < documents.size(); x++) {
                    // Every pair is compared (n × m), and a matching id copies the old expanded or
                    // collapsed state onto the freshly loaded item.
                    if (localDocs.get(i).getId() == documents.get(x).getId()) {
                        localDocs.get(i).setOptionsVisible(documents.get(x).isOptionsVisible());
                    }
                }
            }
        }
    }

    private void deleteFile(Document document) {
        // The list is redrawn only when the cached file was really removed, so the item can show
        // its not-downloaded state.
        if (fileStorage.deleteFromDownloads(document.getNameCache())) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Muestra un dialogo para descargar el documento
     *
     * @param document     Documento a descargar
     * @param downloadType 100 para descargar por primera vez
     */
    private void showDownloadDialog(final Document document, final int downloadType) {
        // Type 100 picks the first-download message; any other value uses a second message with a
        // suffix appended. The same type is passed on to DocumentDownloader.
        String message = downloadType == 100 ? LanguageManager.getString(g.b.a.a_2.a(-6526553617173866070L)) :
                LanguageManager.getString(g.b.a.a_2.a(-6526553711663146582L)) + g.b.a.a_2.a(-6526553776087656022L);
        DialogHelper.showTwoButtonDialog((BaseActivity) activity,
                LanguageManager.getString(g.b.a.a_2.a(-6526553784677590614L)),
                message,
                LanguageManager.getString(g.b.a.a_2.a(-6526553823332296278L)),
                LanguageManager.getString(g.b.a.a_2.a(-6526553853397067350L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The report goes out before the download starts, and only for documents
                        // without an external id.
                        if (TextUtils.isEmpty(document.getExternalId()))
                            SilentSender.sendInBackground(RequestBodyBuilder.buildIdTextBody(userSession.getSessionId(), document.getId(), AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity)), DocumentsPresenter.this);
                        // DocumentDownloader checks the permission itself and reports back to this
                        // presenter.
                        new DocumentDownloader(activity, document, DocumentsPresenter.this, downloadType).checkPermissionAndDownload();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Asigna o remueve el atributo clickeable de los hijos de una Vista
     *
     * @param layout    Vista a asignar o remover el atributo
     * @param clickable Valor de true o false
     */
    private void setChildrenClickable(LinearLayout layout, boolean clickable) {
        // Touches only direct children, not deeper descendants.
        int i = 0;
        while (i < layout.getChildCount()) {
            View v = layout.getChildAt(i);
            v.setClickable(clickable);
            i++;
        }
    }

    /**
     * Construye un nuevo array list con los items accesibles como @MultimediaFile
     *
     * @param items Documentos de la lista
     */
    private void buildMultimediaFiles(ArrayList<Document> items) {
        // Replaced rather than cleared, so a list handed to the gallery earlier is not changed.
        multimediaFiles = new ArrayList<>();
        for (Document item : items) {
            // Only types known to WorkerUtils go in, in list order, which keeps gallery positions
            // aligned with indexOfUrl.
            if (WorkerUtils.isOneOfKnownValues(item.getType())) {
                multimediaFiles.add(new MultimediaFile(item.getUrl(), item.getType(), true));
            }
        }
    }

    /**
     * Construye un body con los datos del documento y lanza la peticion.
     * Muestra un ProgressDiaog mientras se consume el servicio.
     *
     * @param document Documento a descargar
     */
    public void downloadFile(Document document) {
        // Sends the document's id and external id with the session, app version and user id.
        // deleteDocument uses this request once the user confirms.
        String body = RequestBodyBuilder.buildOptionalTextBody2(userSession.getSessionId(), String.valueOf(document.getId()),
                document.getExternalId(), AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        progressDialog = new ProgressDialog(activity);
        AppUtils.tintIndeterminateDrawable(activity, progressDialog);
        progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526554587836474966L)));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            // Not cancelable, so the dialog stays until onAlternateLoaded or failureCall dismisses
            // it.
            progressDialog.setCancelable(false);
        }
        AlternateFetcher.loadAlternate(body, this);
    }

    @Override
    public void onExtrasDetailLoaded(ApiResponse response, Bundle data) {
        progressDialog.dismiss();
        // Title and body come from the Bundle filled in onDocumentEdited, with a localized text
        // and a joiner placed before the second value.
        DialogHelper.showMessageDialog((BaseActivity) activity, data.getString(g.b.a.a_2.a(-6526555232081569366L)), LanguageManager.getString(g.b.a.a_2.a(-6526555270736275030L)) + g.b.a.a_2.a(-6526555352340653654L) + data.getString(g.b.a.a_2.a(-6526555360930588246L)));
    }

    @Override
    public void showMessage(String error) {
        DialogHelper.showMessageDialog((BaseActivity) activity, LanguageManager.getString(g.b.a.a_2.a(-6526554626491180630L)), error);
    }

    @Override
    public void deleteDocument(final Document document) {
        // Confirmation dialog; only the positive button sends the request.
        DialogHelper.showTwoButtonDialog((BaseActivity) activity, LanguageManager.getString(g.b.a.a_2.a(-6526555051692942934L)),
                LanguageManager.getString(g.b.a.a_2.a(-6526555081757714006L)),
                LanguageManager.getString(g.b.a.a_2.a(-6526555171952027222L)), LanguageManager.getString(g.b.a.a_2.a(-6526555202016798294L)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadFile(document);
                        // Uses the last tapped item view, so an item must have been tapped before
                        // this runs.
                        hideOptions(optionsView);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onDocumentShared(Document document) {
        shareFile(document);
        // Redrawn because sharing works from the cached file, whose state the items show.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAlternateLoaded(ApiResponse response) {
        progressDialog.dismiss();
        // Snapshot taken before the refresh so that the next onDocumentsLoaded can restore each
        // panel's expanded state.
        documents.clear();
        documents.addAll(adapter.getDocuments());
        // The refresh reloads the documents, which lands back in onDocumentsLoaded.
        refreshListener.refresh();
    }

    @Override
    public void downloadDocument(final Document document) {
        // When a cached copy exists, the dialog offers to remove it; otherwise it offers a first
        // download, type 100.
        if (fileStorage.existsInDownloads(document.getNameCache())) {
            DialogHelper.showTwoButtonDialog((BaseActivity) activity, LanguageManager.getString(g.b.a.a_2.a(-6526554768225101398L)),
                    LanguageManager.getString(g.b.a.a_2.a(-6526554798289872470L)),
                    LanguageManager.getString(g.b.a.a_2.a(-6526554854124447318L)), LanguageManager.getString(g.b.a.a_2.a(-6526554884189218390L)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteFile(document);
                            dialog.dismiss();
                        }
                    });
        } else {
            showDownloadDialog(document, 100);
        }
    }

    @Override
    public void setHeaderClickListener(View.OnClickListener listener) {
        this.optionsClickListener = listener;
    }

    @Override
    public void onDocumentEdited(Document document, String descriptionEdited, String nameEdited) {
        // Sends the edited name and description together with the category id, so category must be
        // set from the constructor or a load.
        String body = RequestBodyBuilder.buildSixFieldBody5(userSession.getSessionId(), String.valueOf(document.getId()),
                category.getId(), document.getExternalId(), descriptionEdited, nameEdited, AppUtils.getVersionCode(activity),
                AppUtils.getSavedUserId(activity));
        progressDialog = new ProgressDialog(activity);
        AppUtils.tintIndeterminateDrawable(activity, progressDialog);
        progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526554952908695126L)));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        Bundle bundle = new Bundle();
        bundle.putString(g.b.a.a_2.a(-6526554987268433494L), descriptionEdited);
        // Keeps the document's name as it was before the edit, plus the edited description, for
        // the result dialog in onExtrasDetailLoaded.
        bundle.putString(g.b.a.a_2.a(-6526555013038237270L), document.getName());
        ExtrasDetailFetcher.loadExtrasDetail(body, bundle, this);
    }

    @Override
    public void failureCall(HappyException exception) {
        ((BaseActivity)activity).handleException(exception);
        // Dismisses whatever dialog downloadFile or onDocumentEdited last created.
        progressDialog.dismiss();
    }

    @Override
    public void shareDocument(Document document, View relativeLayout) {
        // The view passed in is where the share options are shown; the document is identified by
        // name and id.
        new ShareOptionsView(activity, relativeLayout, g.b.a.a_2.a(-6526554914253989462L), document.getName(), null,
                String.valueOf(document.getId()), false);
    }

    @Override
    public void onDocumentSaved(Document document) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDocumentsLoaded(DocumentCategory category) {
        // Later edits and folder navigation use the freshly loaded category.
        this.category = category.getCategory();
        // Runs before the adapter gets the list, so restored flags are already in place when items
        // bind.
        restoreOptionsVisibility(category.getDocuments());
        buildMultimediaFiles(category.getDocuments());
        // Only the first load builds the adapter and captures optionsClickListener; later loads
        // just replace its data.
        if (adapter == null) {
            adapter = new DocumentAdapter(activity, userSession, category.getDocuments(), companyArea, this.category, this, optionsClickListener, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembered for deleteDocument, which collapses this same view.
                    optionsView = v;
                    // Each item view must carry its Document as the tag.
                    Document document = (Document) v.getTag();
                    // A folder opens a nested DocumentaryAreaActivity with this category, the area
                    // and the folder's external id. Any other item toggles its options panel.
                    if (document.isFolder()) {
                        Intent intent = new Intent(activity, DocumentaryAreaActivity.class);
                        intent.putExtra(g.b.a.a_2.a(-6526555386700392022L), DocumentsPresenter.this.category);
                        intent.putExtra(g.b.a.a_2.a(-6526555425355097686L), companyArea);
                        intent.putExtra(g.b.a.a_2.a(-6526555481189672534L), document.getExternalId());
                        activity.startActivity(intent);
                    } else {
                        if (document.isOptionsVisible()) {
                            // The flag changes before the animation starts, so a reload in the
                            // meantime restores the new state.
                            document.setOptionsVisible(false);
                            hideOptions(v);
                        } else {
                            document.setOptionsVisible(true);
                            showOptions(v);
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(category.getDocuments());
        }
    }

    /**
     * Abre el documento pulsado: imagen, fichero descargado o URL
     *
     * @param document Documento pulsado
     */
    @Override
    public void openDocument(Document document) {
        // Checked in order: known media types always go to the gallery, even when a cached copy
        // exists. Next comes a cached file, and only then the remote URL.
        if (WorkerUtils.isOneOfKnownValues(document.getType())) {
            openImage(document);
        } else if (fileStorage.existsInDownloads(document.getNameCache())) {
            openFile(document);
        } else {
            if (TextUtils.isEmpty(document.getExternalId()))
                SilentSender.sendInBackground(RequestBodyBuilder.buildIdTextBody(userSession.getSessionId(), document.getId(),
                        AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity)), this);
            // Hands the document's URL to the system through an intent built from the URL.
            Intent intent = new Intent(g.b.a.a_2.a(-6526554652260984406L), Uri.parse(document.getUrl()));
            activity.startActivity(intent);
        }
    }
}
