/*
 * Callbacks a NotificationView uses to report user actions on a row: sound and disabled-row taps
 * together with the parent types, and changed enable, mute or expiration settings.
 */
package com.valtevel.woworker.customviews.notification_view;

import com.valtevel.woworker.beans.NotificationType;

public interface NotificationListener {

    void onSoundClick(NotificationType categoryType, NotificationType subCategoryType, NotificationType areaType, NotificationType myType);

    void onDisabledClick(NotificationType categoryType, NotificationType subCategoryType, NotificationType areaType, NotificationType myType);

    void onSettingChanged(NotificationType type, boolean enable, int muted, String expirationDate);
}
