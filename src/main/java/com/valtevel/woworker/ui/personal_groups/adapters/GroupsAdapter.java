/*
 * RecyclerView adapter that shows CompanyArea rows and, only while a footer click listener is set,
 * one extra footer row after the last item. Each inflated row gets the click listener from the
 * constructor and carries its CompanyArea as the view tag, so the listener can tell which area was
 * tapped. The loading flag animates the footer text and blocks footer clicks. setItems replaces
 * the contents in place and clears loading.
 */
package com.valtevel.woworker.ui.personal_groups.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import security.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.HashSet;

public class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private ArrayList<CompanyArea> items;
	/**
	 * When true, an empty relative time is replaced by the description, and the last-message line
	 * is left untouched.
	 */
	private final boolean showDetails;
	private final AQuery imageLoader;
	/**
	 * Used only to tell whether the last message was written by the current user.
	 */
	private final UserSession presenter;

	private View.OnClickListener itemClickListener;
	/**
	 * Whether this is set alone decides if a footer row exists and where it sits.
	 */
	private View.OnClickListener footerClickListener;

	private boolean loading = false;

	public GroupsAdapter(Context context, UserSession presenter, ArrayList<CompanyArea> items, boolean showDetails, View.OnClickListener listener) {
		this.items = items;
		this.context = context;
		this.presenter = presenter;
		this.showDetails = showDetails;
		imageLoader = new AQuery(this.context);
		this.itemClickListener = listener;
	}

	private boolean isFooterPosition(int position) {
		// The footer sits one past the last item: with 5 items it is at position 5.
		return footerClickListener != null && position == items.size();
	}

	public void setFooterClickListener(View.OnClickListener listener) {
		this.footerClickListener = listener;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// 5 items plus a footer listener give a count of 6.
		int count = items.size();
		if (footerClickListener != null) {
			count++;
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		if (isFooterPosition(position)) {
			// Type 2 is the footer and type 1 is a normal row; onCreateViewHolder inflates by the
			// same numbers.
			return 2;
		}

		return 1;
	}

	public void setItems(ArrayList items) {
		// Compared as sets, so the list is left alone when only order or duplicates differ: [A, B]
		// against [B, A] keeps [A, B]. This relies on CompanyArea equals and hashCode, and it
		// refills the adapter's own list object.
		if (!new HashSet<>(this.items).equals(new HashSet<>(items))) {
			this.items.clear();
			this.items.addAll(items);
		}

		this.loading = false;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
		if (holder1 instanceof AppViewHolder) {
			AppViewHolder holder = (AppViewHolder) holder1;
			// The tag lets the shared row click listener recover this area from the clicked view.
			holder.setTag(items.get(position));
			CompanyArea area = items.get(position);
			holder.name.setText(area.getName());
			String lastPublication = DateUtils.formatRelativeTime(area.getDatetimeUtc());
			// The second line is shown with TOP gravity when it has text, either the relative time
			// or, with showDetails, a non-empty description. Otherwise it is hidden and the row
			// content is centred vertically.
			if (TextUtils.isEmpty(lastPublication)) {
				if (showDetails) {
					holder.date.setText(area.getDescription());
					if (area.getDescription() != null) {
						if (area.getDescription().length() > 0) {
							holder.date.setVisibility(View.VISIBLE);
							holder.layoutContainer.setGravity(Gravity.TOP);
						} else {
							holder.date.setVisibility(View.GONE);
							holder.layoutContainer.setGravity(Gravity.CENTER_VERTICAL);
						}
					} else {
						holder.date.setVisibility(View.GONE);
						holder.layoutContainer.setGravity(Gravity.CENTER_VERTICAL);
					}
				} else {
					holder.date.setVisibility(View.GONE);
					holder.layoutContainer.setGravity(Gravity.CENTER_VERTICAL);
				}
			} else {
				holder.date.setVisibility(View.VISIBLE);
				holder.date.setText(lastPublication);
				holder.layoutContainer.setGravity(Gravity.TOP);
			}

			if (!showDetails) {
				if (!TextUtils.isEmpty(area.getLastMessage())) {
					StringDecryptor.decrypt(-6526456885920425558L);
					String message;
					// The current user's own messages get a localized prefix, and individual
					// conversations show the text alone. Other messages are prefixed with the
					// sender's name.
					if (area.getUserIdLastMessage().equals(presenter.getId()))
						message = LanguageManager.getString(StringDecryptor.decrypt(-6526456890215392854L)) + StringDecryptor.decrypt(-6526456907395262038L) + area.getLastMessage();
					else if (area.isIndividual())
						message = area.getLastMessage();
					else
						message = area.getUserNameLastMessage() + StringDecryptor.decrypt(-6526456920280163926L) + area.getLastMessage();
					holder.lastMessage.setText(message);
					holder.lastMessage.setVisibility(View.VISIBLE);
				} else {
					holder.lastMessage.setVisibility(View.GONE);
				}
			}

			// The badge is tinted with the primary colour and hidden for zero or negative counts.
			if (area.getNumComments() > 0) {
				holder.count.setVisibility(View.VISIBLE);
				holder.count.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
				holder.count.setText(String.valueOf(area.getNumComments()));
			} else {
				holder.count.setVisibility(View.GONE);
			}

			// AQuery's id selects the target view and image loads into it, so the two calls must
			// stay paired and in order. The two true flags turn on memory and file caching.
			imageLoader.id(holder.image);
			imageLoader.image(UrlUtils.rewriteImageUrl(area.getIcon(), StringDecryptor.decrypt(-6526456933165065814L)), true, true);

			// An availability of 0 hides the indicator, and any other value is mapped to an icon.
			if (area.getUserAvailability() != 0) {
				Drawable availabilityIcon = AppUtils.getCoworkerAvailabilityIcon(this.context, area.getUserAvailability());
				holder.userAvailability.setVisibility(View.VISIBLE);
				imageLoader.id(holder.userAvailability);
				imageLoader.image(availabilityIcon);
			} else {
				holder.userAvailability.setVisibility(View.GONE);
			}

			// The tint is applied on every bind, and only the visibility follows the recommended
			// flag.
			holder.recommended.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

			if (area.isRecommendedGroup()) {
				holder.recommended.setVisibility(View.VISIBLE);
			} else {
				holder.recommended.setVisibility(View.GONE);
			}
		} else if (holder1 instanceof FooterHolder) {
			FooterHolder holder = (FooterHolder) holder1;
			holder.itemView.setOnClickListener((v) -> {
				// Footer taps are ignored while loading.
				if (!loading) {
					if (footerClickListener != null) {
						footerClickListener.onClick(v);
					}
				}
			});

			holder.text.setTextColor(WorkerUtils.primaryColor);

			if (footerClickListener == null) {
				if (items.size() > 0) {
					holder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526456958934869590L)));
				} else {
					holder.text.setText(StringDecryptor.decrypt(-6526457010474477142L));
				}
			} else {
				if (loading) {
					// The first text appears after 300 ms and the text then changes every 600 ms,
					// cycling through three texts: 1 at 300 ms, 2 at 900 ms, 3 at 1500 ms, and 1
					// again at 2100 ms. The runnable stops rescheduling once loading is false.
					Handler h = new Handler();

					h.postDelayed(new Runnable() {
						int counter = 0;

						@Override
						public void run() {
							counter++;

							if (loading) {
								if (counter == 1) {
									holder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526457057719117398L)) + StringDecryptor.decrypt(-6526457092078855766L));
								} else if (counter == 2) {
									holder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526457100668790358L)) + StringDecryptor.decrypt(-6526457135028528726L));
								} else if (counter == 3) {
									holder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526457147913430614L)) + StringDecryptor.decrypt(-6526457182273168982L));
								}

								if (counter == 3) {
									counter = 0;
								}

								h.postDelayed(this, 600);
							}
						}
					}, 300);
				} else {
					holder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526457014769444438L)));
				}
			}
		}
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 2 inflates the footer layout. Every other type inflates a group row that shares the
		// constructor's click listener.
		if (viewType == 2) {
			View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_recyclerview, parent, false);
			return new FooterHolder(footerView);
		} else {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_group, parent, false);
			v.setOnClickListener(this.itemClickListener);

			return new AppViewHolder(v);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the footer's text view, bound by Butter Knife from the inflated footer layout.
	 */
	public static class FooterHolder extends RecyclerView.ViewHolder {

		@BindView(butterknife.R.id.text)
		TextViewCF text;

		private final View itemView;

		public FooterHolder(View itemView) {
			super(itemView);

			this.itemView = itemView;
			ButterKnife.bind(this, itemView);
		}

	}

	/**
	 * Its fields are filled by ButterKnife.bind through the generated AppViewHolder binding class.
	 */
	public static class AppViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.imagegroup)
		ImageView image;
		@BindView(R.id.recommended)
		ImageView recommended;
		@BindView(R.id.namegroup)
		TextViewCF name;
		@BindView(R.id.dategroup)
		TextViewCF date;
		@BindView(R.id.count_msg)
		TextViewCF count;
		@BindView(R.id.lastMessage)
		TextViewCF lastMessage;
		@BindView(R.id.layout_container)
		LinearLayout layoutContainer;
		@BindView(R.id.user_availability)
		ImageView userAvailability;

		private final View itemView;

		public AppViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Stores the tag on the row's root view, which is the view the click listener receives.
		 */
		public void setTag(Object tag) {
			itemView.setTag(tag);
		}

	}

}
