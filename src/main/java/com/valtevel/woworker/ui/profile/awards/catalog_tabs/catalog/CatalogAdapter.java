/*
 * Turns a list of ProductCatalog entries into RecyclerView rows showing the product picture, its
 * value in the current coin and a category badge. setData replaces the coin and the list together
 * and redraws every row. onCreateViewHolder inflates a row and attaches the one shared click
 * listener. onBindViewHolder fills the row and stores its entry as the row view's tag, where that
 * listener can read which product was tapped.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import protection.strings.runtime.StringDecryptor;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final Activity activity;
    private Coin coin;
    /**
     * Must be non-null, because getItemCount and onBindViewHolder read it without a check.
     */
    private ArrayList<ProductCatalog> catalogs;
    private View.OnClickListener clickListener;

    public CatalogAdapter(Activity activity, Coin coin, ArrayList<ProductCatalog> catalogs,
                          View.OnClickListener clickListener) {
        this.activity = activity;
        this.coin = coin;
        this.catalogs = catalogs;
        this.clickListener = clickListener;
    }

    /**
     * No per-item difference is computed, so notifyDataSetChanged makes RecyclerView rebind every
     * visible row.
     */
    public void setData(Coin coin, ArrayList<ProductCatalog> catalogs){
        this.coin = coin;
        this.catalogs = catalogs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return catalogs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppViewHolder appHolder = (AppViewHolder) holder;
        ProductCatalog catalog = catalogs.get(position);
        appHolder.setTag(catalog);
        GlideUtils.forActivity(activity)
                .load(catalog.getImage())
                .into(appHolder.productImage);
        // The image box spans the screen width minus 40dp, and its height comes from
        // WorkerUtils.scaleValue with 16 and 9; on a 1080px screen where 40dp is 120px, the width
        // passed in is 960.
        int width = DisplayUtils.getScreenWidth(activity) - AppUtils.dpToPx(40);
        int newHeight = WorkerUtils.scaleValue(width, 16, 9);
        appHolder.productImage.getLayoutParams().height = newHeight;
        GlideUtils.forActivity(activity)
                .load(coin.getCoinIcon())
                .into(appHolder.coinImage);
        // A value of exactly 1 prints the raw number with the singular coin name; any other value,
        // including 0, is grouped for the device locale and uses the plural name, so 1500 shows as
        // 1,500 in an English locale.
        if(catalog.getValue() == 1)
            appHolder.coinName.setText(catalog.getValue() + StringDecryptor.decrypt(-6526495278633084502L) + coin.getCoinName());
        else
            appHolder.coinName.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(catalog.getValue()) + StringDecryptor.decrypt(-6526495287223019094L) + coin.getCoinNamePlural());
        appHolder.productTitle.setText(catalog.getTitle());
        appHolder.categoryTag.setText(catalog.getProductCatalogCategory().getName());
        appHolder.categoryTag.setTextColor(activity.getResources().getColor(R.color.profile_awards_1));
        // The cast needs the tag background to be a shape drawable. mutate() gives this row its
        // own drawable state, so the stroke change does not spread to other rows that share that
        // resource.
        GradientDrawable drawable = (GradientDrawable) appHolder.categoryTag.getBackground().mutate();
        drawable.setStroke(2, activity.getResources().getColor(R.color.profile_awards_1));
        GlideUtils.forActivity(activity)
                .load(catalog.getProductCatalogCategory().getImage())
                .into(appHolder.categoryImage);
        // SRC_ATOP with white paints every opaque pixel of the loaded category icon white.
        appHolder.categoryImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // A new oval on each bind fills the category circle with the awards color and draws a 5px
        // white ring around it.
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(activity.getResources().getColor(R.color.profile_awards_1));
        drawable2.setShape(GradientDrawable.OVAL);
        drawable2.setStroke(5, Color.WHITE);
        appHolder.category.setBackground(drawable2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalog_view, parent, false);
        view.setOnClickListener(clickListener);
        return new AppViewHolder(view);
    }

    /**
     * Bound by ButterKnife from the annotated ids; the root view is kept only so that setTag can
     * attach the row's entry.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_image)
        ImageView productImage;
        @BindView(R.id.layout_coin)
        LinearLayout layoutCoin;
        @BindView(R.id.coin_image)
        ImageView coinImage;
        @BindView(R.id.coin_name)
        TextView coinName;
        @BindView(R.id.product_title)
        TextView productTitle;
        @BindView(R.id.category)
        FrameLayout category;
        @BindView(R.id.category_image)
        ImageView categoryImage;
        @BindView(R.id.category_tag)
        TextView categoryTag;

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
}
