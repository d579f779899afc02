package com.valtevel.woworker.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.Type;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.utils.media.PictureCacheManager;
import com.valtevel.woworker.utils.media.VideoCacheManager;
import com.valtevel.woworker.utils.tooltip.TooltipHelper;

import g.b.a.a_2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppUtils {
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * density);
    }

    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param px A value in px (pixels) unit. Which we need to convert into dp
     * @return A int value to represent dp equivalent to px value
     */
    public static int pxToDp(int px) {
        return Math.round(px / density);
    }

    /**
     * This method converts scaled pixels to equivalent pixels, depending on the scaled density.
     *
     * @param sp A value in sp (scaled density pixels) unit. Which we need to convert into pixels
     * @return A float value to represent px equivalent to sp value
     */
    public static float spToPx(int sp) {
        return (sp * (Resources.getSystem().getDisplayMetrics().scaledDensity));
    }

    /**
     * This method sets the same ProgressBar color to ProgressDialog for Android <= 21.
     *
     * @param context  The app context Which we need to retrieve the colorAccent color.
     * @param progress The progress dialog to tint.
     */
    public static void tintIndeterminateDrawable(Context context, ProgressDialog progress) {
        if (Build.VERSION.SDK_INT <= 21) {
            ProgressBar progressBar = new ProgressBar(context);
            Drawable color = progressBar.getIndeterminateDrawable().mutate();
            color.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            progress.setIndeterminateDrawable(color);
        }
    }

    /**
     * This method creates a screenshot for the current activity, and saves it to the local
     * cache folder.
     *
     * @param activity The Activity which we need to take the screenshot from
     * @param filename The filename which we will save to the cache folder
     * @return An Uri referencing the saved screenshot, or null if it could not be saved
     */
    public static Uri saveScreenshot(Activity activity, String filename) {
        try {
            PictureCacheManager cacheManager = new PictureCacheManager(activity);
            View rootView = activity.getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);

            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            return cacheManager.saveBitmapToCache(bitmap, filename, a_2.a(-6526333787862754902L));

        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }

        return null;
    }

    /**
     * This method copies a Uri pointing to a file to a temporal File Location within the
     * application cache directory.
     *
     * @param context Context which we need to retrieve the ContentResolver
     * @param src     A Uri pointing to a file to be copied to cache.
     * @return A temporal file with the received Uri file copy, returned even if an exception occurs
     */
    public static File copyUriToFile(Context context, Uri src) {
        PictureCacheManager cacheManager = new PictureCacheManager(context);
        File output = cacheManager.getCacheGifFile(src.getLastPathSegment());

        try {
            InputStream is = context.getContentResolver().openInputStream(src);
            BufferedInputStream bi = new BufferedInputStream(is);
            ByteArrayOutputStream baf = new ByteArrayOutputStream();

            int current = 0;

            while ((current = bi.read()) != -1) {
                baf.write(current);
            }

            FileOutputStream fos = new FileOutputStream(output);
            fos.write(baf.toByteArray());
            fos.flush();
            fos.close();

            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * This method determines the total memory of the device.
     *
     * @param context The application context which we need to retrieve the MemoryInfo instance.
     * @return A long value referencing the total memory of the device in MBytes
     */
    public static long getTotalMemoryMb(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(a_2.a(-6526333487215044182L));

        activityManager.getMemoryInfo(mi);

        return mi.totalMem / (1024 * 1024);
    }

    /**
     * This method reads an integer extra from a sticky broadcast and checks it against a threshold.
     *
     * @param context The application context which we need to register the receiver.
     * @return true if the value is above threshold, false otherwise.
     */
    public static boolean isStickyExtraAboveThreshold(Context context) {
        int threshold = 20;
        Intent stickyIntent = context.registerReceiver(null, new IntentFilter(a_2.a(-6526333525869749846L)));

        return (stickyIntent.getIntExtra(a_2.a(-6526333689078507094L), 0) > threshold);
    }

    /**
     * This method tests if a Uri Resource URL has an online resource.
     *
     * @param gifUrl A String containing the Url to be tested.
     * @return true for a 200 response code, false otherwise.
     */
    public static boolean isUrlReachable(String gifUrl) {
        try {

            URL url = new URL(gifUrl);
            HttpURLConnection huc = (HttpURLConnection) url.openConnection();

            if (huc.getResponseCode() == 200) return true;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * This method creates a single-use, temporal image file and returns its Uri.
     *
     * @param context The application context which we need to build the FileProvider Uri.
     * @return An Uri referencing the temporal file, or null if it could not be created.
     */
    public static Uri createTempPhotoUri(Context context) {
        PictureCacheManager cacheManager = new PictureCacheManager(context);
        Uri photoURI = null;

        String timeStamp = new SimpleDateFormat(a_2.a(-6526331833652635222L)).format(new Date());
        String imageFileName = a_2.a(-6526331902372111958L) + timeStamp + a_2.a(-6526331928141915734L);

        File createImage = null;

        try {
            createImage = File.createTempFile(imageFileName, a_2.a(-6526331936731850326L), cacheManager.getAppPicturesDir());
            photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + a_2.a(-6526331958206686806L), createImage);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return photoURI;
    }

    /**
     * This method creates a single-use, temporal file and returns its Uri.
     *
     * @param context The application context which we need to build the FileProvider Uri.
     * @return An Uri referencing the temporal file, or null if it could not be created.
     */
    public static Uri createTempExternalUri(Context context) {
        VideoCacheManager cacheManager = new VideoCacheManager(context);
        Uri photoURI = null;

        String timeStamp = new SimpleDateFormat(a_2.a(-6526332001156359766L)).format(new Date());
        String imageFileName = a_2.a(-6526332069875836502L) + timeStamp + a_2.a(-6526332099940607574L);

        File createImage = null;

        try {
            createImage = File.createTempFile(imageFileName, a_2.a(-6526332108530542166L), cacheManager.getAppMoviesDir());
            photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + a_2.a(-6526332130005378646L), createImage);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return photoURI;
    }

    /**
     * This method blurs and optionally reduces a given bitmap using RenderScript.
     *
     * @param context The application context which we need to retrieve the RenderScript instance.
     * @param img     A Bitmap image with the loaded Image to be used.
     * @param size    An integer value with the highest size value which will be used to reduce the
     *                image size.
     * @return A Bitmap resized and blurred to be used as background image.
     */
    public static Bitmap blurAndResizeBitmap(Context context, Bitmap img, int size) {
        Bitmap.Config config = img.getConfig();
        int width = img.getWidth();
        int height = img.getHeight();
        int scaledWidth, scaledHeight;

        if (width > height) {
            // landscape
            scaledWidth = size;
            scaledHeight = height * size / width;
        } else {
            // portrait or square
            scaledWidth = width * size / height;
            scaledHeight = size;
        }

        float radius = Math.min(25, Math.max(0.0001f, (float) width / scaledHeight / (float) Math.PI * 2.5f - 1.5f));

        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, img);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, input.getElement());

        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);

        input.destroy();
        script.destroy();

        Bitmap shiny = Bitmap.createBitmap(scaledWidth, scaledHeight, config);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Allocation input_scaled = Allocation.createTyped(rs, Type.createXY(rs, output.getElement(), scaledWidth, scaledHeight));
            ScriptIntrinsicResize scriptResize = ScriptIntrinsicResize.create(rs);

            scriptResize.setInput(output);
            scriptResize.forEach_bicubic(input_scaled); // Only available from API 21

            input_scaled.copyTo(shiny);

            output.destroy();
            input_scaled.destroy();
            scriptResize.destroy();
        }

        return shiny;
    }

    /**
     * This method creates a reduced, blurred bitmap version of a given Uri.
     *
     * @param context The application context which we need to retrieve the RenderScript instance.
     * @param uri     An Uri pointing to the bitmap to be loaded and blurred.
     * @param size    An integer value with the highest size value which will be used to reduce the
     *                image size.
     * @return A Bitmap resized and blurred to be used as background image.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri, int size) {
        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            try {
                bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return bitmap == null ? null : blurAndResizeBitmap(context, bitmap, size);
    }

    /**
     * This method builds a hash from two stored values for the given id.
     *
     * @param context  The application context which we need to read the stored values.
     * @param actionId An Action ID which we need to retrieve its Hash ID
     * @return A String value containing the hash, or a default value if it cannot be built
     */
    public static String getStoredHash(Context context, String actionId) {
        String hashedId = a_2.a(-6526333392725763670L);

        String prefixHash = SharedPrefs.getStringValue(context, a_2.a(-6526333397020730966L) + actionId);
        String suffixHash = SharedPrefs.getStringValue(context, a_2.a(-6526333439970403926L) + actionId);

        if (!TextUtils.isEmpty(suffixHash) && !suffixHash.equals(WorkerUtils.hashToHex(a_2.a(-6526333482920076886L)))) {
            hashedId = WorkerUtils.hashToHex(prefixHash.toLowerCase()  + suffixHash);
        }

        return hashedId;

    }

    /**
     * This method creates a list of codes which identifies the available features in the chat.
     *
     * @param context The application context which we need retrieve the ServerExperiments
     * @return An Integer ArrayList with the available options to use in the chat.
     */
    public static ArrayList<Integer> getChatOptionCodes(Context context, String planID) {
        ServerExperiments serverExperiments = ServerExperiments.getInstace(context);
        ArrayList<Integer> mCodes = new ArrayList<>();

        mCodes.add(101);
        mCodes.add(102);
        mCodes.add(103);
        mCodes.add(104);
        mCodes.add(105);

        if (serverExperiments.getSendDocumentChat(planID)) {
            mCodes.add(106);
        }

        return mCodes;
    }

    public static TooltipHelper.TooltipStyle createAvailabilityBadge(Context context, int level) {
        TooltipHelper.TooltipStyle badge = new TooltipHelper.TooltipStyle(LanguageManager.getString(a_2.a(-6526333865172166230L)), context.getResources().getColor(R.color.colorWhite), context.getResources().getColor(R.color.red));

        if (level == 1) {
            badge = new TooltipHelper.TooltipStyle(LanguageManager.getString(a_2.a(-6526333951071512150L)), context.getResources().getColor(R.color.colorWhite), context.getResources().getColor(R.color.green));
        } else if (level == 3) {
            badge = new TooltipHelper.TooltipStyle(LanguageManager.getString(a_2.a(-6526334036970858070L)), context.getResources().getColor(R.color.colorWhite), context.getResources().getColor(R.color.blue));
        }

        return badge;
    }

    public static Drawable getCoworkerAvailabilityIcon(Context context, int level) {
        Drawable badge = context.getDrawable(R.drawable.coworker_icon_availability_2);

        if (level == 1) {
            badge = context.getDrawable(R.drawable.coworker_icon_availability_1);
        } else if (level == 3) {
            badge = context.getDrawable(R.drawable.coworker_icon_availability_3);
        }

        return badge;
    }

    public static Drawable getProfileAvailabilityIcon(Context context, int level) {
        Drawable badge = context.getDrawable(R.drawable.profile_icon_availability_2);

        if (level == 1) {
            badge = context.getDrawable(R.drawable.profile_icon_availability_1);
        } else if (level == 3) {
            badge = context.getDrawable(R.drawable.profile_icon_availability_3);
        }

        return badge;
    }

    public static String getSavedUserId(Context context) {
        String defaultId = a_2.a(-6526331528709957206L);

        if(context != null) {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            defaultId = helper.queryValue(TextBuilder.defaultTextTwo());

            if(TextUtils.isEmpty(defaultId)) {
                defaultId = a_2.a(-6526331533004924502L);
            }
        }

        return defaultId;
    }

    public static Bitmap loadImageFromCache(Context context, String fileName) {
        Uri imageUri = (new PictureCacheManager(context)).getCacheFileUri(fileName, a_2.a(-6526333805042624086L));
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Uri photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + a_2.a(-6526333822222493270L), new File(imageUri.getPath()));

        try {
            bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(photoURI));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * This method retrieves the current user's app version code.
     *
     * @param context The application context which we need to retrieve the PackageManager
     * @return An String containing the version code for current app
     */
    public static String getVersionCode(Context context) {
        int code = 0;

        if(context != null) {
            PackageManager manager = context.getPackageManager();

            try {
                code = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return String.valueOf(code);
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String version = a_2.a(-6526331494350218838L);

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * This method retrieves the user screen's width
     *
     * @param context The application context which we need to retrieve the WindowManager
     * @return An int containing the screen width
     */
    public static int getScreenWidth(Context context) {
        int width = 0;

        try {
            WindowManager wm = (WindowManager) context.getSystemService(a_2.a(-6526331498645186134L));
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return width;
    }

    public static boolean isInstalledFromStore(Context context) {
        boolean isInstalledFromStore = false;

        final String installer = context.getPackageManager().getInstallerPackageName(
                a_2.a(-6526332370523547222L));

        if(installer != null && a_2.a(-6526332452127925846L).contains(installer)) {
            isInstalledFromStore = true;
        }

        return isInstalledFromStore;
    }

    public static MentionEditor createMentionWatcher(final Activity activity, TextView editText, final TextClickSpan.SpanClickListener callback) {
        MentionEditor mentionHelper = MentionEditor.MentionHelperFactory.create(
                activity,
                WorkerUtils.primaryColor,
                new MentionEditor.MentionCallback() {
                    @Override
                    public void onTextClicked(String name) {
                        if (callback != null) {
                            callback.onTextClicked(name);
                        }
                    }

                    @Override
                    public void onItemClicked(int position) {
                        if (callback != null) {
                            callback.onItemClicked(position);
                        }
                    }
                }, '/'
        );

        mentionHelper.attachTo(editText);

        return mentionHelper;
    }

    public static void setupMentions(Activity activity, TextView targetText, final TextClickSpan.SpanClickListener callback, ArrayList<Mention> mentionArrayList) {
        if(callback != null) {
            MentionEditor mentionHelper = MentionEditor.MentionHelperFactory.create(
                    activity,
                    WorkerUtils.primaryColor,
                    new MentionEditor.MentionCallback() {
                        @Override
                        public void onTextClicked(String name) {
                            callback.onTextClicked(name);
                        }

                        @Override
                        public void onItemClicked(int position) {
                            callback.onItemClicked(position);
                        }
                    },
                    '/'
            );

            mentionHelper.setMentions(mentionArrayList);
            mentionHelper.attachTo(targetText);
        }
    }

    public static void broadcastUri(Uri absolutePath, Context context) {
        Intent broadcastIntent = new Intent(a_2.a(-6526332172955051606L));
        broadcastIntent.setData(absolutePath);

        context.sendBroadcast(broadcastIntent);
    }

    public static void removeCachedFile(Context context, String fileName) {
        PictureCacheManager cacheManager = new PictureCacheManager(context);
        cacheManager.deleteCacheImage(fileName);
    }

    public static File compressImageToFile(Context context, Uri fileUri, String cacheFolder) throws FileNotFoundException {
        Uri imageUri = null;

        PictureCacheManager cacheManager = new PictureCacheManager(context);
        androidx.documentfile.provider.DocumentFile metadata = androidx.documentfile.provider.DocumentFile.fromSingleUri(context, fileUri);

        // Setup the original file filename. If the filename is not available a timestamp
        // String will be generated
        String filename = metadata.getName();

        // In case file name is not available we will use the current time in milliseconds
        if (TextUtils.isEmpty(filename)) {
            filename = String.valueOf(System.currentTimeMillis());
        }

        if (!TextUtils.isEmpty(filename)) {
            // Keep only the part of the filename before the marker string
            if (filename.contains(a_2.a(-6526331739163354710L))) {
                filename = filename.substring(0, filename.indexOf(a_2.a(-6526331747753289302L)));
            }

            Bitmap originalBitmap = AppUtils.loadBitmapFromUri(context, fileUri, 1200);
            if (originalBitmap == null) {
                throw new FileNotFoundException(fileUri.toString());
            }
            originalBitmap = WorkerUtils.rotateBitmapByExif(context.getContentResolver().openInputStream(fileUri), originalBitmap);

            imageUri = cacheManager.saveBitmapToCache(originalBitmap, filename, cacheFolder);
        }

        if ((imageUri != null) && (imageUri.getPath() != null)) {
            return new File(imageUri.getPath());
        } else {
            return null;
        }
    }

    public static void shareText(Context context, String title, String url) {
        Intent shareIntent = new Intent(a_2.a(-6526332984703870550L));
        shareIntent.setType(a_2.a(-6526333100667987542L));
        shareIntent.putExtra(a_2.a(-6526333147912627798L), title + a_2.a(-6526333272466679382L) + url);
        context.startActivity(Intent.createChooser(shareIntent, LanguageManager.getString(a_2.a(-6526333281056613974L)) + a_2.a(-6526333384135829078L) +title));
    }

    public static boolean isNetworkUsable(Context context, String filter) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(a_2.a(-6526333714848310870L));
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isUsable = a_2.a(-6526333770682885718L).equals(filter);

        if (!isUsable && (TextUtils.isEmpty(filter) || a_2.a(-6526333779272820310L).equals(filter))) {
            isUsable = info.isConnected() && (AppUtils.getTotalMemoryMb(context) >= 1500) && AppUtils.isStickyExtraAboveThreshold(context);
        }

        return isUsable;
    }
}
