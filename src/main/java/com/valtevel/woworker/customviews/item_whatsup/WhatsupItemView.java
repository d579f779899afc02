/*
 * Item row with an optional image, text, category icon and name, and an info badge. The
 * constructor inflates the item layout and binds a holder. bind passes each value of a
 * WhatsupItemData to its own setter, which hides the view when the value is null or empty and
 * otherwise shows and fills it. Each setter sets visibility in both branches, so a reused view
 * bound to new data never keeps a hidden or shown state from an earlier item.
 */
package com.valtevel.woworker.customviews.item_whatsup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.GlideUtils;

public class WhatsupItemView extends LinearLayout {

    private WhatsupItemHolder holder;

    public WhatsupItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.whatsup_item_view, this);
        this.holder = new WhatsupItemHolder(view);
    }

    /**
     * Icon and name are checked separately. For example, an empty icon with name "Sports" hides
     * the icon but still shows the name.
     */
    private void setCategory(String icon, String name) {
        if (TextUtils.isEmpty(icon)) {
            holder.ivIconCategory.setVisibility(GONE);
        } else {
            holder.ivIconCategory.setVisibility(VISIBLE);
            GlideUtils.forContext(getContext())
                    .load(icon)
                    .into(holder.ivIconCategory);
        }

        if (TextUtils.isEmpty(name)) {
            holder.tvCategoryName.setVisibility(GONE);
        } else {
            holder.tvCategoryName.setVisibility(VISIBLE);
            holder.tvCategoryName.setText(name);
        }
    }

    private void setImage(String image) {
        if (TextUtils.isEmpty(image)) {
            holder.ivImagePost.setVisibility(GONE);
        } else {
            holder.ivImagePost.setVisibility(VISIBLE);
            GlideUtils.forContext(getContext())
                    .load(image)
                    .into(holder.ivImagePost);
        }
    }

    private void setInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            holder.tvInfo.setVisibility(GONE);
        } else {
            holder.tvInfo.setVisibility(VISIBLE);
            holder.tvInfo.setText(info);

            // The badge background is tinted with text_color_skill_validations. The null check
            // skips the tint when the TextView has no background.
            if (holder.tvInfo.getBackground() != null) {
                holder.tvInfo.getBackground().setColorFilter(getContext().getResources().getColor(R.color.text_color_skill_validations), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    private void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            holder.tvText.setVisibility(GONE);
        } else {
            holder.tvText.setVisibility(VISIBLE);
            holder.tvText.setText(text);
        }
    }

    /**
     * Sets data for the view.
     *
     * @param data Data to be set.
     */
    public void bind(WhatsupItemHolder.WhatsupItemData data) {
        // data itself must not be null. A null from any getter is fine, because TextUtils.isEmpty
        // treats null like an empty string.
        setImage(data.getImage());
        setText(data.getText());
        setCategory(data.getCategoryIcon(), data.getCategoryName());
        setInfo(data.getInfo());
    }
}
