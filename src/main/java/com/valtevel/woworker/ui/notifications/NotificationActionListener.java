/*
 * Receives the action code, area id and destination id of a tapped notification.
 */
package com.valtevel.woworker.ui.notifications;

public interface NotificationActionListener {

	void onNotificationAction(int action, String areaId, String destinationId);
}
