package com.valtevel.woworker.utils.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import androidx.documentfile.provider.DocumentFile;

public class FileHelper {

    private final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    public boolean deleteRecursive(File fileOrDirectory) {
        File[] files = fileOrDirectory.listFiles();

        if(files != null) {
            for (File child : files)
                deleteRecursive(child);
        }

        return fileOrDirectory.delete();
    }

    public boolean deleteFromDownloads(String fileName) {
        boolean retVal = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Downloads._ID};
            String selection = MediaStore.Downloads.DISPLAY_NAME + " =?";
            String[] selectionArgs = new String[]{fileName};
            String sortOrder = MediaStore.DownloadColumns.DATE_ADDED + " DESC";
            String id;

            Cursor cursor = context.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, sortOrder);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    id = cursor.getString(1);
                    selection = MediaStore.Downloads._ID + " =?";
                    selectionArgs = new String[]{id};
                    int result = context.getContentResolver().delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                            selection, selectionArgs);
                    if(result > 0)
                        retVal = true;
                }

                cursor.close();
            }
        }
        else {
            String downloadsFolder =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File filePath = new File(downloadsFolder, fileName);
            retVal = filePath.delete();
        }

        return retVal;
    }

    public boolean existsInDownloads(String fileName) {
        boolean retVal = false;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Downloads._ID};
            String selection = MediaStore.Downloads.DISPLAY_NAME + " =?";
            String[] selectionArgs = new String[]{fileName};
            String sortOrder = MediaStore.DownloadColumns.DATE_ADDED + " DESC";
            String id;

            Cursor cursor = context.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, sortOrder);

            if (cursor != null) {
                while(cursor.moveToNext()) {
                    id = cursor.getString(1);
                    Uri fileUri = Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/" + id);
                    if(fileUri != null) {
                        DocumentFile metadata = DocumentFile.fromSingleUri(context, fileUri);
                        if(metadata != null) {
                            retVal = metadata.exists();
                        }
                    }
                }

                cursor.close();
            }
        }
        else {
            String downloadsFolder =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File filePath = new File(downloadsFolder, fileName);
            retVal = filePath.exists();
        }

        return retVal;
    }

    public File getDocumentPrivateDir() {
        return new File(context.getExternalCacheDir().getAbsolutePath() +  "/Document_private");
    }

    public Uri getDownloadUri(String fileName) {
        Uri fileUri = null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Downloads._ID};
            ContentResolver contentResolver = context.getContentResolver();
            String selection = MediaStore.Downloads.DISPLAY_NAME + " =?";
            String[] selectionArgs = new String[]{fileName};
            String sortOrder = MediaStore.DownloadColumns.DATE_ADDED + " DESC";
            String id;

            Cursor cursor = contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, sortOrder);

            if (cursor != null) {
                while(cursor.moveToNext()) {
                    id = cursor.getString(1);
                    fileUri = Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/" + id);
                }

                cursor.close();
            }
        }
        else {
            String DownloadFolderPath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File file = new File(DownloadFolderPath, fileName);
            String authority = context.getApplicationContext().getPackageName() + ".provider";
            fileUri = FileProvider.getUriForFile(context, authority, file);
        }

        return fileUri;
    }

    public Uri getPrivateFileUri(String fileName) {
        Uri retVal = null;

        File documentPrivateDir = new File(context.getExternalCacheDir().getAbsolutePath() +  "/Document_private");
        File file = new File(documentPrivateDir, fileName);

        String authority = context.getApplicationContext().getPackageName() + ".provider";
        retVal = FileProvider.getUriForFile(context, authority, file);

        return retVal;
    }

    /**
     * Writes the bytes to the public Downloads folder.
     * @param byteData
     * @param fileName
     * @return bool
     */
    public boolean saveToDownloads(byte[] byteData, String fileName) {
        boolean retVal = false;

        OutputStream outputStream = null;

        Uri uri = null;
        try {
            String ext = WorkerUtils.substringAfterLast(fileName);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

                File file = new File(savePath, fileName);
                outputStream = new FileOutputStream(file);
            } else {
                ContentResolver resolver = context.getContentResolver();

                uri = getDownloadUri(fileName);

                if (uri == null) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    values.put(MediaStore.MediaColumns.SIZE, byteData.length);

                    if(ext.equals("mp4"))
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");
                    else if(WorkerUtils.isOneOfKnownValues(ext))
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                    else if(ext.equals("pdf")) {
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                    }

                    uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                }

                if(uri != null) {
                    outputStream = resolver.openOutputStream(uri);
                }
            }

            if(byteData != null && outputStream != null) {
                outputStream.write(byteData);
                retVal = true;
            }
        } catch (IOException ex) {
            // Failure is reported through the return value
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                    if (uri != null)
                        AppUtils.broadcastUri(uri, context);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                retVal = false;
            }
        }

        return retVal;
    }

    public boolean saveToPrivateDir(byte[] outbuffer, String fileName) {
        boolean retVal = false;
        File documentPrivateDir = new File(context.getExternalCacheDir().getAbsolutePath() +
                "/Document_private");
        if (!documentPrivateDir.exists()) {
            documentPrivateDir.mkdirs();
        }

        File file;
        OutputStream outputStream = null;
        try {
            file = new File(documentPrivateDir, fileName);
            outputStream = new FileOutputStream(file);

            if(outbuffer != null) {
                outputStream.write(outbuffer);
                retVal = true;
            }


        } catch (IOException ex) {
            // Failure is reported through the return value
        } finally {
            try {
                if(outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                retVal = false;
            }
        }
        return retVal;
    }
}
