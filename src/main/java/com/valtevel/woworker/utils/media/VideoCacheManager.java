/*
 * Copies video content into a Video folder in the app's cache directory and gives the app-specific
 * external Movies folder. The constructor creates the cache folder so saveVideoToCache can create
 * files in it.
 */
package com.valtevel.woworker.utils.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.WorkerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoCacheManager {

    private final Context context;

    public VideoCacheManager(Context context) {
        this.context = context;
        ensureCacheDir();
    }

    private void ensureCacheDir() {
        File cacheDir = new File(context.getCacheDir().getPath() + "/Video");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public File getAppMoviesDir() {
        String name = WorkerUtils.replaceSequence(context.getString(R.string.app_name));
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES + "/" + name);
    }

    /**
     * Copies everything readable from contentUri into cache/Video/fileName, replacing any existing
     * file. It returns null if the input cannot be opened; once the target File is set it is
     * returned even if a later read or write fails, so it may hold a partial copy.
     */
    public File saveVideoToCache(String fileName, Uri contentUri) {
        Context context = this.context;
        ContentResolver contentResolver = context.getContentResolver();
        File file = null;
        InputStream is = null;
        FileOutputStream os = null;

        try {
            is = contentResolver.openInputStream(contentUri);
            file = new File(context.getCacheDir().getPath() + "/Video", fileName);
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int length;
            // Each chunk is written with the length actually read, so a short final read writes
            // only its own bytes.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (IOException e) {
            Log.e("StorageVideoController", "", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("StorageVideoController", "", e);
                }
            }
            // The two streams are closed in separate try blocks so an error closing the input does
            // not leave the output open.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log.e("StorageVideoController", "", e);
                }
            }
        }
        return file;
    }
}
