/*
 * Turns a push notification's extras bundle into navigation. handle parses the bundle into fields,
 * then checks that the push targets the current user by user id or company id. Matching pushes are
 * routed by type in openTarget. Blocked types go to PushActionLauncher, empty or "0" does nothing,
 * and five listed types go to the listener when interception is on. Every other type starts the
 * activity the router resolves. Pushes for someone else are reported through onPushFailed.
 */
package com.valtevel.woworker.fcm.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.fcm.ChannelNotificationBuilder;
import com.valtevel.woworker.routing.ActivityRouter;

import obfuscation.text.decoder.StringDecryptor;

public class PushHandler {

    private final Activity activity;
    private final PushListener listener;
    /**
     * Must be non-null with a company before handle is called; setUser replaces it.
     */
    private UserSession user;

    private String notificationId;
    private String type;
    private String senderId;
    private String targetId;
    private String extra;
    private String extraData;

    private int flag;
    private boolean interceptEnabled;

    private final ChannelNotificationBuilder router;

    public PushHandler(UserSession user, Activity activity, PushListener listener, boolean interceptEnabled) {
        this.user = user;
        this.listener = listener;
        this.activity = activity;
        this.router = new ChannelNotificationBuilder(activity, ActivityRouter.MODE_COMPACT);

        this.interceptEnabled = interceptEnabled;
    }

    /**
     * A missing key gives the fixed fallback, but a key that is present with a null value gives
     * null.
     */
    private String getBundleString(Bundle extras, String key) {
        String fallback = StringDecryptor.decrypt(-6526634792055760470L);
        return extras.containsKey(key) ? extras.getString(key) : fallback;
    }

    private boolean matchesCurrentUser() {
        return user.getId().equals(senderId) || user.getCompany().getId().equals(targetId);
    }

    private void parseBundle(Bundle extras) {
        notificationId = getBundleString(extras, StringDecryptor.decrypt(-6526634336789227094L));
        type = getBundleString(extras, StringDecryptor.decrypt(-6526634384033867350L));
        senderId = getBundleString(extras, StringDecryptor.decrypt(-6526634405508703830L));
        targetId = getBundleString(extras, StringDecryptor.decrypt(-6526634439868442198L));
        extra = getBundleString(extras, StringDecryptor.decrypt(-6526634482818115158L));
        extraData = getBundleString(extras, StringDecryptor.decrypt(-6526634521472820822L));

        flag = 0;
        // A non-empty type must be numeric, or Integer.valueOf throws; "8" sets flag to 1, and any
        // other type leaves it 0.
        if (!TextUtils.isEmpty(type)) {
            if (Integer.valueOf(type) == 8) {
                flag = 1;
            }
        }

        // When this alternate key is present, its value replaces the extra read above.
        if (extras.containsKey(StringDecryptor.decrypt(-6526634551537591894L))) {
            extra = getBundleString(extras, StringDecryptor.decrypt(-6526634603077199446L));
        }

        // "-1" marks an absent extra; openTarget then leaves it out of the destination intent.
        if (TextUtils.isEmpty(extra)) {
            extra = String.valueOf(-1);
        }

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).logCrashKey(StringDecryptor.decrypt(-6526634654616806998L), StringDecryptor.decrypt(-6526634710451381846L) + type + StringDecryptor.decrypt(-6526634740516152918L) + targetId);
        }
    }

    public void handle(Bundle extras) {
        parseBundle(extras);

        // Matches when the sender id equals the user id or the target id equals the user's company
        // id; on failure those two values become the listener's userId and companyId.
        if (matchesCurrentUser()) {
            launch();
        } else if (listener != null) {
            listener.onPushFailed(senderId, targetId);
        }
    }

    public void launch() {
        openTarget(notificationId, extra, type, flag, extraData);
    }

    public void openTarget(String notificationId, String extra, String type, int flag, String extraData) {

        if (type != null) {

            // Checked before the empty and "0" test, so a blocked type goes to the launcher
            // whatever its value.
            if (router.isBlocked(type)) {
                PushActionLauncher launcher = new PushActionLauncher(activity, user);
                launcher.handle(type, notificationId);
            } else if (TextUtils.isEmpty(type) || Integer.parseInt(type) == 0) {
                return;
            } else if (interceptEnabled && (4 == Integer.parseInt(type) || 5 == Integer.parseInt(type) || 7 == Integer.parseInt(type) ||
                    9 == Integer.parseInt(type) || 15 == Integer.parseInt(type))) {
                if (listener != null) {
                    listener.onPushOpened(type, notificationId, extra);
                }
            } else {
                final Intent destination = router.resolve(type);

                destination.putExtra(StringDecryptor.decrypt(-6526634113450927702L), notificationId);
                destination.putExtra(StringDecryptor.decrypt(-6526634160695567958L), type);
                destination.putExtra(StringDecryptor.decrypt(-6526634182170404438L), user.getId());

                // For example, an extra of "-1" is not added, but "42" is.
                if (!String.valueOf(-1).equals(extra)) {
                    destination.putExtra(StringDecryptor.decrypt(-6526634216530142806L), extra);
                }

                if (flag == 1) {
                    destination.putExtra(StringDecryptor.decrypt(-6526634268069750358L), flag);
                }

                if (!TextUtils.isEmpty(extraData)) {
                    destination.putExtra(StringDecryptor.decrypt(-6526634306724456022L), extraData);
                }

                // The numeric type is the request code, so a type "12" push returns to
                // onActivityResult with 12.
                activity.startActivityForResult(destination, Integer.parseInt(type));
            }
        }
    }

    public void setUser(UserSession user) {
        this.user = user;
    }
}
