/*
 * Receives the alarm broadcasts set by LocalNotifier.schedule and posts the Notification carried
 * in the intent. A bundle whose marker entry equals "15" defers the post: the intent and action
 * code are kept in fields, the broadcast is held open with goAsync, and LocalNotificationRequester
 * fetches working-hours info. onResult then decides whether to post, and always finishes the held
 * broadcast. show creates the channel on Android O and later, posts under the intent's id, then
 * cancels the matching alarm through LocalNotifier.
 */
package com.valtevel.woworker.fcm.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.valtevel.woworker.model.WorkingHoursInfo;

import obfuscation.text.decoder.StringDecryptor;

public class LocalNotificationPublisher extends BroadcastReceiver implements ResultListener {

    public static String EXTRA_NOTIFICATION_ID = StringDecryptor.decrypt(-6526635307451835990L);
    public static String EXTRA_NOTIFICATION = StringDecryptor.decrypt(-6526635376171312726L);
    
    /**
     * Read from the bundle with 1155 as the default; only 1154 and 1155 are ever acted on.
     */
    private int actionCode;
    private NotificationManager notificationManager;

    private Notification notification;
    private Intent pendingIntent;
    /**
     * Set in onReceive before any call to show, which passes it to LocalNotifier.
     */
    private Context context;
    private PendingResult pendingResult;
    
    @Override
    public void onResult(WorkingHoursInfo workingHoursInfo) {
        
        if (workingHoursInfo != null) {

            // Code 1155 posts only when the info has a date-out value, and 1154 only when it is
            // empty. Null info or any other code posts nothing.
            if (actionCode == 1155 && !workingHoursInfo.isDateOutEmpty()) {
                show(pendingIntent, notificationManager, notification);

            }
            
            if (actionCode == 1154 && workingHoursInfo.isDateOutEmpty()) {
                show(pendingIntent, notificationManager, notification);
            }
        }
        // Reached on every path, including null info, so the broadcast held by goAsync is always
        // released.
        pendingResult.finish();
    }

    public void show(Intent intent, NotificationManager notificationManager, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(StringDecryptor.decrypt(-6526635161422947926L), StringDecryptor.decrypt(-6526635221552490070L), NotificationManager.IMPORTANCE_HIGH);
            
            notificationManager.createNotificationChannel(channel);
        }

        // A missing id extra gives 0.
        int id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        
        notificationManager.notify(id, notification);

        LocalNotifier helper = new LocalNotifier(context);
        // Passes id as both arguments, so it cancels the alarm broadcast whose request code equals
        // the notification id.
        helper.cancel(id, id);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        LocalNotificationRequester requester = new LocalNotificationRequester(context);

        notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(-6526634985329288790L));
        notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            if (String.valueOf(15).equals(bundle.getString(StringDecryptor.decrypt(-6526635041163863638L)))) {
                pendingIntent = intent;
                actionCode = bundle.getInt(StringDecryptor.decrypt(-6526635062638700118L), 1155);
                // Keep the broadcast alive until the status arrives (onResult finishes it)
                pendingResult = goAsync();
                // goAsync must come first: request calls onResult synchronously when no user is
                // stored, and onResult calls finish on pendingResult.
                requester.request(this);
            } else {
                show(intent, notificationManager, notification);
            }
        } else {
            show(intent, notificationManager, notification);
        }

    }
}
