/*
 * Schedules, checks and cancels one-shot alarms that deliver a built notification to
 * LocalNotificationPublisher. schedule builds a notification that opens SplashActivity with the
 * given bundle, and the broadcast carrying it uses type as its request code. isScheduled and
 * cancel rebuild the same broadcast intent to find it. Because PendingIntent matching ignores
 * extras, a pending broadcast is identified by the publisher class and type; id only travels as an
 * extra.
 */
package com.valtevel.woworker.fcm.local;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.splash.SplashActivity;

import obfuscation.text.decoder.StringDecryptor;

public class LocalNotifier {

    private Context context;
    private DatabaseHelper database;

    public LocalNotifier(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance(context);
    }

    private UserSession getCurrentUser() {
        return UserSession.loadUser(database, context);
    }

    /**
     * Cancels both the alarm and the PendingIntent itself, so a later isScheduled with the same
     * type returns false.
     */
    public void cancel(int id, int type) {
        Intent intent = new Intent(context, LocalNotificationPublisher.class);
        intent.putExtra(LocalNotificationPublisher.EXTRA_NOTIFICATION_ID, id);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecryptor.decrypt(-6526634959559485014L));
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();

    }

    /**
     * FLAG_NO_CREATE returns null instead of creating one, so the result is true only while a
     * broadcast with this request code exists.
     */
    public boolean isScheduled(int id, int type) {
        boolean isScheduled;

        Intent intent = new Intent(context, LocalNotificationPublisher.class);
        intent.putExtra(LocalNotificationPublisher.EXTRA_NOTIFICATION_ID, id);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_NO_CREATE);

        isScheduled = (pendingIntent != null);
        return isScheduled;
    }
    
    /**
     * delay is in milliseconds on the elapsed-realtime clock, so 60000 fires about a minute later,
     * counting time asleep, and wakes the device. bundle must be non-null and is changed in place.
     */
    public void schedule(String title, String message, int delay, Bundle bundle, int id, int type) {

        final NotificationCompat.Builder notificationBuilder;

        notificationBuilder = new NotificationCompat.Builder(context, StringDecryptor.decrypt(-6526634796350727766L));
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setSmallIcon(R.drawable.icon_noti);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setChannelId(StringDecryptor.decrypt(-6526634830710466134L));

        Intent launcherIntent = new Intent(context, SplashActivity.class);
        UserSession user = getCurrentUser();
        if (user != null) {
            bundle.putString(StringDecryptor.decrypt(-6526634890840008278L), user.getCompany().getId());
        }
        launcherIntent.putExtras(bundle);

        // Uses id as the request code with FLAG_UPDATE_CURRENT, so rescheduling with the same id
        // updates the extras of the existing tap intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, id, launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(resultPendingIntent);
        Notification notification = notificationBuilder.build();

        Intent notificationIntent = new Intent(context, LocalNotificationPublisher.class);
        notificationIntent.putExtra(LocalNotificationPublisher.EXTRA_NOTIFICATION_ID, id);
        notificationIntent.putExtra(LocalNotificationPublisher.EXTRA_NOTIFICATION, notification);
        notificationIntent.putExtras(bundle);

        // FLAG_CANCEL_CURRENT cancels any earlier broadcast with this type, so a previous alarm
        // with the same type no longer fires.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, type, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecryptor.decrypt(-6526634933789681238L));
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }
}
