/*
 * Renders documents and folders in search results and decides what a tap does. Folders open
 * DocumentaryAreaActivity, known image types open the full-screen gallery, and files already in
 * the downloads cache open in an external app. Anything else first asks whether to download it.
 * This handler is the DocumentCallback given to DocumentDownloader, and onDocumentSaved repeats
 * the tap logic.
 */
package com.valtevel.woworker.ui.search.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.search.SearchAdapter;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentaryAreaActivity;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentCallback;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.DocumentDownloader;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.media.FileHelper;

import java.util.ArrayList;

public class DocumentItemHandler implements ItemHandler, DocumentCallback {

    private Activity activity;
    private final FileHelper fileCache;

    public DocumentItemHandler(Activity activity) {
        this.activity = activity;
        this.fileCache = new FileHelper(activity);
    }

    /**
     * Cuts the URL before the first occurrence of one marker and returns null if what remains
     * lacks the extension marker. Otherwise it takes the text after that marker's last occurrence,
     * cuts it at two further markers and lowercases it.
     */
    private String extractExtension(String url) {
        if (url.contains(g.b.a.a_2.a(-6526515963195582038L))) url = url.substring(0, url.indexOf(g.b.a.a_2.a(-6526515971785516630L)));
        if (url.lastIndexOf(g.b.a.a_2.a(-6526515980375451222L)) == -1) return null;
        String ext = url.substring(url.lastIndexOf(g.b.a.a_2.a(-6526515988965385814L)) + 1);
        if (ext.contains(g.b.a.a_2.a(-6526515997555320406L))) ext = ext.substring(0, ext.indexOf(g.b.a.a_2.a(-6526516006145254998L)));
        if (ext.contains(g.b.a.a_2.a(-6526516014735189590L))) ext = ext.substring(0, ext.indexOf(g.b.a.a_2.a(-6526516023325124182L)));
        return ext.toLowerCase();
    }

    private void openDocument(Document document) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Intent intent = new Intent(g.b.a.a_2.a(-6526515799986824790L));
        String extension = extractExtension(document.getUrl());
        // A null or unknown extension gives a null type, and the intent then carries only the URI.
        String type = mime.getMimeTypeFromExtension(extension);
        // The file is found by its cache name, the same name that existsInDownloads checks in
        // onItemClick.
        Uri uri = fileCache.getDownloadUri(document.getNameCache());
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read access is granted so the external app can open the cached file behind the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, LanguageManager.getString(g.b.a.a_2.a(-6526515915950941782L)), Toast.LENGTH_LONG).show();
        }
    }

    private void openImage(Document document) {
        ArrayList<MultimediaFile> files = new ArrayList<>();
        // The gallery gets a one-item list built from the document's URL and type.
        MultimediaFile publication = new MultimediaFile(document.getUrl(), document.getType(), true);
        files.add(publication);
        FullScreenImageGalleryActivity.startWithFiles(activity, files, null, false, 0,  0);
    }

    @Override
    public void showMessage(String messageError) {
        DialogHelper.showMessageDialog( (BaseActivity) activity,
                LanguageManager.getString(g.b.a.a_2.a(-6526516031915058774L)),
                messageError
        );
    }

    @Override
    public void bind(Object data, SearchAdapter.ChildViewHolder holder, AQuery imageLoader) {
        final Document document = (Document) data;

        holder.title.setText(document.getName());

        // Date and size are set only when present; otherwise these views keep whatever text they
        // already hold.
        if(!TextUtils.isEmpty(document.getDate())) {
            holder.date.setText(DateUtils.formatRelativeTime(document.getDate()));
        }

        if(!TextUtils.isEmpty(document.getSize())) {
            // The size string is converted by microToDecimal, and a fixed suffix is appended.
            holder.description.setText(WorkerUtils.microToDecimal(document.getSize()) + g.b.a.a_2.a(-6526515568058590806L));
        }

        imageLoader.id(holder.image);
        // Documents use the square image view, so the round one is hidden.
        imageLoader.image(UrlUtils.rewriteImageUrl(document.getIconUrl(), g.b.a.a_2.a(-6526515585238459990L)));
        holder.imageCircle.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(Object data) {
        final Document document = (Document) data;

        if(document.isFolder()) {
            Intent intent = new Intent(activity, DocumentaryAreaActivity.class);
            intent.putExtra(g.b.a.a_2.a(-6526515611008263766L), document.getCategoryId());
            intent.putExtra(g.b.a.a_2.a(-6526515658252904022L), document.getExternalId());
            activity.startActivity(intent);
        } else {
            // Known image types go straight to the gallery without any download check.
            if(WorkerUtils.isOneOfKnownValues(document.getType())) {
                openImage(document);
            } else if(fileCache.existsInDownloads(document.getNameCache())) {
                openDocument(document);
            } else {
                DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
                    // Only the first option, index 0, starts the download; any choice closes the
                    // dialog.
                    if(i == 0)  new DocumentDownloader(activity, document, this, 100).checkPermissionAndDownload();
                    dialogInterface.dismiss();
                };

                String[] options = new String[]{
                        LanguageManager.getString(g.b.a.a_2.a(-6526515709792511574L)),
                        LanguageManager.getString(g.b.a.a_2.a(-6526515769922053718L))
                };

                DialogHelper.showChoiceDialog((BaseActivity)activity, options, onClickListener);
            }
        }
    }

    @Override
    public void onDocumentShared(Document document) { }

    @Override
    public void onDocumentSaved(Document document) {
        onItemClick(document);
    }

}
