/*
 * Shows a list of ProductCatalog entries, each with a status badge, a date and a coin value,
 * followed by exactly one footer row that shows an amount in the current coin. Positions 0 to
 * size-1 map to list entries and position size is the footer, so getItemCount, getItemViewType and
 * onBindViewHolder must agree on that one-past-the-end index. setData replaces the coin, the
 * amount and the list together and redraws everything. Each entry row carries its entry as a view
 * tag for the shared click listener, while the footer row gets no listener.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;

import protection.strings.runtime.StringDecryptor;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ConversionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * These are the view type ids that getItemViewType returns and onCreateViewHolder checks, and
     * these two are the only ones produced.
     */
    private static final int APP_ITEM_TYPE = 1;
    private static final int FOOTER_ITEM_TYPE = 2;

    private final Activity activity;
    private Coin coin;
    private int amount;
    private ArrayList<ProductCatalog> conversions;
    private View.OnClickListener clickListener;

    public ConversionsAdapter(Activity activity, Coin coin, int amount,
                              ArrayList<ProductCatalog> conversions,
                              View.OnClickListener clickListener) {
        this.activity = activity;
        this.coin = coin;
        this.amount = amount;
        this.conversions = conversions;
        this.clickListener = clickListener;
    }

    /**
     * The footer sits one past the last entry: with 3 entries, positions 0 to 2 are rows and 3 is
     * the footer. An empty list still puts the footer at position 0.
     */
    private boolean isFooterPosition(int position) {
        return position == conversions.size();
    }

    public void setData(Coin coin, int amount, ArrayList<ProductCatalog> conversions){
        this.coin = coin;
        this.amount = amount;
        this.conversions = conversions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so the count is at least 1 even when the list is empty.
        return conversions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position))
            return FOOTER_ITEM_TYPE;
        return APP_ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the view type that onCreateViewHolder chose
        // for this position.
        if(holder instanceof FooterHolder){
            FooterHolder footerHolder = (FooterHolder) holder;
            // Set visible on every bind, so the footer shows whatever the initial visibility in
            // its layout is.
            footerHolder.layoutFooter.setVisibility(View.VISIBLE);
            GlideUtils.forActivity(activity)
                    .load(coin.getCoinIcon())
                    .into(footerHolder.coinImage);
            // An amount of exactly 1 is printed raw with the singular coin name; anything else,
            // including 0, is grouped for the locale and uses the plural name, and the label is
            // always drawn in red.
            if(amount == 1)
                footerHolder.coinName.setText(StringDecryptor.decrypt(-6526494707402434134L) + amount + StringDecryptor.decrypt(-6526494715992368726L) + coin.getCoinName());
            else
                footerHolder.coinName.setText(StringDecryptor.decrypt(-6526494724582303318L) + NumberFormat.getNumberInstance(Locale.getDefault()).format(amount) + StringDecryptor.decrypt(-6526494733172237910L) + coin.getCoinNamePlural());
            footerHolder.coinName.setTextColor(activity.getResources().getColor(R.color.red));
        } else if(holder instanceof AppViewHolder){
            AppViewHolder appHolder = (AppViewHolder) holder;
            // The footer position never reaches this branch, so position is always a valid list
            // index here.
            ProductCatalog conversion = conversions.get(position);
            appHolder.setTag(conversion);
            GlideUtils.forActivity(activity)
                    .load(conversion.getImage())
                    .into(appHolder.image);
            appHolder.title.setText(conversion.getTitle());
            // Statuses 0, 1 and 2 choose a localized label and tint the badge background orange,
            // green or red with SRC_ATOP.
            switch (conversion.getStatus()) {
                case 0:
                    appHolder.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526494741762172502L)));
                    appHolder.status.getBackground().setColorFilter(activity.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 1:
                    appHolder.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526494814776616534L)));
                    appHolder.status.getBackground().setColorFilter(activity.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 2:
                    appHolder.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526494857726289494L)));
                    appHolder.status.getBackground().setColorFilter(activity.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                    break;
            }
            // The raw date string is converted from one pattern to another by
            // DateUtils.reformatDate.
            appHolder.date.setText(DateUtils.reformatDate(conversion.getDate(), StringDecryptor.decrypt(-6526494896380995158L), StringDecryptor.decrypt(-6526494982280341078L)));
            GlideUtils.forActivity(activity)
                    .load(coin.getCoinIcon())
                    .into(appHolder.coinImage);
            // Status 2 shows the value with no leading string and in the normal text color; every
            // other status adds a leading string and uses red. Singular or plural follows the same
            // value-equals-1 rule as the footer.
            if(conversion.getStatus() == 2){
                if(conversion.getValue() == 1)
                    appHolder.coinName.setText(conversion.getValue() + StringDecryptor.decrypt(-6526495033819948630L) + coin.getCoinName());
                else
                    appHolder.coinName.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(conversion.getValue()) + StringDecryptor.decrypt(-6526495042409883222L) + coin.getCoinNamePlural());
                appHolder.coinName.setTextColor(activity.getResources().getColor(R.color.text_normal));
            } else {
                if(conversion.getValue() == 1)
                    appHolder.coinName.setText(StringDecryptor.decrypt(-6526495050999817814L) + conversion.getValue() + StringDecryptor.decrypt(-6526495059589752406L) + coin.getCoinName());
                else
                    appHolder.coinName.setText(StringDecryptor.decrypt(-6526495068179686998L) + NumberFormat.getNumberInstance(Locale.getDefault()).format(conversion.getValue()) + StringDecryptor.decrypt(-6526495076769621590L) + coin.getCoinNamePlural());
                appHolder.coinName.setTextColor(activity.getResources().getColor(R.color.red));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows get no click listener; only entry rows forward taps to clickListener.
        if(viewType == FOOTER_ITEM_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.awards_footer_view, parent, false);
            return new FooterHolder(view);
        } else if(viewType == APP_ITEM_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversion_view, parent, false);
            view.setOnClickListener(clickListener);
            return new AppViewHolder(view);
        }
        return null;
    }

    /**
     * Row holder for one entry; its title is bound through the ButterKnife library's id.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.layout_coin)
        LinearLayout layoutCoin;
        @BindView(R.id.coin_image)
        ImageView coinImage;
        @BindView(R.id.coin_name)
        TextView coinName;

        private final View rootView;

        public AppViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }

        public void setTag(Object obj){
            rootView.setTag(obj);
        }
    }

    /**
     * Footer holder; it keeps no root reference because the footer carries no tag.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_footer)
        LinearLayout layoutFooter;
        @BindView(R.id.coin_image)
        ImageView coinImage;
        @BindView(R.id.coin_name)
        TextView coinName;

        public FooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
