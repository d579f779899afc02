/*
 * Binds the six views of one notification row into a NotificationsAdapter.ChildViewHolder and
 * releases them on unbind. Each lookup is by id within the row's root view. The icon and text ids
 * come from butterknife.R rather than the app's R, so the row layout must use those ids. unbind
 * nulls the same six fields and can run only once.
 */
package com.valtevel.woworker.ui.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class NotificationsAdapter$ChildViewHolder_ViewBinding implements Unbinder {
	private NotificationsAdapter.ChildViewHolder target;

	public NotificationsAdapter$ChildViewHolder_ViewBinding(NotificationsAdapter.ChildViewHolder target, View source) {
		this.target = target;

		target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
		target.icon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'icon'", ImageView.class);
		target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextViewCF.class);
		target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextViewCF.class);
		// unread is bound as a plain View, so any view type in the layout fits it.
		target.unread = Utils.findRequiredView(source, R.id.unread, "field 'unread'");
		target.moreNotification = Utils.findRequiredViewAsType(source, R.id.more, "field 'moreNotification'", TextView.class);
	}

	@Override
	public void unbind() {
		NotificationsAdapter.ChildViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.image = null;
		target.icon = null;
		target.text = null;
		target.date = null;
		target.unread = null;
		target.moreNotification = null;
	}
}
