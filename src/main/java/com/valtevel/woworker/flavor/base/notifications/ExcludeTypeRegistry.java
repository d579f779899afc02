/*
 * Collects exclude types in insertion order. getExcludeTypes returns the live list itself, so
 * changes made through it show up here. createIntent returns null for every notification and user,
 * so callers must handle a null intent.
 */
package com.valtevel.woworker.flavor.base.notifications;

import android.app.Activity;
import android.content.Intent;

import com.valtevel.woworker.beans.ExcludeType;
import com.valtevel.woworker.beans.Notification;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

public class ExcludeTypeRegistry {
	private final ArrayList<ExcludeType> excludeTypes;
	
	public ExcludeTypeRegistry(Activity activity) {
		excludeTypes = new ArrayList<>();
	}
	
	public void addExcludeType(ExcludeType type) {
		excludeTypes.add(type);
	}
	
	public ArrayList<ExcludeType> getExcludeTypes() {
		return excludeTypes;
	}
	
	public Intent createIntent(Notification notification, UserSession currentUser) {
		return null;
	}
}
