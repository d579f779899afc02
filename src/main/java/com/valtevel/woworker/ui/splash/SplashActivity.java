/*
 * Shows the splash screen while the app gets ready, then routes the user to login or to the main
 * screen. onCreate applies the company colors when a session exists, clears a stored flag, cancels
 * all notifications and starts a download. The downloaded bytes are written to a file in app
 * storage, and then ServerExperiments is reset. Routing happens at once when the activity was
 * opened with extras or data and AppLifecycleListener reports an existing instance, and after a
 * one-second delay otherwise. Without a session id it opens LoginActivity with the incoming data.
 * Otherwise it forwards the launching intent's action, data, type and extras to MainLeftActivity
 * in a fresh task.
 */
package com.valtevel.woworker.ui.splash;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.utils.AppLifecycleListener;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.AttachmentDownloader;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.ExperimentsSync;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import obfuscation.strings.runtime.StringDecryptor;

public class SplashActivity extends BaseActivity implements AttachmentDownloader.Callback {

    /**
     * Only checks the permission: when it is granted the sync starts, otherwise the method does
     * nothing.
     */
    private void requestMissingPermissions() {
        int permissionCheck = ContextCompat.checkSelfPermission(
                getApplicationContext(),
                StringDecryptor.decrypt(-6526499736809137750L)
        );

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            startSync();
        }
    }

    private void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager)
                getApplicationContext()
                        .getSystemService(StringDecryptor.decrypt(-6526499917197764182L));

        notificationManager.cancelAll();
    }

    private void loadExperiments() {
        AttachmentDownloader.downloadAttachment(this);
    }

    private void startSync() {
        // Constructing ExperimentsSync is the whole call; the instance is not kept.
        new ExperimentsSync(getApplicationContext());
    }

    @Override
    public void onAttachmentDownloaded(byte[] serverResponse) {
        FileOutputStream outputStream;
        try {
            File file = new File(this.getFilesDir(), StringDecryptor.decrypt(-6526500114766259798L));
            outputStream = new FileOutputStream(file.getPath());
            outputStream.write(serverResponse);
            outputStream.close();
            ServerExperiments.resetInstance(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void failureCall(HappyException exception) {

    }

    /**
     * Both branches build the same MainLeftActivity intent, so menuType does not change the
     * target.
     */
    public void openMainScreen(int menuType, boolean isNotification) {
        SharedPrefs.putBooleanValue(this, StringDecryptor.decrypt(
                -6526499973032339030L
        ), false);


        Bundle extras = getIntent().getExtras();
        Intent addIntent = new Intent(getApplicationContext(), MainLeftActivity.class);

        if (menuType == 1) {
            addIntent = new Intent(getApplicationContext(), MainLeftActivity.class);
        }

        addIntent.setAction(getIntent().getAction());
        addIntent.setData(getIntent().getData());
        addIntent.putExtra(StringDecryptor.decrypt(
                -6526500041751815766L
        ), getIntent().getType());
        addIntent.putExtra(StringDecryptor.decrypt(
                -6526500088996456022L
        ), isNotification);
        // NEW_TASK with CLEAR_TASK makes the main screen the root of a new task, removing the
        // splash and anything below it.
        addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (extras != null) {
            // The launching extras are copied last, so any of them with the same key replaces the
            // two values put above.
            addIntent.putExtras(extras);
        }

        startActivity(addIntent);
        // Zero animations make the switch from splash to main screen instant.
        overridePendingTransition(0, 0);
        finish();
    }

    public void continueAfterSplash() {
        // A missing session or a session without an id counts as signed out.
        if (this.session == null || this.session.getSessionId() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            // an incoming link opens its screen after the login (LoginActivity hands the data on to the main screen)
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
        } else {
            openMainScreen(this.session.getConfig().getMenuType(), false);
        }
    }

    public boolean hasLaunchIntent(){
        // True when the activity was started with any extras or a data URI.
        return getIntent().getExtras() != null || getIntent().getData() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.clubdecampo.k7.R.layout.splash_view);

        getSupportActionBar().hide();

        if(this.session != null){
            WorkerUtils.applyColorScheme(
                    this.session.getCompany().getColor(),
                    this.session.getCompany().getSecondColor(),
                    this.session.getCompany().getThirdColor()
            );
        }

        // Uses WorkerUtils.accentColor whether or not the session colors were applied above.
        setStatusBarColor(WorkerUtils.accentColor);

        SharedPrefs.putBooleanValue(getApplicationContext(), StringDecryptor.decrypt(
                -6526499698154432086L
        ), false);

        cancelNotifications();
        loadExperiments();


        // Skips the one-second delay only when there is launch data and an app instance already
        // exists; AppLifecycleListener is reset on both paths before routing.
        if(this.hasLaunchIntent() && AppLifecycleListener.isInstanceCreated()) {
            AppLifecycleListener.reset();
            this.continueAfterSplash();
        } else {
            AppLifecycleListener.reset();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    continueAfterSplash();
                }
            }, 1000);
        }
        // Runs after routing has started or been scheduled, so on the immediate path it runs after
        // finish has already been called.
        requestMissingPermissions();
    }


}
