/*
 * Presenter for the image gallery screen. When documents arrive, it rebuilds the list of
 * non-folder files used by the full-screen viewer, then either creates the ImageAdapter on the
 * RecyclerView or swaps the data of the existing one. Tapping a folder opens
 * DocumentaryAreaActivity for it. Tapping a file opens the viewer at that file's index and, if the
 * document has no external id, sends a request in the background through SilentSender.
 * deleteDocument shows a non-cancelable progress dialog and sends a request through
 * AlternateFetcher: success dismisses the dialog and asks the callback to refresh, and failure
 * hands the exception to the activity and dismisses the dialog.
 */
package com.valtevel.woworker.ui.wall.documentary_area.images;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.DocumentCategory;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentaryAreaActivity;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentItemListener;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentaryRefreshListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.remote.AlternateFetcher;
import com.valtevel.woworker.utils.remote.SilentSender;

import java.util.ArrayList;

public class ImageGalleryPresenter implements DocumentItemListener, SilentSender.SilentListener, AlternateFetcher.AlternateListener {


    /**
     * Package-private so the long-click, share and delete listeners can reach it.
     */
    Activity activity;
    private RecyclerView recyclerView;
    private View.OnClickListener headerClickListener;
    /**
     * Also read by ImageLongClickListener to match ownership and to query the internal-links
     * experiment.
     */
    UserSession session;
    ServerExperiments serverExperiments;
    private ImageAdapter imageAdapter;
    /**
     * Created only by deleteDocument; both the success and failure callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    private final DocumentaryRefreshListener callback;
    /**
     * Indices here differ from adapter positions, because folders and the header are left out.
     */
    private ArrayList<MultimediaFile> multimediaFiles;
    private Category category;

    private final CompanyArea companyArea;



    public ImageGalleryPresenter(Activity activity, UserSession session,  Category category, CompanyArea companyArea, RecyclerView recyclerView, DocumentaryRefreshListener callback) {

        this.category = category;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.session = session;
        this.callback = callback;
        this.companyArea = companyArea;
        serverExperiments = ServerExperiments.getInstace(activity);

    }

    //Obtiene la lista de documentos de tipo multimedia, desde una lista general (que tiene docsy otro multimedia)
    private void buildMultimediaFiles(ArrayList<Document> documents) {
        // For example, documents [folder, A, B] give [A, B], so B is index 1 here but adapter
        // position 2, or 3 with a header.
        multimediaFiles = new ArrayList<>();
        for (Document doc : documents) {
            if (! doc.isFolder()) {
                multimediaFiles.add(new MultimediaFile(doc.getUrl(), doc.getType(), true));
            }
        }
    }

    //Obtiene la posición, dentro del listado de multimedia, de un documento por su URL
    private int indexOfUrl(String url) {
        // Returns -1 when no file has this URL; if two files share a URL, the first one wins.
        int index = -1;
        for (int i = 0; i < multimediaFiles.size(); i++) {
            MultimediaFile mmf = multimediaFiles.get(i);
            if (mmf != null && mmf.getUrl().equals(url)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        // The adapter reads this only when it is first created, so this must be called before the
        // first onDocumentsLoaded to get a header row.
        this.headerClickListener = headerClickListener;
    }

    /**
     * Abre un documento multimedia en el visor de galería
     * @param item Documento multimedia que se desea ver
     */
    private void openDocument(Document item) {

        int selectedItem = indexOfUrl(item.getUrl());
        // The viewer gets every file in the category and starts at the tapped one; the last
        // argument is 0 when downloading is allowed and 1 otherwise.
        FullScreenImageGalleryActivity.startWithFiles(activity, multimediaFiles, null, false, selectedItem, (item.isCanDownload()) ? 0 : 1);

        boolean hasExternalId = ! TextUtils.isEmpty(item.getExternalId());
        if (! hasExternalId) {
            //Sólo se envía si el documento no tiene id externo

            String jwt = session.getSessionId();
            // The request body carries the session token, the document id, the app version code
            // and the saved user id.
            String body = RequestBodyBuilder.buildIdTextBody(jwt, item.getId(), AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
            SilentSender.sendInBackground(body, this);
        }

    }



    @Override
    public void onDocumentsLoaded(DocumentCategory documentCategory) {

        category = documentCategory.getCategory();

        //Listado de objetos de tipo multimedia, contenidos en general
        buildMultimediaFiles(documentCategory.getDocuments());

       // The adapter is built once; later loads only replace its document list, so the listeners
       // and header set here stay in place.
       if (imageAdapter == null) {
            imageAdapter = new ImageAdapter(activity, documentCategory.getDocuments(), category,
                    headerClickListener, session.getCompany().getId(),  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Document was stored as the row's tag in ImageAdapter.onBindViewHolder.
                    Document document = (Document) v.getTag();
                    if (document.isFolder()) {
                        Intent intent = new Intent(activity, DocumentaryAreaActivity.class);
                        // The new screen receives the current category, the company area and the
                        // folder's external id.
                        intent.putExtra(g.b.a.a_2.a(-6526556099664963158L), category);
                        intent.putExtra(g.b.a.a_2.a(-6526556138319668822L), companyArea);
                        intent.putExtra(g.b.a.a_2.a(-6526556194154243670L), document.getExternalId());
                        activity.startActivity(intent);
                    } else {
                        openDocument(document);
                    }

                }
            }, new ImageLongClickListener(this));
            recyclerView.setAdapter(imageAdapter);
        } else {
            imageAdapter.setData(documentCategory.getDocuments());
        }
    }

    @Override
    public void failureCall(HappyException e) {
        ((BaseActivity) activity).handleException(e);
        progressDialog.dismiss();
    }







    public void deleteDocument(Document document) {
        String jwt =session.getSessionId();
        String id=String.valueOf(document.getId());
        // The request body carries the session token, the document id as text, the version code
        // and the saved user id, which fills two of the arguments.
        String body = RequestBodyBuilder.buildOptionalTextBody2(jwt, id, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity),AppUtils.getSavedUserId(activity));

        //** Cargando...
        progressDialog = new ProgressDialog(activity);
        AppUtils.tintIndeterminateDrawable(activity, progressDialog);
        progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526556426082477654L)));
        // The dialog is made non-cancelable so the user cannot dismiss it while the delete request
        // is running.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        AlternateFetcher.loadAlternate(body, this);
    }

    @Override
    public void onAlternateLoaded(ApiResponse response) {
        // The deleted item is not removed from the adapter here; the refresh callback reloads the
        // list instead.
        progressDialog.dismiss();

        //** ahi lo cargamos de nuevo
        callback.refresh();

    }


}
