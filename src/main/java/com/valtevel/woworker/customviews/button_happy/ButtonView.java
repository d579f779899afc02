/*
 * Builds a compound button: a LinearLayout with a background, an optional remote image and a text
 * label. Both constructors inflate button_happy_view into this view and bind the holder. Setters
 * then change click handling, tint, icon and text.
 */
package com.valtevel.woworker.customviews.button_happy;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.GlideUtils;

import obfuscation.strings.decoder.StringDecryptor;

public class ButtonView extends LinearLayout {

    private AppViewHolder viewHolder;

    public ButtonView(Context context) {
        super(context);
        initView();
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(StringDecryptor.decrypt(-6526447578726295126L));

        // Inflating with this as root attaches the layout's contents directly, so the holder must
        // bind against the returned view.
        final View view = layoutInflater.inflate(R.layout.button_happy_view, this);
        viewHolder = new AppViewHolder(view);

    }

    /**
     * The listener goes on the inner layout, not on this view, so clicks are caught by the bound
     * layout.
     */
    public void setButtonClickListener(View.OnClickListener buttonListener){
        viewHolder.layout.setOnClickListener(buttonListener);
    }

    /**
     * Tints the layout's existing background drawable, which must not be null.
     */
    public void setColorButton(int color){
        viewHolder.layout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Tints the given drawable object itself white, then shows it to the left of the text at its
     * intrinsic size. The image view is left untouched.
     */
    public void setIcon(Drawable icon) {
        int whiteColor = getContext().getResources().getColor(R.color.colorWhite);
        icon.setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP);
        viewHolder.text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * The image view is made visible before loading starts, so it takes up space even while the
     * load is pending or if it fails.
     */
    public void setIconUrl(String url) {
        viewHolder.image.setVisibility(VISIBLE);
        GlideUtils.forView(this)
                .load(url)
                .into(viewHolder.image);
    }

    /**
     * Gravity is set again on every call, so the text is always centred inside the label.
     */
    public void setText(String text){
        viewHolder.text.setText(text);
        viewHolder.text.setGravity(Gravity.CENTER);
    }

    public class AppViewHolder {

        @BindView(R.id.layout)
        LinearLayout layout;

        @BindView(R.id.image)
        ImageView image;

        @BindView(butterknife.R.id.text)
        TextView text;


        public AppViewHolder(View view) { ButterKnife.bind(this, view); }
    }
}
