/*
 * PushHandler's callbacks for intercepted push types and pushes for another user.
 */
package com.valtevel.woworker.fcm.push;

public interface PushListener {
    void onPushOpened(String messageType, String messageId, String extra);

    void onPushFailed(String userId, String companyId);
}
