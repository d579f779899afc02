/*
 * Builds a dialog that shows clickable text rows, each made from a ListItem with an optional icon,
 * inside a scrolling vertical container. The outer class forwards each of its calls to a private
 * Dialog subclass that it creates once in its constructor. Callers add an optional title and the
 * items, set a listener, then call show. Rows appear in call order, because addTitle and setItems
 * both append to the same container. A tap hands the row's ListItem, kept as the view tag, to the
 * listener, and the dialog closes only when the listener returns true.
 */
package com.valtevel.woworker.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.clubdecampo.k7.R;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog {
    /**
     * Holds all views and state. It is created in the constructor and never replaced, so every
     * forwarding method acts on the same dialog.
     */
    private BottomListDialog.ItemDialog dialog;


    public BottomListDialog(Context context) {
        this.dialog = new BottomListDialog.ItemDialog(context);
    }

    public void setItems(List<ListItem> items) {
        this.dialog.setItems(items);
    }

    /**
     * The inner dialog already enables cancelling in its constructor, so this is needed only to
     * change that.
     */
    public void setCancelable2(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside2(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setItemClickListener(BottomListDialog.ItemClickListener l) {
        this.dialog.setItemClickListener(l);
    }

    public void show() {
        this.dialog.show();
    }

    public void addTitle(String title) {
        this.dialog.addTitle(title);
    }

    private class ItemDialog extends Dialog implements View.OnClickListener {
        /**
         * Vertical holder for the title and item rows. It is wrapped in a ScrollView, so a long
         * list scrolls instead of overflowing the window.
         */
        private LinearLayout container;
        /**
         * Copy of the list last passed to setItems. It is cleared and refilled on each call.
         */
        private List<ListItem> items = new ArrayList<>();
        /**
         * Pixel size of each scaled icon. Together with padding it also fixes the height of every
         * row.
         */
        private int iconSize;
        private int padding;
        private BottomListDialog.ItemClickListener listener;

        public ItemDialog(Context context) {
            super(context);
            // Both dimensions are resolved once here, so every row and the title share the same
            // sizes.
            this.iconSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_22_dp);
            this.padding = this.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_8_dp);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
            this.container = new LinearLayout(this.getContext());
            this.container.setLayoutParams(params);
            this.container.setBackgroundColor(-1);
            this.container.setOrientation(1);
            this.container.setPadding(0, this.padding, 0, this.padding);
            ScrollView sv = new ScrollView(this.getContext());
            sv.addView(this.container);
            // The window feature is requested before setContentView, because the platform requires
            // features to be requested before any content is added.
            this.requestWindowFeature(1);
            this.setContentView(sv, params);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
            this.getWindow().setGravity(80);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.getWindow().setLayout(-1, -2);
            this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        /**
         * Returns a copy of the icon scaled to iconSize by iconSize and tinted with IconTint's
         * color, or null for null. The cast means the icon must be a BitmapDrawable; any other
         * type throws ClassCastException.
         */
        private Drawable scaleIcon(Drawable icon) {
            if (icon != null) {
                Bitmap b = ((BitmapDrawable)icon).getBitmap();
                Bitmap bitmapResized = Bitmap.createScaledBitmap(b, this.iconSize, this.iconSize, true);
                Drawable resized = new BitmapDrawable(this.getContext().getResources(), bitmapResized);
                Drawable.ConstantState state = resized.getConstantState();
                // A new drawable from the constant state is wrapped and mutated, so the tint
                // applies only to this instance and not to drawables that share its state.
                Drawable wrappedDrawable = DrawableCompat.wrap(state != null ? state.newDrawable() : resized).mutate();
                DrawableCompat.setTint(wrappedDrawable, IconTint.getColor(this.getContext()));
                return wrappedDrawable;
            } else {
                return null;
            }
        }

        public void addItem(ListItem item) {
            // Row height is the icon plus padding above and below. With iconSize 22 px and padding
            // 8 px, a row is 38 px tall.
            int height = this.iconSize + this.padding + this.padding;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.topMargin = 10;
            params.bottomMargin = 10;
            TextView tv = new TextView(this.getContext());
            // The item's id becomes the view id, so items with equal ids produce rows with the
            // same view id.
            tv.setId(item.getId());
            tv.setLayoutParams(params);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(16);
            tv.setText(item.getText());
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            // Every row shares the dialog as its click listener. onClick tells rows apart by their
            // tag, not by their id.
            tv.setOnClickListener(this);
            tv.setTextColor(this.getContext().getResources().getColor(R.color.text_normal));
            TypedValue value = new TypedValue();
            // Resolves the theme's selectable background, so rows show touch feedback.
            this.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            tv.setBackgroundResource(value.resourceId);
            if (item.getIcon() != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(this.scaleIcon(item.getIcon()), null, null, null);
                tv.setCompoundDrawablePadding(this.padding);
                tv.setPadding(this.padding, this.padding, this.padding, this.padding);
            } else {
                // Without an icon, the left padding equals the full row height. This lines the
                // text up with icon rows, where padding + iconSize + compound padding also equals
                // height; for example 8 + 22 + 8 = 38.
                tv.setPadding(height, this.padding, this.padding, this.padding);
            }

            // The tag carries the ListItem to onClick.
            tv.setTag(item);
            tv.setTextSize(14.0F);
            this.container.addView(tv);
        }

        /**
         * Clears only the stored list, not the container. A second call adds its rows after the
         * rows already shown.
         */
        public void setItems(List<ListItem> items) {
            this.items.clear();
            this.items.addAll(items);

            for (ListItem item : this.items) {
                this.addItem(item);
            }

        }

        public void setItemClickListener(BottomListDialog.ItemClickListener l) {
            this.listener = l;
        }

        public void addTitle(String title) {
            // The title is indented by 16 dp plus the row padding, so it starts further right than
            // the icon rows.
            int left = this.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_16_dp) + this.padding;
            TextView tv = new TextView(this.getContext());
            tv.setText(title);
            tv.setTextSize(2, 22.0F);
            tv.setPadding(left, this.padding, this.padding, this.padding);
            this.container.addView(tv);
        }

        @Override
        public void onClick(View v) {
            // With no listener, a tap does nothing and the dialog stays open. Otherwise the
            // listener's return value decides whether the dialog is dismissed.
            if (this.listener != null && this.listener.onItemSelected((ListItem)v.getTag())) {
                this.dismiss();
            }

        }
    }

    /**
     * Receives the tapped row's ListItem. Return true to dismiss the dialog, or false to keep it
     * open.
     */
    public interface ItemClickListener {
        boolean onItemSelected(ListItem listItem);
    }
}
