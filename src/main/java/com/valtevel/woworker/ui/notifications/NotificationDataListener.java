/*
 * Callback that hands an updated NotificationList to its listener.
 */
package com.valtevel.woworker.ui.notifications;

import com.valtevel.woworker.model.NotificationList;

public interface NotificationDataListener {

	void onDataUpdated(NotificationList notificationData);
}
