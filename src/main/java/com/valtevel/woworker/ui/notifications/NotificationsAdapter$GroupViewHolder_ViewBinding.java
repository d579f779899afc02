/*
 * Binds the icon and title views of a notification group header into a
 * NotificationsAdapter.GroupViewHolder and clears them on unbind. Both ids resolve through
 * butterknife.R, which is imported here in place of the app's R class.
 */
package com.valtevel.woworker.ui.notifications;

import android.view.View;
import android.widget.ImageView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class NotificationsAdapter$GroupViewHolder_ViewBinding implements Unbinder {
	private NotificationsAdapter.GroupViewHolder target;

	public NotificationsAdapter$GroupViewHolder_ViewBinding(NotificationsAdapter.GroupViewHolder target, View source) {
		this.target = target;

		target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextViewCF.class);
	}

	@Override
	public void unbind() {
		NotificationsAdapter.GroupViewHolder target = this.target;
		// Unbinding twice throws rather than repeating the clear.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.icon = null;
		target.title = null;
	}
}
