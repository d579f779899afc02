/*
 * Wires the views of a NotificationListFragment's inflated layout into its fields and clears them
 * again. The constructor looks up each view by id within the given root and assigns it with its
 * expected type. unbind nulls those same fields and drops the target, so it can run only once per
 * binding.
 */
package com.valtevel.woworker.ui.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.android.swipe.allen.expandablelistview.SwipeMenuExpandableListView;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.button_happy.ButtonView;

public class NotificationListFragment_ViewBinding implements Unbinder {
	private NotificationListFragment target;

	public NotificationListFragment_ViewBinding(NotificationListFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field, if the id is missing or the view has
		// another type, so the layout and the field types must stay in step.
		target.listNotifications = Utils.findRequiredViewAsType(source, R.id.listNotifications, "field 'listNotifications'",
																SwipeMenuExpandableListView.class);
		target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
		target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.emptyIcon, "field 'emptyIcon'", ImageView.class);
		target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextViewCF.class);
		target.btReadAll = Utils.findRequiredViewAsType(source, R.id.button_read_all, "field 'btReadAll'", ButtonView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'refreshLayout'",
																	  SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		NotificationListFragment target = this.target;
		// A second unbind fails here instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listNotifications = null;
		target.emptyView = null;
		target.emptyIcon = null;
		target.emptyText = null;
		target.btReadAll = null;
		target.refreshLayout = null;
	}
}
