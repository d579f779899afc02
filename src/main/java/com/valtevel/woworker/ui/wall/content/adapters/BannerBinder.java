package com.valtevel.woworker.ui.wall.content.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.androidquery.AQuery;
import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.data.SharedPrefs;

/**
 * Fills a banner of the wall: its colour, its text with its small image or its big image alone,
 * and the close button of the banners that can be dismissed (a dismissed banner is not shown again).
 * Tapping the banner itself is handled by the wall (the row's click listener, the banner as tag).
 */
public class BannerBinder {

    private final Activity activity;
    private final Banner banner;
    private final StoriesAdapterRecycler.BannerHolder holder;
    private final AQuery imageLoader;
    private final ChatListener listener;

    public BannerBinder(Activity activity, Banner banner, StoriesAdapterRecycler.BannerHolder holder,
                        AQuery imageLoader, ChatListener listener) {
        this.activity = activity;
        this.banner = banner;
        this.holder = holder;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    public void bind() {
        if (!TextUtils.isEmpty(banner.getColor())) {
            try {
                holder.mainLayout.setBackgroundColor(Color.parseColor(banner.getColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(banner.getImageBig())) {
            holder.layoutText.setVisibility(View.GONE);
            holder.bigImage.setVisibility(View.VISIBLE);
            imageLoader.id(holder.bigImage);
            imageLoader.image(banner.getImageBig(), true, true);
        } else {
            holder.bigImage.setVisibility(View.GONE);
            holder.layoutText.setVisibility(View.VISIBLE);
            holder.text.setText(banner.getText());

            if (TextUtils.isEmpty(banner.getImageSmall())) {
                holder.smallImage.setVisibility(View.GONE);
            } else {
                holder.smallImage.setVisibility(View.VISIBLE);
                if (banner.isCustomBanner()) {
                    // the app's own banners name one of its drawables
                    int drawableId = activity.getResources().getIdentifier(banner.getImageSmall(), "drawable",
                            activity.getPackageName());
                    if (drawableId != 0) {
                        holder.smallImage.setImageResource(drawableId);
                    } else {
                        holder.smallImage.setVisibility(View.GONE);
                    }
                } else {
                    imageLoader.id(holder.smallImage);
                    imageLoader.image(banner.getImageSmall(), true, true);
                }
            }
        }

        if (banner.isDismissable()) {
            holder.close.setVisibility(View.VISIBLE);
            holder.close.setOnClickListener(v -> {
                SharedPrefs.setIndexedFlag(activity, banner.getId());
                listener.onRefresh();
            });
        } else {
            holder.close.setVisibility(View.GONE);
            holder.close.setOnClickListener(null);
        }
    }
}
