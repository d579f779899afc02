/*
 * Downloads the file at a URL and writes its bytes to a path from StoragePathProvider.getAudioUri.
 * The file is named after the URL's last path segment, and the result is reported through
 * SaveCallback. checkAndDownload is the entry point: it stops with a dialog when free storage is
 * under 100, otherwise starts FileDownloader, which answers through onFileDownloaded or
 * failureCall.
 */
package com.valtevel.woworker.utils;

import android.content.Context;
import android.net.Uri;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.utils.api.requests2.FileDownloader;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.StoragePathProvider;

import strings.crypto.decoder.StringDecryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSaver implements FileDownloader.Callback {

    private final Context context;
    private final String url;
    private final SaveCallback callback;

    public FileSaver(Context context, String url, SaveCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    private void fetchAndSave() {
        FileDownloader.downloadFile(url, this);
    }

    @Override
    public void onFileDownloaded(byte[] file) {
        StoragePathProvider storagePathProvider = new StoragePathProvider(context);
        int success;
        String errorMessage = StringDecryptor.decrypt(-6526279147288815190L);
        Uri uri = Uri.parse(url);
        try {
            String segment = uri.getLastPathSegment();
            // getName keeps only the part after the last separator, so a segment such as "a/b.mp3"
            // yields "b.mp3".
            String filename = segment == null ? null : new File(segment).getName();
            // These two names would refer to a directory rather than a file, so they are sent down
            // the failure path.
            if (".".equals(filename) || "..".equals(filename)) {
                throw new IOException("Invalid file name: " + segment);
            }
            // The Uri's string form is opened as a plain file path.
            String filePath = storagePathProvider.getAudioUri(filename).toString();
            FileOutputStream os;
            os = new FileOutputStream(filePath);
            os.write(file);
            os.close();
            success = 1;
        } catch (IOException e) {
            e.printStackTrace();
            success = 0;
            errorMessage += LanguageManager.getString(StringDecryptor.decrypt(-6526279151583782486L)) + StringDecryptor.decrypt(-6526279237483128406L);
        }
        // Exactly one SaveCallback method runs for each downloaded file.
        if (success == 1) {
            callback.onSuccess();
        } else {
            callback.onFailure(errorMessage);
        }
    }

    public void checkAndDownload() {
        if(WorkerUtils.availableStorageMb() < 100){
            DialogHelper.showMessageDialog((BaseActivity) context, LanguageManager.getString(StringDecryptor.decrypt(-6526279031324698198L)), LanguageManager.getString(StringDecryptor.decrypt(-6526279065684436566L)));
            return;
        }
        fetchAndSave();
    }

    @Override
    public void failureCall(HappyException exception) {
        // The exception is ignored; only a fixed localized text is reported.
        callback.onFailure(LanguageManager.getString(StringDecryptor.decrypt(-6526279246073062998L)));
    }

    public interface SaveCallback {

        void onSuccess();
        void onFailure(String errorMessage);

    }
}
