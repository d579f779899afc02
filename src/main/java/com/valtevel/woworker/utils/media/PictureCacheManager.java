/*
 * Keeps image files in two places: a Pictures folder in the app's private cache directory, and the
 * shared Pictures collection. Building an instance creates the cache folder and, at most once a
 * week by a stored timestamp, deletes marked cache files older than 30 days. Bitmaps are
 * compressed into the cache folder and can be deleted by name there. Raw bytes go to the shared
 * collection: through MediaStore on Android 10 and later, reusing an entry that findSavedImageUri
 * finds, or straight into the public Pictures directory on older versions.
 */
package com.valtevel.woworker.utils.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import androidx.documentfile.provider.DocumentFile;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PictureCacheManager {

    /**
     * The expiry sweep deletes a file only if its lowercased name contains this marker; other
     * cache files are kept whatever their age.
     */
    public static String cacheFileMarker = ".h";
    public static String jpgExtension = ".jpg";

    private final Context context;

    public PictureCacheManager(Context context) {
        this.context = context;
        // Runs first so the folder exists before deleteExpiredFiles lists it.
        ensureCacheDir();
        deleteExpiredFiles(context);
    }

    /**
     * True once more than a week (7 × 24 × 3600 × 1000 = 604800000 ms) has passed since the time
     * stored at the end of the last sweep.
     */
    private boolean isCacheExpired(Context context){
        long lastFilesDeletedTime = SharedPrefs.getLongValue(context, "time_cache_files");
        // one week
        return (System.currentTimeMillis() - lastFilesDeletedTime) > 604800000L;
    }

    private void  deleteExpiredFiles(Context context){
        if(isCacheExpired(context)) {

            File dir = new File(this.context.getCacheDir().getPath() + "/Pictures");
            long time = System.currentTimeMillis();

            // A file is deleted only if it has the marker and was modified more than 30 days ago
            // (2592000000 ms), measured from the single time taken before the loop.
            for (String file_name : dir.list()) {
                File file = new File(dir.getPath(), file_name);
                if (file.getName().toLowerCase().contains(cacheFileMarker)) {
                    // older than 30 days
                    if ((time - file.lastModified()) > 2592000000L) {
                        file.delete();
                    }
                }
            }

            // Stored after the loop even if some deletions failed, so the next sweep waits another
            // full week.
            SharedPrefs.putLongValue(context, "time_cache_files", time);
        }
    }

    private void ensureCacheDir() {
        File cacheDir = new File(context.getCacheDir().getPath() + "/Pictures");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public File getAppPicturesDir() {
        // Gives a subfolder, named from the app name after replaceSequence, inside the
        // app-specific external Pictures directory.
        String name = WorkerUtils.replaceSequence(context.getString(R.string.app_name));
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/" + name);
    }

    public Uri getCacheFileUri(String fileName, String extension) {
        if(!extension.contains("."))
            extension = "." + extension;

        File file = new File(context.getCacheDir().getPath() + "/Pictures", fileName + extension);
        return Uri.fromFile(file);
    }

    public File getCacheGifFile(String fileName) {
        return new File(context.getCacheDir().getPath() + "/Pictures", fileName + ".gif");
    }

    /**
     * On Android 10 and later it queries MediaStore by display name "name.format" and, when
     * pathImages is not empty, also by bucket name, newest first; on older versions it checks the
     * public Pictures directory. Returns null when nothing is found.
     */
    public Uri findSavedImageUri(String fileName, String format, String pathImages) {
        Uri uri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Cursor cursor = null;
            String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns._ID};
            String selection = MediaStore.MediaColumns.DISPLAY_NAME + " =?";
            String[] selectionArgs = new String[]{fileName + "." + format};
            if (!TextUtils.isEmpty(pathImages)) {
                selection = selection + " AND " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?";
                selectionArgs = new String[]{fileName + "." + format, pathImages};
            }
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor != null) {
                // Each row overwrites uri, so the result comes from the last row, the oldest
                // match; if that row's document no longer exists the result is null even when a
                // newer row was valid.
                while (cursor.moveToNext()) {
                    // Column 1 is _ID from the projection, appended to the images collection URI
                    // to form the item's content URI.
                    uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + cursor.getString(1));
                    if (uri != null) {
                        DocumentFile documentMetadata = DocumentFile.fromSingleUri(context, uri);
                        if (documentMetadata == null || !documentMetadata.exists()) {
                            uri = null;
                        }
                    }
                }
                cursor.close();
            }

        } else {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File file = new File(path, fileName + "." + format);
            if (file.exists()) {
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared for the app.
                uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(path, fileName + "." + format));
            }
        }

        return uri;
    }

    public boolean deleteCacheImage(String name){
        // A name without ".jpg" gets it added, so "x" deletes x.jpg; true only if the file existed
        // and was deleted.
        if(!name.contains(".jpg"))
            name = name + ".jpg";
        File file = new File(context.getCacheDir().getPath() + "/Pictures", name);

        return file.exists() && file.delete();
    }

    public boolean saveImageBytes(byte[] bytes, String name, String format){

        boolean result = false;
        OutputStream fos = null;
        Uri uri = null;

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                ContentResolver resolver = context.getContentResolver();
                // Looking in the "Pictures" bucket first lets a repeated save of the same name
                // write into the existing entry instead of inserting a duplicate.
                uri = findSavedImageUri(name, format, "Pictures");
                if (uri == null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name + "." + format);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");


                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                if (uri != null)
                    fos = resolver.openOutputStream(uri);
            } else {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                File imageFile = new File(path, name + "." + format);
                // On older versions uri is a bare path with no scheme, used only for the broadcast
                // below.
                uri = Uri.parse(imageFile.getAbsolutePath());
                fos = new FileOutputStream(imageFile);
            }

            if (fos != null) {
                fos.write(bytes);
                result = true;
            }

        } catch (IOException ex) {
        } finally {
            // The broadcast runs only after flush and close succeed; a failure there turns result
            // to false even after a successful write.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                    if(uri != null)
                        AppUtils.broadcastUri(uri, context);
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Compresses at quality 90 into cache/Pictures: PNG when the extension is ".png" in any case,
     * JPEG otherwise. The returned Uri is parsed from the plain file path, so it has no scheme.
     */
    public Uri saveBitmapToCache(Bitmap thumb, String fileName, String extension){

        Uri thumbUri = null;
        FileOutputStream fos = null;
        File file = null;

        try {
            if(!extension.contains("."))
                extension = "." + extension;

            file = new File(context.getCacheDir().getPath() + "/Pictures", fileName + extension);
            fos = new FileOutputStream(file);
            // Set only after the stream opens, so the method returns null when the file cannot be
            // created.
            thumbUri = Uri.parse(file.getPath());
            if(extension.toLowerCase().equals(".png"))
                thumb.compress(Bitmap.CompressFormat.PNG, 90, fos);
            else
                thumb.compress(Bitmap.CompressFormat.JPEG, 90, fos);

        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return thumbUri;
    }
}
