package com.valtevel.woworker.utils.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class AwardsRepository {

    private final Context context;

    public AwardsRepository(Context context) {
        this.context = context;
    }

    public Uri getCacheUri(String fileName) {
        PictureCacheManager cacheManager = new PictureCacheManager(context);
        return cacheManager.getCacheFileUri(fileName, PictureCacheManager.cacheFileMarker);
    }

    public File getCacheFile(String fileName) {
        Uri cacheFileUri = getCacheUri(fileName);
        String path = decoder.StringDecryptor.decrypt(-6526340754299709014L);
        if(cacheFileUri != null)
            path = cacheFileUri.getPath();
        return new File(path);
    }

    public void cacheBitmap(String fileName, Bitmap imageBitmap) {
        PictureCacheManager cacheManager = new PictureCacheManager(context);
        cacheManager.saveBitmapToCache(imageBitmap, fileName, PictureCacheManager.cacheFileMarker);
    }
}
