package com.valtevel.woworker.ui.profile.awards.awards_list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.GlideUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The awards a user received, newest first as the server sends them. With coins in use
 * (selectable) each award shows the coins it gave, and the owner sees the total at the end.
 */
public class AwardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int APP_ITEM_TYPE = 1;
    private static final int FOOTER_ITEM_TYPE = 2;

    private final Activity activity;
    private final boolean currentUser;
    private final View.OnClickListener clickListener;
    private Coin coin;
    private int totalAwards;
    private ArrayList<Award> awards;
    private boolean selectable;

    public AwardsAdapter(Activity activity, Coin coin, int totalAwards, ArrayList<Award> awards,
                         boolean selectable, boolean currentUser, View.OnClickListener clickListener) {
        this.activity = activity;
        this.coin = coin;
        this.totalAwards = totalAwards;
        this.awards = awards;
        this.selectable = selectable;
        this.currentUser = currentUser;
        this.clickListener = clickListener;
    }

    public void updateAwards(Coin coin, int totalAwards, ArrayList<Award> awards, boolean selectable) {
        this.coin = coin;
        this.totalAwards = totalAwards;
        this.awards = awards;
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    private boolean isFooterPosition(int position) {
        return position == awards.size();
    }

    @Override
    public int getItemCount() {
        return awards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterPosition(position) ? FOOTER_ITEM_TYPE : APP_ITEM_TYPE;
    }

    private String formatCoins(int amount) {
        if (amount == 1) {
            return amount + " " + coin.getCoinName();
        }
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(amount) + " " + coin.getCoinNamePlural();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.awards_footer_view, parent, false);
            return new FooterHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.award_view, parent, false);
        view.setOnClickListener(clickListener);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            if (selectable && currentUser && coin != null && totalAwards > 0) {
                footerHolder.layoutFooter.setVisibility(View.VISIBLE);
                GlideUtils.forActivity(activity)
                        .load(coin.getCoinIcon())
                        .into(footerHolder.coinImage);
                footerHolder.coinName.setText("+" + formatCoins(totalAwards));
                footerHolder.coinName.setTextColor(activity.getResources().getColor(R.color.green));
            } else {
                footerHolder.layoutFooter.setVisibility(View.GONE);
            }
        } else if (holder instanceof AppViewHolder) {
            AppViewHolder appHolder = (AppViewHolder) holder;
            Award award = awards.get(position);
            appHolder.itemView.setTag(award);
            GlideUtils.forActivity(activity)
                    .load(award.getImage())
                    .into(appHolder.image);
            appHolder.title.setText(award.getTitle());
            appHolder.date.setText(DateUtils.reformatDate(award.getDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
            if (selectable && coin != null && award.getValue() > 0) {
                appHolder.layoutCoin.setVisibility(View.VISIBLE);
                GlideUtils.forActivity(activity)
                        .load(coin.getCoinIcon())
                        .into(appHolder.coinImage);
                appHolder.coinName.setText("+" + formatCoins(award.getValue()));
                appHolder.coinName.setTextColor(activity.getResources().getColor(R.color.green));
            } else {
                appHolder.layoutCoin.setVisibility(View.GONE);
            }
        }
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView date;
        final LinearLayout layoutCoin;
        final ImageView coinImage;
        final TextView coinName;

        AppViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            date = view.findViewById(R.id.date);
            layoutCoin = view.findViewById(R.id.layout_coin);
            coinImage = view.findViewById(R.id.coin_image);
            coinName = view.findViewById(R.id.coin_name);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        final LinearLayout layoutFooter;
        final ImageView coinImage;
        final TextView coinName;

        FooterHolder(View view) {
            super(view);
            layoutFooter = view.findViewById(R.id.layout_footer);
            coinImage = view.findViewById(R.id.coin_image);
            coinName = view.findViewById(R.id.coin_name);
        }
    }
}
