/*
 * Feeds a swipeable expandable list in which each group is a NotificationBucket and each child is
 * one NotificationGroup from that bucket, drawn from its first notification. Group headers show
 * the bucket name and an icon, falling back to the company home icon or a bundled drawable. Child
 * rows show the text as HTML, an unread dot, a relative date, images and a "more" badge whose taps
 * go to NotificationActionListener. Views are recycled through holders stored as view tags, and
 * setGroups swaps the whole bucket list.
 */
package com.valtevel.woworker.ui.notifications;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.android.swipe.allen.expandablelistview.SwipeMenuExpandableListAdapter;
import com.valtevel.woworker.beans.Notification;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

public class NotificationsAdapter extends SwipeMenuExpandableListAdapter {

	/**
	 * One AQuery instance serves every row. Each load first targets a view with id() and then
	 * loads into it with image(), so the two calls must stay paired.
	 */
	private final com.androidquery.AQuery imageLoader;
	private final UserSession session;

	private ArrayList<NotificationBucket> groups;
	private Context context;
	private final NotificationActionListener listener;

	public NotificationsAdapter(Context context, ArrayList<NotificationBucket> groups, UserSession session, NotificationActionListener listener) {
		this.context = context;
		this.groups = groups;
		this.imageLoader = new com.androidquery.AQuery(context);
		this.session = session;
		this.listener = listener;
	}

	public class ChildViewHolder {

		@BindView(R.id.image) ImageView image;
		@BindView(butterknife.R.id.icon) ImageView icon;
		@BindView(butterknife.R.id.text) TextViewCF text;
		@BindView(R.id.date) TextViewCF date;
		@BindView(R.id.unread) View unread;
		@BindView(R.id.more) TextView moreNotification;

		public ChildViewHolder(View rootView) {
			ButterKnife.bind(this, rootView);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are the NotificationGroups inside the bucket at groupPosition. A position out
		// of range throws from ArrayList.get.
		return groups.get(groupPosition).getGroups().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds reports false, so ids shift whenever the lists
		// change.
		return childPosition;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Rows split into two types by the read flag of their first notification: 1001 for read,
		// 1002 for unread.
		NotificationGroup notificationGroup = (NotificationGroup) getChild(groupPosition, childPosition);
		if (notificationGroup.getFirst().isRead()) {
			return 1001;
		}
		return 1002;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getGroups().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public com.valtevel.android.swipe.allen.expandablelistview.ContentViewWrapper getChildContentView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Only the group's first notification is drawn; getLastIndex decides the more badge.
		NotificationGroup child = (NotificationGroup)getChild(groupPosition, childPosition);
		final Notification notification = child.getFirst();

		// With a null first notification nothing is bound, and convertView is wrapped as it came
		// in, even if it is null.
		if (notification != null) {

			ChildViewHolder holder;

			if (convertView == null) {

				LayoutInflater infalInflater =
					(LayoutInflater) context.getSystemService(g.b.a.a_2.a(-6526520631825032790L));


				convertView = infalInflater.inflate(R.layout.option_notification, null);

				holder = new ChildViewHolder(convertView);
				// The holder rides on the view's tag, so a recycled convertView skips the id
				// lookups.
				convertView.setTag(holder);

			} else {
				holder = (ChildViewHolder)convertView.getTag();
			}

			// From API 24 on, fromHtml takes a mode flag; LEGACY is passed there, and older levels
			// use the one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				holder.text.setText(Html.fromHtml(notification.getText(), Html.FROM_HTML_MODE_LEGACY));
			} else { holder.text.setText(Html.fromHtml(notification.getText())); }

			if (notification.isRead()) {
				// Recycled rows carry their previous state, so both branches set the dot's
				// visibility explicitly.
				holder.unread.setVisibility(View.GONE);
			} else {
				holder.unread.setVisibility(View.VISIBLE);
				holder.unread.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
			}

			// For example, a getLastIndex of 3 shows the badge with "3" put into the localized
			// text; 0 or less hides it.
			int more = child.getLastIndex();
			if (more > 0) {
				holder.moreNotification.setVisibility(View.VISIBLE);
				holder.moreNotification.setText(
					WorkerUtils.replaceOrDefault(
						LanguageManager.getString(g.b.a.a_2.a(-6526520700544509526L)),
						String.valueOf(more)));

				holder.moreNotification.getBackground().setColorFilter(
					WorkerUtils.withAlpha(context.getResources().getColor(R.color.colorBlack), .3f),
					PorterDuff.Mode.SRC_ATOP);

				holder.moreNotification.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The tap reports the first notification's action, area and destination,
						// captured when the row was bound.
						listener.onNotificationAction(notification.getAction(), notification.getAreaId(), notification.getDestinationId());
					}
				});

			} else {
				holder.moreNotification.setVisibility(View.GONE);
				// Clearing the listener keeps a recycled row from firing the previous row's
				// notification.
				holder.moreNotification.setOnClickListener(null);
			}

			holder.date.setText(DateUtils.formatRelativeTime(notification.getDateUtc()));

			// id() selects holder.image as the target. The two booleans are AQuery's memory-cache
			// and file-cache flags.
			imageLoader.id(holder.image);
			imageLoader.image(UrlUtils.rewriteImageUrl(notification.getImage(), g.b.a.a_2.a(-6526520752084117078L)), true, true);

			if (notification.getIcon() != null) {
				holder.icon.setVisibility(View.VISIBLE);
				// The extension is everything after the last occurrence of the marker, lowercased.
				// With no marker, lastIndexOf gives -1, so the whole string is used.
				String gifType = notification.getIcon().substring(notification.getIcon().lastIndexOf(g.b.a.a_2.a(-6526520777853920854L)) + 1).toLowerCase();
				// A matching extension is loaded with Glide into a DrawableImageViewTarget; any
				// other is loaded by AQuery after its URL is rewritten.
				if (gifType.equals(g.b.a.a_2.a(-6526520786443855446L))) {
					com.bumptech.glide.request.target.DrawableImageViewTarget target = new com.bumptech.glide.request.target.DrawableImageViewTarget(holder.icon);
					GlideUtils.forContext(context).load(notification.getIcon()).into(target);
				} else {
					imageLoader.id(holder.icon);
					imageLoader.image(UrlUtils.rewriteImageUrl(notification.getIcon(), g.b.a.a_2.a(-6526520803623724630L)), true, true);
				}
			} else {
				holder.icon.setVisibility(View.GONE);
			}
		}

		return new com.valtevel.android.swipe.allen.expandablelistview.ContentViewWrapper(convertView, true);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean isChildSwipeable(int groupPosition, int childPosition) {
		// Children can be swiped, but group headers never are.
		return true;
	}

	@Override
	public boolean isGroupSwipeable(int groupPosition) {
		return false;
	}

	public class GroupViewHolder {

		@BindView(butterknife.R.id.icon) ImageView icon;
		@BindView(butterknife.R.id.title) TextViewCF title;

		public GroupViewHolder(View rootView) {
			ButterKnife.bind(this, rootView);
		}
	}

	@Override
	public com.valtevel.android.swipe.allen.expandablelistview.ContentViewWrapper getGroupContentView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final NotificationBucket bucket = (NotificationBucket) getGroup(groupPosition);
		GroupViewHolder holder;

		if (convertView == null) {

			LayoutInflater infalInflater =
				(LayoutInflater) context.getSystemService(g.b.a.a_2.a(-6526520511565948502L));
			convertView = infalInflater.inflate(R.layout.group_notification, null);

			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (GroupViewHolder)convertView.getTag();
		}

		holder.title.setText(bucket.getName());

		// With no category, the icon is the company home icon, or the bundled home drawable when
		// that is empty, tinted in the primary color.
		if (TextUtils.isEmpty(bucket.getCategory())) {
			if (TextUtils.isEmpty(session.getCompany().getHomeIcon())) {
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.grouppickercell_icon_home));
			} else {
				imageLoader.id(holder.icon);
				imageLoader.image(UrlUtils.rewriteImageUrl(session.getCompany().getHomeIcon(), g.b.a.a_2.a(-6526520580285425238L)), true, true);
			}
			holder.icon.setColorFilter(WorkerUtils.primaryColor);
		} else {
			imageLoader.id(holder.icon);
			imageLoader.image(UrlUtils.rewriteImageUrl(bucket.getCategory(), g.b.a.a_2.a(-6526520606055229014L)), true, true);
			// Category icons keep their own colors, so a tint left on a recycled header is
			// cleared.
			holder.icon.setColorFilter(null);
		}

		return new com.valtevel.android.swipe.allen.expandablelistview.ContentViewWrapper(convertView, true);
	}

	public void setGroups(ArrayList<NotificationBucket> groups) {
		// The list is stored by reference, so later changes to it show after the next notify.
		this.groups = groups;
		notifyDataSetChanged();
	}
}
