/*
 * Downloads the file behind a Document, stores it through FileHelper.saveToDownloads and reports
 * the outcome to a DocumentCallback. checkPermissionAndDownload first checks free storage, then
 * requests a permission through TedPermission. Once the permission is granted, fetchDocument shows
 * a progress dialog and starts FileDownloader. FileDownloader answers through onFileDownloaded or
 * failureCall, which dismiss the dialog and use the shared success and errorMessage fields.
 */
package com.valtevel.woworker.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentCallback;
import com.valtevel.woworker.utils.api.requests2.FileDownloader;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.FileHelper;

import strings.crypto.decoder.StringDecryptor;

import java.io.IOException;
import java.util.ArrayList;

public class DocumentDownloader implements FileDownloader.Callback {

    /**
     * Null until fetchDocument runs; both callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    private final Activity activity;
    private final Document document;
    private final DocumentCallback callback;
    private final int downloadType;

    /**
     * Starts true and is only ever set to false, never reset.
     */
    boolean success = true;
    /**
     * Starts as a fixed prefix; failure paths append to it, and failureCall may replace it.
     */
    private String errorMessage;

    public DocumentDownloader(Activity activity, Document document, DocumentCallback callback, int downloadType) {
        this.activity = activity;
        this.document = document;
        this.callback = callback;
        this.errorMessage = StringDecryptor.decrypt(-6526340938983302742L);
        this.downloadType = downloadType;
    }

    private void fetchDocument(){
        // Reuses a dialog that is still on screen instead of stacking another one.
        if(progressDialog == null || !progressDialog.isShowing()){
            progressDialog = ProgressDialog.show(activity, null, LanguageManager.getString(StringDecryptor.decrypt(-6526341351300163158L)), true);
            progressDialog.setCancelable(true);
        }
        FileDownloader.downloadFile(document.getUrl(), DocumentDownloader.this);
    }

    @Override
    public void onFileDownloaded(byte[] file) {
        try {
            FileHelper fileHelper = new FileHelper(activity);
            // A false return becomes an IOException so both kinds of failure share the catch
            // block.
            if (!fileHelper.saveToDownloads(file, document.getNameCache())) throw new IOException();
        }catch (IOException e) {
            e.printStackTrace();
            success = false;
            // Built from the prefix, a localized text, a separator, the document's name, then a
            // closing string.
            errorMessage += LanguageManager.getString(StringDecryptor.decrypt(-6526341402839770710L)) + StringDecryptor.decrypt(-6526341488739116630L) + document.getName() +
                    StringDecryptor.decrypt(-6526341497329051222L);
        }

        progressDialog.dismiss();
        if (success) {
            // A downloadType of 100 reports the document as saved; any other value reports it as
            // shared.
            if (downloadType == 100) {
                callback.onDocumentSaved(document);
            } else {
                callback.onDocumentShared(document);
            }
        } else {
            callback.showMessage(errorMessage);
        }
    }

    public void checkPermissionAndDownload(){

        // Under 100, a dialog is shown and no permission is requested.
        if(WorkerUtils.availableStorageMb() < 100){
            DialogHelper.showMessageDialog((BaseActivity) activity, LanguageManager.getString(StringDecryptor.decrypt(-6526340943278270038L)), LanguageManager.getString(StringDecryptor.decrypt(-6526340977638008406L)));
            return;
        }
        TedPermission permissionRequest = new TedPermission(activity);
        permissionRequest.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                fetchDocument();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // Denied permissions are not handled here.
            }
        });
        permissionRequest.setDeniedMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526341059242387030L)));
        permissionRequest.setPermissions(StringDecryptor.decrypt(-6526341170911536726L));
        permissionRequest.check();

    }

    @Override
    public void failureCall(HappyException exception) {
        success = false;
        // A non-null exception then replaces the whole message, appended text included, with its
        // getMessage().
        errorMessage += LanguageManager.getString(StringDecryptor.decrypt(-6526341505918985814L));
        if(exception != null){
            errorMessage = exception.getMessage();
        }
        callback.showMessage(errorMessage);
        // Here the message is shown before the dialog is dismissed.
        progressDialog.dismiss();
    }
}
