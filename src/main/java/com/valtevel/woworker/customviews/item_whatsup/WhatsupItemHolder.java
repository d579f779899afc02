/*
 * Holds the five views of an item row, plus a data class that describes one item. ButterKnife
 * fills the views from the view passed to the constructor. WhatsupItemData carries the values that
 * WhatsupItemView.bind copies into those views.
 */
package com.valtevel.woworker.customviews.item_whatsup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;

public class WhatsupItemHolder {

    @BindView(R.id.iv_image_pot)
    ImageView ivImagePost;

    @BindView(R.id.tv_text)
    TextView tvText;

    @BindView(R.id.iv_icon_category)
    ImageView ivIconCategory;

    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;

    @BindView(R.id.tv_info)
    TextView tvInfo;

    public WhatsupItemHolder(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * All of its fields are final and set in the constructor. A null or empty string makes
     * WhatsupItemView hide the matching view. WhatsupItemView.bind does not read tag; the caller
     * can use it to carry its own object alongside the item.
     */
    public static class WhatsupItemData {

        private final String image;
        private final String text;

        private final String categoryIcon;
        private final String categoryName;

        private final String info;

        private final Object tag;

        public WhatsupItemData(String image, String text, String categoryIcon, String categoryName, String info, Object tag) {
            this.image = image;
            this.text = text;
            this.categoryIcon = categoryIcon;
            this.categoryName = categoryName;
            this.info = info;
            this.tag = tag;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getImage() {
            return image;
        }

        public String getInfo() {
            return info;
        }

        public String getText() {
            return text;
        }

        public Object getTag() {
            return tag;
        }
    }
}
