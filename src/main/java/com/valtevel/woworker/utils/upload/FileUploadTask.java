package com.valtevel.woworker.utils.upload;

import android.app.Activity;
import android.net.Uri;

import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.utils.media.UploadTask;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Uploads several files, one {@link UploadTask} each, and reports every file to a
 * {@link Cancelable}, and tells it when none is left; pending uploads can be removed one by one or all cancelled.
 */
public class FileUploadTask {

    private final Activity activity;
    private final String token;
    private final String versionCode;
    private final Cancelable listener;
    private final ArrayList<Upload> uploads = new ArrayList<>();

    public FileUploadTask(Activity activity, String token, String versionCode, Cancelable listener) {
        this.activity = activity;
        this.token = token;
        this.versionCode = versionCode;
        this.listener = listener;
    }

    /**
     * @param uris         files to upload
     * @param type         upload type of all of them
     * @param names        name of each file, handed back as the title of its response
     * @param deliveryType extra value sent with each file (may be null)
     * @param showProgress show the upload's progress dialog instead of reporting the progress
     */
    public void upload(ArrayList<Uri> uris, String type, ArrayList<String> names, String deliveryType, boolean showProgress) {
        for (int i = 0; i < uris.size(); i++) {
            String name = names != null && i < names.size() ? names.get(i) : "";
            Upload upload = new Upload(uris.get(i), name);
            UploadTask task = new UploadTask(activity, upload, token, versionCode, showProgress);
            upload.task = task;
            uploads.add(upload);
            task.execute(uris.get(i), type, deliveryType);
        }
    }

    /** Stops the pending upload of the file (same uri and name). */
    public void remove(FileResponse item) {
        Iterator<Upload> iterator = uploads.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            Upload upload = iterator.next();
            if (upload.uri.equals(item.getUri()) && upload.name.equals(item.getTitle())) {
                upload.task.cancel(true);
                iterator.remove();
                removed = true;
            }
        }
        if (removed && uploads.isEmpty()) {
            listener.onCancel();
        }
    }

    /** Stops every pending upload and tells the listener. */
    public void cancel() {
        for (Upload upload : uploads) {
            upload.task.cancel(true);
        }
        uploads.clear();
        listener.onCancel();
    }

    private class Upload implements UploadTask.UploadListener {

        private final Uri uri;
        private final String name;
        private UploadTask task;

        Upload(Uri uri, String name) {
            this.uri = uri;
            this.name = name;
        }

        @Override
        public void onUploadProgress(long progress) {
            listener.onUploadProgress(progress);
        }

        @Override
        public void onUploadComplete(FileResponse response, String type) {
            uploads.remove(this);
            response.setUri(uri);
            response.setTitle(name);
            listener.onMultimediaUploaded(response, type);
            if (uploads.isEmpty()) {
                listener.onCancel();
            }
        }
    }
}
