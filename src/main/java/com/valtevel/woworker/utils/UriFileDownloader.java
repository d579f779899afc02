/*
 * Downloads a URL and stores the bytes through PictureCacheManager under a name hashed from the
 * URL. It then tells a UriResultListener whether a file now exists at the saved Uri. startDownload
 * checks free storage, records fileName and mimeType, optionally shows a progress dialog, resets
 * saved and starts FileDownloader. onFileDownloaded or failureCall then dismiss the dialog and
 * report. The fields carry one download's state, so a new startDownload overwrites them.
 */
package com.valtevel.woworker.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.utils.api.requests2.FileDownloader;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.PictureCacheManager;

import strings.crypto.decoder.StringDecryptor;

public class UriFileDownloader implements FileDownloader.Callback {

    private ProgressDialog progressDialog;
    private String mimeType;
    private String fileName;
    private final UriResultListener listener;
    private final Activity activity;
    private final boolean showProgress;
    private boolean saved = false;

    public UriFileDownloader(Activity activity, UriResultListener listener, boolean showProgress) {
        this.activity = activity;
        this.listener = listener;
        this.showProgress = showProgress;
    }

    @Override
    public void onFileDownloaded(byte[] file) {
        PictureCacheManager pictureCacheManager = new PictureCacheManager(activity);
        // The save result is not checked here; success is judged by looking the file up
        // afterwards.
        pictureCacheManager.saveImageBytes(file, fileName, mimeType);
        Uri uri = pictureCacheManager.findSavedImageUri(fileName, mimeType,
                StringDecryptor.decrypt(-6526310522024912470L));

        // saved turns true only if the Uri is non-null, DocumentFile wraps it and the file exists.
        if(uri != null) {
            androidx.documentfile.provider.DocumentFile savedFile = androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, uri);
            if(savedFile != null) {
                if(savedFile.exists()) {
                    saved = true;
                }
            }
        }
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        listener.onUriResult(saved, uri);
    }

    public void startDownload(String url, String mimeType){
        if(WorkerUtils.availableStorageMb() < 100){
            DialogHelper.showMessageDialog((BaseActivity) activity, LanguageManager.getString(StringDecryptor.decrypt(-6526310354521187926L)), LanguageManager.getString(StringDecryptor.decrypt(-6526310388880926294L)));
            return;
        }
        this.fileName = WorkerUtils.hashToHex(url);
        this.mimeType = mimeType;

        if (showProgress) {
            // The dialog is built once per instance and shown again on later downloads.
            if(progressDialog == null){
                progressDialog = ProgressDialog.show(activity, null, LanguageManager.getString(StringDecryptor.decrypt(-6526310470485304918L)), true);
                progressDialog.setCancelable(true);
            }
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        }
        // Reset before each download so a previous success does not carry into this result.
        saved = false;
        FileDownloader.downloadFile(url, this);
    }

    @Override
    public void failureCall(HappyException exception) {
        // saved was reset in startDownload, so this reports false with no Uri.
        listener.onUriResult(saved, null);
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
