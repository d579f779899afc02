/*
 * Splits a flat list of notifications into one NotificationBucket per area id, all built once in
 * the constructor. Notifications with a null or empty area id share a single fallback bucket whose
 * name comes from LanguageManager. Every bucket gets the same exclude list. getGroups then returns
 * the buckets as a new list.
 */
package com.valtevel.woworker.ui.notifications;

import android.text.TextUtils;

import com.valtevel.woworker.beans.ExcludeType;
import com.valtevel.woworker.beans.Notification;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationGrouper {

	/**
	 * A HashMap keeps no order, so the order of buckets from getGroups is unspecified.
	 */
	HashMap<String, NotificationBucket> groupsByArea = new HashMap<>();

	static {
		g.b.a.a_2.a(-6526522074934044246L);
	}

	public NotificationGrouper(ArrayList<Notification> notifications, ArrayList<ExcludeType> excludes) {

		for (Notification notification : notifications) {

			// Every area-less notification goes into one bucket under a fixed key, so three of
			// them make one bucket, not three.
			if (TextUtils.isEmpty(notification.getAreaId())) {
				if (groupsByArea.containsKey(g.b.a.a_2.a(-6526521963264894550L))) {
					groupsByArea.get(g.b.a.a_2.a(-6526521989034698326L)).groupNotification(notification);
				} else {
					NotificationBucket bucket = new NotificationBucket(
						LanguageManager.getString(g.b.a.a_2.a(-6526522014804502102L)),
						g.b.a.a_2.a(-6526522044869273174L),
						excludes
                    );
					bucket.groupNotification(notification);
					groupsByArea.put(g.b.a.a_2.a(-6526522049164240470L), bucket);
				}
			} else {
				if (groupsByArea.containsKey(notification.getAreaId())) {
					groupsByArea.get(notification.getAreaId()).groupNotification(notification);
				} else {
					NotificationBucket bucket = new NotificationBucket(
						notification.getAreaName(),
						notification.getAreaImage(),
						excludes
                    );
					bucket.groupNotification(notification);
					groupsByArea.put(notification.getAreaId(), bucket);
				}
			}
		}
	}

	public ArrayList<NotificationBucket> getGroups() {
		// A new list is built on each call, so callers can't add or remove buckets in the map
		// through it.
		return new ArrayList<>(groupsByArea.values());
	}
}
