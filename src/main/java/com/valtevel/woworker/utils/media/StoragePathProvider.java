package com.valtevel.woworker.utils.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class StoragePathProvider {

    private final Context context;

    public StoragePathProvider(Context context) {
        this.context = context;
        ensureAudioDir();
    }

    private void ensureAudioDir() {
        File audioDir = new File(context.getExternalCacheDir().getAbsolutePath() +  "/Audio");
        if(!audioDir.exists()) {
            audioDir.mkdirs();
        }
    }

    public File getAudioDir() {
        return new File(context.getExternalCacheDir().getAbsolutePath() +  "/Audio");
    }

    public Uri getAudioUri(String fileName) {
        Uri retVal = null;
        File appCache = context.getExternalCacheDir();

        if(appCache != null)
            retVal = Uri.parse(appCache.getAbsolutePath() + "/Audio/" + fileName);

        return retVal;
    }
}
