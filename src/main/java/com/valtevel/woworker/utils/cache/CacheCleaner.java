package com.valtevel.woworker.utils.cache;

import android.content.Context;

import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.media.PictureCacheManager;

import java.io.File;

/**
 * Cleans the files the app keeps in its cache folder: all of them when the user logs out
 * ({@link #clean}), the expired cached pictures while the app moves between background and
 * foreground (PictureCacheManager deletes those older than 30 days, at most once a week).
 */
public class CacheCleaner {

    private final Context context;

    public CacheCleaner(Context context) {
        this.context = context;
    }

    /** Deletes every file and folder of the app's cache folder. */
    public void clean() {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                WorkerUtils.deleteRecursively(child);
            }
        }
    }

    public void onBackground() {
        trimExpired();
    }

    public void onForeground() {
        trimExpired();
    }

    private void trimExpired() {
        new PictureCacheManager(context);
    }
}
