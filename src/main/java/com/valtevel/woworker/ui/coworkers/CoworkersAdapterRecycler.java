/*
 * Backs a RecyclerView that lists coworkers followed by one footer row. Positions below the list
 * size are coworker rows (view type 1), and the position equal to the size is the footer (view
 * type 2). The footer's text and click depend on footerClickListener and isLoading. Each coworker
 * row shows an avatar, a bolded name with a publication count, delegations, a follow, block or
 * selection icon, an admin badge and an availability icon, each chosen from the coworker, the
 * current user and listType. replaceCoworkers mutates the list passed in by the caller, and the
 * state setters call notifyDataSetChanged so every visible row is rebound.
 */
package com.valtevel.woworker.ui.coworkers;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

public class CoworkersAdapterRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ArrayList<Coworker> coworkers;
    private UserSession currentUser;
    private Activity activity;
    private View.OnClickListener itemClickListener;
    /**
     * Chooses the trailing icon for unblocked coworkers: types 0, 3 and 5 get the follow toggle,
     * type 4 the selection check, and any other value no icon.
     */
    private final int listType;
    private boolean followEnabled;
    private boolean showDelegation;
    private View.OnClickListener footerClickListener;
    private View.OnClickListener followClickListener;
    private AQuery imageLoader;
    /**
     * While true, the footer cycles through loading texts and ignores clicks; it is reset to false
     * by setSelectedIds and replaceCoworkers.
     */
    private boolean isLoading;
    /**
     * Ids of coworkers shown with a check mark when listType is 4.
     */
    private ArrayList<String> selectedIds;

    public CoworkersAdapterRecycler(Activity activity, ArrayList<Coworker> coworkers, int type, boolean followEnabled, boolean showDelegation, View.OnClickListener followClickListener, UserSession currentUser, View.OnClickListener footerClickListener, boolean isLoading) {
        this.coworkers = coworkers;
        this.listType = type;
        this.activity = activity;
        this.imageLoader = new AQuery(activity);
        this.followEnabled = followEnabled;
        this.followClickListener = followClickListener;
        this.showDelegation = showDelegation;
        this.currentUser = currentUser;
        this.footerClickListener = footerClickListener;
    }

    /**
     * Block type 1 gets the muted icon and every other value the blocked icon. The callers in this
     * class reach this method only when blockType is not 0.
     */
    private void setBlockIcon(CoworkersAdapterRecycler.ItemHolder holder, Coworker coworker) {
        int imageId;
        if (coworker.getBlockType() == 1) {
            imageId = R.drawable.coworker_icon_muted;
        } else {
            imageId = R.drawable.coworker_icon_blocked;
        }
        holder.follow.setVisibility(View.VISIBLE);
        holder.follow.setImageResource(imageId);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still has a count of 1, with the footer
        // at position 0.
        return coworkers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return 2;
        }
        return 1;
    }

    /**
     * The footer sits just after the last coworker; with 3 coworkers, positions 0 to 2 are items
     * and 3 is the footer.
     */
    private boolean isFooterPosition(int position) {
        return position == coworkers.size();
    }

    public void setSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;
        this.isLoading = false;
        // Rebinds every row so the check icons of list type 4 follow the new selection.
        notifyDataSetChanged();
    }

    /**
     * Copies into the existing list object instead of swapping references, so the list first
     * handed to the constructor stays the backing store.
     */
    public void replaceCoworkers(ArrayList<Coworker> coworkers) {
        this.coworkers.clear();
        this.coworkers.addAll(coworkers);
        this.isLoading = false;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public void setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no footer listener the footer shows a fixed text. With a listener it shows animated
        // loading texts while isLoading is true, and a static label otherwise.
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            footer.text.setTextColor(WorkerUtils.primaryColor);
            if (footerClickListener == null) {
                footer.text.setText(LanguageManager.getString(g.b.a.a_2.a(-6526498547103196758L)));
            } else {
                if (isLoading) {
                    // A Handler on the binding thread's looper first runs after 300 ms and then
                    // every 600 ms. Each run raises count through 1, 2 and 3 and shows a matching
                    // text. The loop stops rescheduling as soon as isLoading is false at a tick.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        int count = 0;

                        @Override
                        public void run() {
                            count++;
                            if (isLoading) {
                                if (count == 1) {
                                    footer.text.setText(LanguageManager.getString(g.b.a.a_2.a(-6526498405369275990L)) + g.b.a.a_2.a(-6526498439729014358L));
                                } else if (count == 2) {
                                    footer.text.setText(LanguageManager.getString(g.b.a.a_2.a(-6526498448318948950L)) + g.b.a.a_2.a(-6526498482678687318L));
                                } else if (count == 3) {
                                    footer.text.setText(LanguageManager.getString(g.b.a.a_2.a(-6526498495563589206L)) + g.b.a.a_2.a(-6526498529923327574L));
                                }
                                // Reset after the third text, so the next tick raises count to 1
                                // and the cycle repeats.
                                if (count == 3) {
                                    count = 0;
                                }
                                handler.postDelayed(this, 600);
                            }
                        }
                    }, 300);
                } else {
                    footer.text.setText(LanguageManager.getString(g.b.a.a_2.a(-6526498598642804310L)));
                }
            }
        } else if (holder instanceof ItemHolder) {
            ItemHolder item = (ItemHolder) holder;
            // The position maps straight to a list index because the footer is always last.
            Coworker coworker = coworkers.get(position);
            // The row view's tag holds the coworker, so a listener set on the row can get it from
            // the clicked view's tag.
            item.setTag(coworker);
            imageLoader.id(item.image);
            // AQuery's image call with both flags true allows memory and file caching of the
            // avatar.
            imageLoader.image(UrlUtils.rewriteImageUrl(coworker.getImage(), g.b.a.a_2.a(-6526498641592477270L)), true, true);
            // The name is always the text's prefix. When there are publications, a separator, the
            // count and a lower-cased label are appended after it.
            String text = coworker.getCompleteName();
            if (coworker.getNumberPublications() > 0)
                text = text + g.b.a.a_2.a(-6526498667362281046L) + coworker.getNumberPublications() + g.b.a.a_2.a(-6526498675952215638L) + LanguageManager.getString(g.b.a.a_2.a(-6526498684542150230L)).toLowerCase();
            SpannableString spannableString = new SpannableString(text);
            // Bold spans only the name. For example, a name of length 3 is bold on 0 to 3, and
            // with publications the color and 0.8 size spans cover 4 to the end. The first
            // appended character therefore keeps the default style.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, coworker.getCompleteName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (coworker.getNumberPublications() > 0) {
                spannableString.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), coworker.getCompleteName().length() + 1, text.length(), 0);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), coworker.getCompleteName().length() + 1, text.length(), 0);
            }
            item.name.setText(spannableString);

            // Delegations are shown only when the adapter allows it and neither the current user
            // (getGuest() == 0) nor the coworker is a guest.
            if (showDelegation && currentUser.getGuest() == 0 && !coworker.isGuest()) {
                item.delegation.setVisibility(View.VISIBLE);
                item.delegation.setText(coworker.getDelegations());
            } else {
                item.delegation.setVisibility(View.GONE);
            }
            // Follow features need all five conditions: follow enabled, a coworker other than the
            // current user, neither side a guest, and the personal wall enabled in the user's
            // config. Otherwise only a block icon can appear, and the follows-me badge is hidden.
            if (followEnabled && !coworker.getId().equals(currentUser.getId()) && currentUser.getGuest() == 0 && !coworker.isGuest() && currentUser.getConfig().isPersonalWallEnabled()) {
                if (coworker.isFollowsMe()) {
                    item.follow_me.setVisibility(View.VISIBLE);
                } else {
                    item.follow_me.setVisibility(View.GONE);
                }
                item.follow_me.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                // A block type other than 0 replaces the follow or check icon with the mute or
                // block icon.
                if (coworker.getBlockType() == 0) {
                    if (listType == 0 || listType == 3 || listType == 5) {
                        item.follow.setVisibility(View.VISIBLE);
                        if (coworker.isFollow()) {
                            item.follow.setImageResource(R.drawable.coworkercell_icon_following);
                        } else {
                            item.follow.setImageResource(R.drawable.coworkercell_icon_follow);
                        }

                        item.follow.setColorFilter(WorkerUtils.primaryColor);

                        // The follow icon carries the coworker as its tag so followClickListener
                        // can tell which row was tapped.
                        item.follow.setTag(coworker);
                        item.follow.setOnClickListener(followClickListener);
                    } else if (listType == 4) {
                        // List type 4 relies on setSelectedIds having been called before binding,
                        // since selectedIds is read only here.
                        if (selectedIds.contains(coworker.getId())) {
                            item.follow.setVisibility(View.VISIBLE);
                            item.follow.setImageResource(R.drawable.area_icon_check);
                            item.follow.setColorFilter(WorkerUtils.primaryColor);
                        } else {
                            item.follow.setVisibility(View.GONE);
                        }
                    } else {
                        item.follow.setVisibility(View.GONE);
                    }
                } else {
                    setBlockIcon(item, coworker);
                }
            } else {
                // Outside follow mode the follow view is still used for the block icon, so it is
                // hidden only for unblocked coworkers.
                if (coworker.getBlockType() == 0) {
                    item.follow.setVisibility(View.GONE);
                } else {
                    setBlockIcon(item, coworker);
                }
                item.follow_me.setVisibility(View.GONE);
            }
            if (coworker.isAdmin()) {
                item.admin.setVisibility(View.VISIBLE);
            } else {
                item.admin.setVisibility(View.GONE);
            }

            // Availability 0 hides the icon; any other value is turned into a drawable by AppUtils
            // and loaded through AQuery.
            if (coworker.getUserAvailability() != 0) {
                //Get icon from user availability
                Drawable iconDrawable = AppUtils.getCoworkerAvailabilityIcon(activity, coworker.getUserAvailability());
                item.userAvailability.setVisibility(View.VISIBLE);
                imageLoader.id(item.userAvailability);
                imageLoader.image(iconDrawable);
            } else {
                item.userAvailability.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards to itemClickListener when one is set. Rows take the listener value at creation in
     * onCreateViewHolder, so a later setItemClickListener reaches only rows created afterwards.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_recyclerview, parent, false);
            // Reads isLoading and footerClickListener at click time, so clicks are dropped while
            // loading or with no listener, and later setter calls apply.
            v.setOnClickListener(view -> {
                if (!isLoading) {
                    if (footerClickListener != null) {
                        footerClickListener.onClick(view);
                    }
                }
            });
            return new FooterHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_coworker, parent, false);
            v.setOnClickListener(itemClickListener);
            return new ItemHolder(v);
        }
        return null;
    }

    /**
     * Holds the views of one coworker row, bound by ButterKnife in the constructor. setTag stores
     * the bound coworker on the row view.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.name)
        TextViewCF name;
        @BindView(R.id.delegation)
        TextViewCF delegation;
        @BindView(R.id.follows_me)
        TextViewCF follow_me;
        @BindView(R.id.follow)
        ImageView follow;
        @BindView(R.id.admin)
        ImageView admin;

        @BindView(R.id.user_availability)
        ImageView userAvailability;

        /**
         * Kept as its own field to serve setTag; it holds the same view passed to the ViewHolder
         * constructor.
         */
        private final View itemView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void setTag(Object coworker) {
            itemView.setTag(coworker);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.text)
        TextViewCF text;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
