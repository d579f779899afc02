/*
 * Turns Firebase Cloud Messaging messages into a stack of notifications, and reports token changes
 * to the server. onMessageReceived reads the payload fields and reloads the saved pending list
 * from SharedPrefs. It then calls showNotification, which filters the message, appends it to
 * pendingNotifications and posts either a single notification or every stored item plus a group
 * summary. Afterwards it writes the list back as JSON, which is how the list carries over to later
 * messages. onNewToken compares the new token with the one held in DatabaseHelper and records the
 * previous token. It then sends a device body through BundleActionSender, whose callbacks
 * onBundleActionSent and failureCall store the outcome.
 */
package com.valtevel.woworker.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.clubdecampo.k7.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.routing.ActivityRouter;
import com.valtevel.woworker.notify.NotificationFilter;
import com.valtevel.woworker.listeners.lifecycle.LifecycleDispatcher;
import com.valtevel.woworker.ui.splash.SplashActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests2.BundleActionSender;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Map;

public class FcmMessageListenerService extends FirebaseMessagingService implements BundleActionSender.Callback {

    /**
     * Every child notification and the summary get this group key, so the system bundles them
     * together.
     */
    String groupKey = g.b.a.a_2.a(-6526635432005887574L);
    /**
     * Messages posted so far, in arrival order. onMessageReceived replaces this list with the one
     * parsed from SharedPrefs, and showNotification saves it back as JSON.
     */
    private ArrayList<NotificationData> pendingNotifications = new ArrayList<>();

    /**
     * Removes every notification this app has posted. A SecurityException is only printed, so
     * message handling goes on.
     */
    private void cancelNotifications() {
        try {
            NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(g.b.a.a_2.a(-6526637296021694038L));
            notificationManager.cancelAll();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tap action, which opens SplashActivity with the payload fields as extras. The
     * flag extra is added only when flag is 1, and type and extra only when they are non-empty.
     */
    private PendingIntent buildPendingIntent(String key, String id, String url, String userId, int flag, String type, String extra, ChannelNotificationBuilder channelNotificationBuilder) {

        Intent resultIntent = new Intent(this.getApplicationContext(), SplashActivity.class);
        resultIntent.putExtra(g.b.a.a_2.a(-6526636982489081430L), id);
        resultIntent.putExtra(g.b.a.a_2.a(-6526637029733721686L), key);
        resultIntent.putExtra(g.b.a.a_2.a(-6526637051208558166L), url);
        resultIntent.putExtra(g.b.a.a_2.a(-6526637085568296534L), userId);
        resultIntent.putExtra(g.b.a.a_2.a(-6526637128517969494L), true);
        if (flag == 1) {
            resultIntent.putExtra(g.b.a.a_2.a(-6526637180057577046L), flag);
        }
        if (!TextUtils.isEmpty(type)) {
            resultIntent.putExtra(g.b.a.a_2.a(-6526637218712282710L), type);
        }
        if (!TextUtils.isEmpty(extra)) {
            resultIntent.putExtra(g.b.a.a_2.a(-6526637257366988374L), extra);
        }
        resultIntent.addFlags(605028352);

        PendingIntent resultPendingIntent;
        // An empty id is swapped for a fixed default string before it is parsed as the request
        // code.
        if (TextUtils.isEmpty(id)) {
            id = g.b.a.a_2.a(-6526637287431759446L);
        }
        // The request code comes from the id, or from the key when the id is not numeric
        try {
            // FLAG_ONE_SHOT lets the intent fire once, and the request code keeps intents for
            // different ids apart, e.g. id "42" gives request code 42. The fallback parses key,
            // which onMessageReceived has already required to be numeric through Integer.valueOf.
            resultPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(id), resultIntent, PendingIntent.FLAG_ONE_SHOT);
        } catch (NumberFormatException e) {
            resultPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(key), resultIntent, PendingIntent.FLAG_ONE_SHOT);

        }


        return resultPendingIntent;
    }

    /**
     * Rebuilds one child of the group from stored data, with its own tap intent, the given channel
     * and colour, and no sound, so re-posting the whole stack stays silent.
     */
    private Notification buildNotification(NotificationData data, ChannelNotificationBuilder channelNotificationBuilder, String channel, int notificationColor) {

        PendingIntent pendingIntent = buildPendingIntent(data.getKey(), data.getId(), data.getUrl(), data.getUserId(), data.getFlag(), data.getType(), data.getExtra(), channelNotificationBuilder);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(FcmMessageListenerService.this, channel);
        // Uses icon_noti on Lollipop and newer, and the launcher icon before that.
        mBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.icon_noti : R.mipmap.ic_launcher);
        mBuilder.setContentTitle(data.getTitle());
        mBuilder.setContentText(data.getMessage());
        mBuilder.setGroup(groupKey);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setColor(notificationColor);
        mBuilder.setSound(null);

        return mBuilder.build();
    }

    /**
     * Before Android O the same default channel id is always returned. From O on, a message with a
     * sound value gets one channel and a message without one gets another, since on O and later
     * sound belongs to the channel.
     */
    private String createChannelId(String sound) {
        String channelId = g.b.a.a_2.a(-6526636789215553110L);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = sound != null ? g.b.a.a_2.a(-6526636849345095254L) : g.b.a.a_2.a(-6526636909474637398L);
        }
        return channelId;
    }

    /**
     * Reads a colour string from SharedPrefs and parses it with Color.parseColor, e.g. "#FF0000"
     * gives 0xFFFF0000. A null or empty value keeps the opaque grey default, and a malformed
     * string makes parseColor throw IllegalArgumentException.
     */
    private int getNotificationColor() {
        String COLOR_CONFIG = SharedPrefs.getStringValue(getApplicationContext(), g.b.a.a_2.a(-6526636552992351830L));
        Log.d(g.b.a.a_2.a(-6526636608826926678L), g.b.a.a_2.a(-6526636668956468822L) + COLOR_CONFIG);
        int color = 0xff888888;
        if (COLOR_CONFIG != null && !TextUtils.isEmpty(COLOR_CONFIG)) {
            color = Color.parseColor(COLOR_CONFIG);
        }
        Log.d(g.b.a.a_2.a(-6526636699021239894L), g.b.a.a_2.a(-6526636759150782038L) + color);
        return color;
    }

    private void showNotification(String key, String title, String message, String id, String url, String userId, String sound, int notificationType, String type, String extra) {
        // Everything is cleared first, because the whole stack is rebuilt below from
        // pendingNotifications.
        cancelNotifications();

        // A message rejected by NotificationFilter returns before it is added to the pending list,
        // so it is neither shown nor saved.
        if (!NotificationFilter.validateAll(id, key, notificationType))
            return;

        NotificationManager notificationManager = (NotificationManager) getSystemService(g.b.a.a_2.a(-6526636157855360598L));

        String channel = createChannelId(sound);

        ChannelNotificationBuilder channelNotificationBuilder = new ChannelNotificationBuilder(this.getApplicationContext(), ActivityRouter.MODE_ALTERNATE);
        // This intent comes from the newest message and becomes the tap action of whatever is
        // posted under id 0.
        PendingIntent pendingIntent = buildPendingIntent(key, id, url, userId, notificationType, type, extra, channelNotificationBuilder);

        NotificationData newPendingNotification = new NotificationData(key, title, message, id, url, userId, sound, notificationType, type, extra);

        // The message is appended before the size check, so when the list starts empty it holds
        // one item and takes the single-notification branch.
        pendingNotifications.add(newPendingNotification);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notificationColor = getNotificationColor();
        NotificationCompat.Builder mBuilder;

        // Children are numbered from 1, which leaves id 0 for the summary or single notification.
        int notificationId = 0;

        if (pendingNotifications.size() > 1) {
            // Re-post every pending notification, then a group summary on id 0
            for (NotificationData pendingNotification : pendingNotifications) {
                // With three pending messages, for example, the children get ids 1, 2 and 3.
                notificationId++;
                // Children use a fixed channel id, not the sound-based channel chosen above.
                notificationManager.notify(notificationId, buildNotification(pendingNotification, channelNotificationBuilder, g.b.a.a_2.a(-6526636213689935446L), notificationColor));
            }


            // The list holds at least two items in this branch, so both lookups are in range. The
            // inbox preview shows only these two newest messages.
            NotificationData lastNotification = pendingNotifications.get(pendingNotifications.size() - 1);
            NotificationData secondToLastNotification = pendingNotifications.get(pendingNotifications.size() - 2);

            mBuilder = new NotificationCompat.Builder(FcmMessageListenerService.this, channel);
            mBuilder.setContentTitle(title);
            // The content text starts with the pending count, followed by a fixed string and a
            // localized word in lower case.
            mBuilder.setContentText(pendingNotifications.size() + g.b.a.a_2.a(-6526636286704379478L) + LanguageManager.getString(g.b.a.a_2.a(-6526636295294314070L)).toLowerCase());
            mBuilder.setSmallIcon(R.drawable.icon_noti);


            NotificationCompat.InboxStyle bigStyle = new NotificationCompat.InboxStyle();
            bigStyle.addLine(secondToLastNotification.getMessage());
            bigStyle.addLine(lastNotification.getMessage());

            bigStyle.setBigContentTitle(pendingNotifications.size() + g.b.a.a_2.a(-6526636351128888918L) + LanguageManager.getString(g.b.a.a_2.a(-6526636359718823510L)).toLowerCase());
            bigStyle.setSummaryText(LanguageManager.getString(g.b.a.a_2.a(-6526636415553398358L)));

            mBuilder.setStyle(bigStyle);

            mBuilder.setGroup(groupKey);
            mBuilder.setColor(notificationColor);
            mBuilder.setContentIntent(pendingIntent);
            // Marks this notification as the group summary, so the children that share groupKey
            // collapse under it.
            mBuilder.setGroupSummary(true);


        } else {
            // A lone message is shown expanded with its full text and is cancelled when tapped. It
            // gets no groupKey.
            mBuilder = new NotificationCompat.Builder(FcmMessageListenerService.this, channel);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setSmallIcon(R.drawable.icon_noti);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);

            mBuilder.setStyle(bigTextStyle);
            mBuilder.setAutoCancel(true);
            mBuilder.setColor(notificationColor);
            mBuilder.setContentIntent(pendingIntent);
        }

        // Only the summary or single notification plays the default sound, and only when the
        // message had a sound value. Children are always silent.
        if (sound != null) {
            mBuilder.setSound(defaultSoundUri);
        } else {
            mBuilder.setSound(null);
        }


        // On KitKat and older, everything is cancelled once more just before id 0 is posted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            notificationManager.cancelAll();
        }

        // Posting always uses id 0, so each message replaces the previous summary or single
        // notification.
        notificationManager.notify(0, mBuilder.build());

        // notifyCleared is run on the main looper, since Firebase calls onMessageReceived on a
        // background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LifecycleDispatcher.notifyCleared();
            }
        });

        Gson gson = new Gson();
        // Saves the whole list, new item included, under the same key that onMessageReceived
        // reads, so the next message sees it.
        SharedPrefs.putStringValue(getApplicationContext(), g.b.a.a_2.a(-6526636492862809686L), gson.toJson(pendingNotifications));
    }

    /**
     * BundleActionSender failure callback: stores false under a boolean preference.
     */
    @Override
    public void failureCall(HappyException he) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit().putBoolean(g.b.a.a_2.a(-6526637493590189654L), false).apply();
    }


    /**
     * Entry point for each FCM message. It reads fields from the data map, works out
     * notificationType, restores the pending list, and uses the notification payload when the data
     * map lacks a body or title.
     */
    @Override

    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(g.b.a.a_2.a(-6526635762718369366L), g.b.a.a_2.a(-6526635779898238550L));

        Map<String, String> data = remoteMessage.getData();
        String id = data.get(g.b.a.a_2.a(-6526635870092551766L));
        String key = data.get(g.b.a.a_2.a(-6526635917337192022L));
        String url = data.get(g.b.a.a_2.a(-6526635938812028502L));
        String userId = data.get(g.b.a.a_2.a(-6526635973171766870L));
        String type = data.get(g.b.a.a_2.a(-6526636016121439830L));
        String extra = data.get(g.b.a.a_2.a(-6526636054776145494L));
        String body = data.get(g.b.a.a_2.a(-6526636084840916566L));
        String title = data.get(g.b.a.a_2.a(-6526636106315753046L));
        String sound = data.get(g.b.a.a_2.a(-6526636132085556822L));

        // A message without a key is dropped, and a non-numeric key makes Integer.valueOf throw
        // NumberFormatException.
        if (key == null) return;
        int notificationType = Integer.valueOf(key);
        // Turns the key into a flag: key 8 gives 1 and any other key gives 0, e.g. "3" gives 0.
        // The flag goes to NotificationFilter and into the tap intent.
        notificationType = notificationType == 8 ? 1 : 0;

        // When a saved list exists it replaces the in-memory one, since a new service instance
        // starts with an empty list.
        String notificationsString = SharedPrefs.getStringValue(getApplicationContext(), g.b.a.a_2.a(-6526636492862809686L));
        if (!TextUtils.isEmpty(notificationsString)) {
            this.pendingNotifications = ResponseParser.parseFcmMessages(notificationsString);
        }

        // If either body or title is missing, the title, body and sound all come from the
        // notification payload. With no notification payload, nothing is shown.
        if (TextUtils.isEmpty(body) || TextUtils.isEmpty(title)) {
            if (remoteMessage.getNotification() != null) {
                body = remoteMessage.getNotification().getBody();
                showNotification(key, remoteMessage.getNotification().getTitle(), body, id, url, userId, remoteMessage.getNotification().getSound(), notificationType, type, extra);
            }
            return;
        }

        showNotification(key, title, body, id, url, userId, sound, notificationType, type, extra);
    }

    /**
     * Called with each new token. If SharedPrefs has no value under the key derived from
     * defaultKey, it returns before touching the stored tokens.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getApplicationContext());
        String defaultKey = databaseHelper.queryValue(TextBuilder.defaultTextEight());

        String oldKey = SharedPrefs.getStringValue(getApplicationContext(), g.b.a.a_2.a(-6526635565149873750L) + defaultKey);
        if (oldKey == null) return;

        String lastTokenDevice = databaseHelper.queryValue(TextBuilder.prefixIndex(defaultKey));
        String registeredForSend = databaseHelper.queryValue(TextBuilder.prefixPath(defaultKey));

        String registerDeviceKey = registeredForSend;
        // The current token is kept under prefixIndex and the previous one under prefixPath. On a
        // change, the old token moves to prefixPath and is sent as registerDeviceKey. When the
        // token is unchanged, nothing is written.
        if (lastTokenDevice == null) {
            // No token stored yet, save the new one
            databaseHelper.putValue(TextBuilder.prefixIndex(defaultKey), token);
            lastTokenDevice = token;
        } else if (!lastTokenDevice.equals(token)) {
            databaseHelper.putValue(TextBuilder.prefixIndex(defaultKey), token);
            databaseHelper.putValue(TextBuilder.prefixPath(defaultKey), lastTokenDevice);
            registerDeviceKey = lastTokenDevice;
            lastTokenDevice = token;
        }

        // When no previous token is known, a fixed default string is sent in its place.
        if (registerDeviceKey == null)
            registerDeviceKey = g.b.a.a_2.a(-6526635608099546710L);

        UserSession user = UserSession.loadUser(databaseHelper, getApplicationContext());
        // The request is sent only when a user loads; otherwise the token is only stored locally.
        if (user != null) {
            // isInvalid is true whenever any value is stored under that key, whatever its content.
            boolean isInvalid = databaseHelper.queryValue(g.b.a.a_2.a(-6526635612394514006L)) != null;

            String bodyRequest = RequestBodyBuilder.buildVersionedDeviceBody(user.getSessionId(), registerDeviceKey, lastTokenDevice, isInvalid, AppUtils.getVersionCode(getApplicationContext()), AppUtils.getSavedUserId(getBaseContext()));
            // This bundle carries the new token and defaultKey to onBundleActionSent.
            Bundle bundle = new Bundle();
            bundle.putString(g.b.a.a_2.a(-6526635668229088854L), token);
            bundle.putString(g.b.a.a_2.a(-6526635728358630998L), defaultKey);
            BundleActionSender.sendAction(bodyRequest, bundle, this);

        }

    }

    /**
     * Success callback: stores the bundle's token under prefixIndex of the bundle's email value,
     * then sets a boolean preference to true.
     */
    @Override
    public void onBundleActionSent(Bundle bundle) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getApplicationContext());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String email = bundle.getString(g.b.a.a_2.a(-6526637351856268886L));
        String lastToken = bundle.getString(g.b.a.a_2.a(-6526637386216007254L));
        databaseHelper.putValue(TextBuilder.prefixIndex(email), lastToken);
        sharedPreferences.edit().putBoolean(g.b.a.a_2.a(-6526637446345549398L), true).apply();
    }

}
