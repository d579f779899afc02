/*
 * Filters a user list for display: a user is kept only if visible to the viewer and, unless
 * showHidden is set, not hidden.
 */
package com.valtevel.woworker.flavor.base.users;

import android.app.Activity;

import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.customviews.button_happy.ButtonView;

import java.util.ArrayList;

public class VisibilityFilterBase {
	protected final boolean showHidden;
	
	public VisibilityFilterBase(Activity activity, boolean showHidden) {
		this.showHidden = showHidden;
	}
	
	public boolean isAvailable() {
		return true;
	}
	
	public ArrayList<UserInfo> filterVisibleUsers(ArrayList<UserInfo> users) {
		ArrayList<UserInfo> visibleUsers = new ArrayList<>();
		for (UserInfo user : users) {
			// With showHidden true only the visibility check applies. The input list is left
			// unchanged and a new list is returned, which is empty when no user passes.
			if (user.isVisibleToUser() && (showHidden || !user.isHidden())) {
				visibleUsers.add(user);
			}
		}
		return visibleUsers;
	}
	
	public ButtonView createButton(String id) {
		return null;
	}
}
