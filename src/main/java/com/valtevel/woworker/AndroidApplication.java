/*
 * Sets up process-wide services when the app process starts, before any activity runs. onCreate
 * runs a fixed sequence: a permissive thread policy, a logger that collects library messages into
 * an in-memory buffer, the database and language singletons, crash reporting, SDK configuration,
 * notification channels, a background fetch task, and finally loading a downloaded player library
 * directory if one exists. Activities can store and read a current Activity through setActivity
 * and getActivity.
 */
package com.valtevel.woworker;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.microsoft.identity.client.Logger;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.WebTextFetchTask;

import decoder.StringDecryptor;

import java.io.File;
import java.util.HashMap;

import tcking.github.com.giraffeplayer2.LazyLoadManager;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.SoInstaller;

import vendor.sdk.client.SdkManager;

public class AndroidApplication extends MultiDexApplication {
    static {
        // Runs once when the class is loaded; the return value is discarded.
        StringDecryptor.decrypt(-6526621103994988118L);
    }
    public static int initCount = 0;
    public com.valtevel.woworker.cache.DatabaseHelper sessionManager;
    /**
     * Filled by the external logger registered in onCreate, one message per line; StringBuffer is
     * synchronized, so appends from callbacks on different threads do not interleave.
     */
    private StringBuffer logBuffer;
    /**
     * Stays null until some caller invokes setActivity.
     */
    private Activity activity = null;

    public AndroidApplication() {
        new HashMap<>();
    }

    private void runStartupTask() {
        WebTextFetchTask task = new WebTextFetchTask();
        task.setContext(getApplicationContext());
        // The thread pool executor lets this task run in parallel with other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void enableCrashReporting() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private void initAnalytics() {
        SdkManager sdkManager = SdkManager.getInstance();
        String decrypted = StringDecryptor.decrypt(-6526620670203291222L);
        sdkManager.configure(decrypted);
    }

    private void createNotificationChannels() {
        // Skips channel creation entirely when a stored boolean preference is already true.
        if (!SharedPrefs.getBooleanValue(this.getApplicationContext(), StringDecryptor.decrypt(-6526620047433033302L))) {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(StringDecryptor.decrypt(-6526620120447477334L));
            // NotificationChannel exists only from API 26, so on older devices nothing is created
            // and no preference is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channelUpdates = new NotificationChannel(StringDecryptor.decrypt(-6526620176282052182L), StringDecryptor.decrypt(-6526620236411594326L), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channelUpdates);

                NotificationChannel channelSystem = new NotificationChannel(StringDecryptor.decrypt(-6526620360965645910L),
                        StringDecryptor.decrypt(-6526620433980089942L), NotificationManager.IMPORTANCE_LOW);
                channelSystem.setDescription(StringDecryptor.decrypt(-6526620558534141526L));
                // Together with the next three calls, this makes the low-importance channel
                // silent, with no lights and no vibration.
                channelSystem.setSound(null, null);
                channelSystem.enableLights(false);
                channelSystem.setLightColor(Color.BLUE);
                channelSystem.enableVibration(false);
                notificationManager.createNotificationChannel(channelSystem);

                // Written only after both channels exist.
                SharedPrefs.putBooleanValue(this.getApplicationContext(), StringDecryptor.decrypt(-6526620597188847190L), true);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex classes are available by the
        // time onCreate and the classes it touches load.
        MultiDex.install(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        reserved();

        // Created before the logger is registered so the callback never appends to null.
        logBuffer = new StringBuffer();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The callback ignores the tag, level and PII flag and keeps only the message text.
        Logger.getInstance().setExternalLogger((tag, logLevel, message, containsPii) -> {
            logBuffer.append(message).append('\n');
        });
        MultiDex.install(this);
        // Uses the application context so the singleton does not hold on to a short-lived context.
        sessionManager = com.valtevel.woworker.cache.DatabaseHelper.getInstance(this.getApplicationContext());
        LanguageManager.getInstance(getApplicationContext());
        enableCrashReporting();
        initAnalytics();
        createNotificationChannels();
        runStartupTask();
        installPlayerClassLoader();
    }

    // Intentionally empty.
    private void reserved() {
    }

    // Loads the player's downloaded classes if present; on failure the download directory is deleted.
    private void installPlayerClassLoader() {
        File decryptClassLoaderVersionBaseDir = LazyLoadManager.getPlayerSoDir(getApplicationContext());
        File decryptClassLoader = new File(decryptClassLoaderVersionBaseDir, StringDecryptor.decrypt(-6526620751807669846L));
        // Nothing is loaded unless this file is present in the player directory.
        if (decryptClassLoader.exists()) {
            Log.d(StringDecryptor.decrypt(-6526620820527146582L), StringDecryptor.decrypt(-6526620880656688726L));
            try {
                // Adds the directory to the native library search path of the class loader that
                // loaded GiraffePlayer.
                SoInstaller.installNativeLibraryPath(GiraffePlayer.class.getClassLoader(), decryptClassLoaderVersionBaseDir);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(StringDecryptor.decrypt(-6526620957966100054L), StringDecryptor.decrypt(-6526621018095642198L));
                // After deletion, the next start finds no file and skips loading.
                WorkerUtils.deleteRecursively(decryptClassLoaderVersionBaseDir);
            }
        }
    }

}
