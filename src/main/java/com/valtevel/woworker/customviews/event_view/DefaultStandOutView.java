/*
 * Highlighted row with an icon and a text label over a rounded, bordered background drawn in the
 * primary colour. The constructor inflates and binds the layout, then styles the icon and
 * background once. After construction, callers only swap the icon and the text. Subclasses reach
 * the bound views through the protected holder.
 */
package com.valtevel.woworker.customviews.event_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import protection.strings.decoder.StringDecryptor;

public class DefaultStandOutView extends LinearLayout {

    /**
     * Protected so subclasses can change the bound views after the superclass constructor has run.
     */
    protected AppViewHolder viewHolder;

    public DefaultStandOutView(Context context) {
        super(context);
        initView();
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * fields are initialised.
     */
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526444774112650838L));
        View v = inflater.inflate(R.layout.default_stand_out, this);

        viewHolder = new AppViewHolder(v);

        // The filter is set on the ImageView, so icons set later through setIcon are tinted the
        // same way.
        viewHolder.ivIcon.setColorFilter(
                WorkerUtils.primaryColor,
                PorterDuff.Mode.SRC_ATOP);

        // Fondo con el color principal translúcido, esquinas redondeadas y borde
        GradientDrawable drawable = new GradientDrawable();
        // Fill is the primary colour with an alpha factor of 0.1, paler than the full-colour
        // border.
        drawable.setColor(
                WorkerUtils.withAlpha(WorkerUtils.primaryColor, 0.1f)
        );
        // Radius of 4 dp and stroke of 1 dp are converted to pixels, so the shape looks the same
        // across screen densities.
        drawable.setCornerRadius(AppUtils.dpToPx(4));
        drawable.setStroke(AppUtils.dpToPx(1), WorkerUtils.primaryColor);

        viewHolder.llBackground.setBackground(drawable);
    }

    /**
     * Takes a drawable resource id, not a drawable.
     */
    public void setIcon(int icon) {
        viewHolder.ivIcon.setImageDrawable(
                getContext().getResources().getDrawable(icon));
    }

    public void setText(String text) {
        viewHolder.tvText.setText(text);
    }

    /**
     * This overload keeps the spans' styling, which the String overload would not carry.
     */
    public void setText(Spannable spannable) {
        viewHolder.tvText.setText(spannable);
    }

    public class AppViewHolder {
        @BindView(R.id.background)
        public LinearLayout llBackground;

        @BindView(R.id.img_calendar)
        public ImageView ivIcon;

        @BindView(R.id.date)
        public TextViewCF tvText;

        public AppViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
