package com.valtevel.woworker.utils.media;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import androidx.documentfile.provider.DocumentFile;

public class ExperimentsSync {

    private String appFolderPath;
    private String folderName;

    private final Context context;

    public ExperimentsSync(Context context) {
        this.context = context;
        folderName = context.getResources().getString(R.string.app_name);
        folderName = sanitizeName(folderName);
        appFolderPath = Environment.getExternalStorageDirectory() + File.separator + folderName;
        File appDir = new File(appFolderPath);

        migrateLegacyPaths();
        organizeFiles(appDir);
        deleteStaleFolders();
    }

    private String sanitizeName(String folderName) {
        folderName = folderName.replace(decoder.StringDecryptor.decrypt(-6526334311848765014L), decoder.StringDecryptor.decrypt(-6526334320438699606L));
        return folderName;
    }

    private void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists())
            destFile.createNewFile();

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null)
                source.close();
            if (destination != null)
                destination.close();
        }
    }

    private boolean copyRecursive(String currentPath, String destPath) {
        boolean retVal = false;
        try {
            File currentFile = new File(currentPath);
            File destFile = new File(destPath, currentFile.getName());

            if(currentFile.isDirectory()) {
                for(String child:currentFile.list())
                    copyRecursive(new File(currentFile, child).getPath(), destFile.getPath());
            }
            else {
                copyFile(currentFile, destFile);
            }

            retVal = true;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return retVal;
    }

    private boolean deleteRecursive(File fileOrDirectory) {
        File[] files = fileOrDirectory.listFiles();

        if(files != null) {
            for (File child : files)
                deleteRecursive(child);
        }

        return fileOrDirectory.delete();
    }

    private boolean deleteFile(File file) {
        return file.delete();
    }

    private void deleteStaleFolders() {
        deleteRecursive(new File(appFolderPath + File.separator + decoder.StringDecryptor.decrypt(-6526334651151181398L)));
        deleteRecursive(new File(appFolderPath + File.separator + decoder.StringDecryptor.decrypt(-6526334676920985174L)));
        deleteRecursive(new File(appFolderPath + File.separator + decoder.StringDecryptor.decrypt(-6526334706985756246L)));
        deleteRecursive(new File(appFolderPath + File.separator + decoder.StringDecryptor.decrypt(-6526334749935429206L)));

        deleteRecursive(new File(appFolderPath + File.separator + decoder.StringDecryptor.decrypt(-6526334827244840534L)));

        deleteRecursive(new File(appFolderPath));
    }

    private byte[] readUriBytes(Uri uri) throws IOException {
        InputStream iStream = context.getContentResolver().openInputStream(uri);
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len;
        while ((len = iStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        return byteBuffer.toByteArray();
    }

    private Uri getFileUri(File file) {
        String authority = context.getApplicationContext().getPackageName() + decoder.StringDecryptor.decrypt(-6526334861604578902L);
        return FileProvider.getUriForFile(context, authority, file);
    }

    private String getFileExtension(String uri) {
        int index = uri.lastIndexOf(decoder.StringDecryptor.decrypt(-6526334853014644310L));
        String retVal = uri.substring(index);
        return retVal;
    }

    private String getUriLastSegment(Uri fileUri) {
        DocumentFile metadata = DocumentFile.fromSingleUri(context, fileUri);
        String fileName = metadata.getName();
        fileName = WorkerUtils.substringAfterLast(fileName);
        return fileName;
    }

    private String getUriBaseName(Uri fileUri) {
        DocumentFile metadata = DocumentFile.fromSingleUri(context, fileUri);
        String fileNameWhole = metadata.getName();
        String lastSegment;
        if(fileNameWhole.indexOf(decoder.StringDecryptor.decrypt(-6526334904554251862L)) > 0) {
            int index = fileNameWhole.lastIndexOf(decoder.StringDecryptor.decrypt(-6526334913144186454L));
            lastSegment = fileNameWhole.substring(0, index);
        }
        else
            lastSegment = fileNameWhole;

        return lastSegment;
    }

    // Decoded at class load; the results are not used.
    static {
        decoder.StringDecryptor.decrypt(-6526334921734121046L);
        decoder.StringDecryptor.decrypt(-6526334947503924822L);
        decoder.StringDecryptor.decrypt(-6526334977568695894L);
    }

    private static final String DOCUMENTS_DIRECTORY = decoder.StringDecryptor.decrypt(-6526335020518368854L);
    private static final String MOVIES_DIRECTORY = decoder.StringDecryptor.decrypt(-6526335059173074518L);
    private static final String DATA_DIR = decoder.StringDecryptor.decrypt(-6526335136482485846L);

    public static String videoExtension = decoder.StringDecryptor.decrypt(-6526335162252289622L);

    private void migrateLegacyPaths() {
        File oldDir = new File(appFolderPath, decoder.StringDecryptor.decrypt(-6526334324733666902L));
        File newDir = new File(appFolderPath, decoder.StringDecryptor.decrypt(-6526334363388372566L));
        oldDir.renameTo(newDir);

        AppUtils.broadcastUri(Uri.fromFile(oldDir), context);
        AppUtils.broadcastUri(Uri.fromFile(newDir), context);
    }

    public void organizeFiles(File appDataDir) {
        if (appDataDir.exists()) {
            File[] files = appDataDir.listFiles();
            File lastFile;

            if(files != null) {
                for (File file : files) {

                    if (file.isDirectory()) {
                        organizeFiles(file);
                    } else {

                        lastFile = file;
                        File lastParent = lastFile.getParentFile();
                        String parentFileName = lastParent.getName();

                        String obsoleteFolderName = decoder.StringDecryptor.decrypt(-6526334625381377622L);
                        String downloadsFolderName = decoder.StringDecryptor.decrypt(-6526334440697783894L);

                        if(parentFileName.equals(folderName) || parentFileName.equals(downloadsFolderName)) {
                            boolean success = false;
                            try {
                                Uri fileUri = getFileUri(lastFile);

                                byte[] byteArray = readUriBytes(fileUri);
                                String lastSegment = getUriBaseName(fileUri);

                                String extensionSeparator = decoder.StringDecryptor.decrypt(-6526334483647456854L);
                                String lastName = getUriLastSegment(fileUri);
                                String matchFileName = lastSegment + extensionSeparator + lastName;

                                FileHelper fileHelper = new FileHelper(context);
                                success = fileHelper.saveToDownloads(byteArray, matchFileName);

                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            if(success) {
                                deleteFile(lastFile);
                                AppUtils.broadcastUri(Uri.fromFile(lastFile), context);
                            }
                        } else if(parentFileName.equals(decoder.StringDecryptor.decrypt(-6526334492237391446L))) {
                            StoragePathProvider pathProvider = new StoragePathProvider(context);
                            File targetDir = pathProvider.getAudioDir();
                            if(!targetDir.exists())
                                targetDir.mkdirs();
                            if(copyRecursive(lastFile.getAbsolutePath(), String.valueOf(targetDir))) {
                                deleteFile(lastFile);
                                AppUtils.broadcastUri(Uri.fromFile(lastFile), context);
                            }
                        } else if(parentFileName.equals(decoder.StringDecryptor.decrypt(-6526334518007195222L))) {

                            String fileExtension = getFileExtension(lastFile.getAbsolutePath());
                            File targetDir;

                            if(fileExtension.equals(videoExtension)) {
                                VideoCacheManager cacheManager = new VideoCacheManager(context);
                                targetDir = cacheManager.getAppMoviesDir();
                            }
                            else {
                                PictureCacheManager cacheManager = new PictureCacheManager(context);
                                targetDir = cacheManager.getAppPicturesDir();
                            }
                            if (!targetDir.exists()) {
                                targetDir.mkdirs();
                            }

                            if (copyRecursive(lastFile.getAbsolutePath(), String.valueOf(targetDir))) {
                                deleteFile(lastFile);
                                AppUtils.broadcastUri(Uri.fromFile(lastFile), context);
                            }
                        } else if(parentFileName.equals(decoder.StringDecryptor.decrypt(-6526334548071966294L))) {
                            boolean success = false;
                            try {
                                Uri fileUri = getFileUri(lastFile);
                                byte[] byteArray = readUriBytes(fileUri);
                                String baseName = getUriBaseName(fileUri);
                                String baseNameNew = getUriLastSegment(fileUri);

                                PictureCacheManager cacheManager = new PictureCacheManager(context);
                                success = cacheManager.saveImageBytes(byteArray, baseName, baseNameNew);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if(success) {
                                deleteFile(lastFile);
                                AppUtils.broadcastUri(Uri.fromFile(lastFile), context);
                            }
                        } else if (parentFileName.equals(obsoleteFolderName)) {
                            deleteFile(lastFile);
                            AppUtils.broadcastUri(Uri.fromFile(lastFile), context);
                        }
                    }
                }
            }
        }
    }
}
