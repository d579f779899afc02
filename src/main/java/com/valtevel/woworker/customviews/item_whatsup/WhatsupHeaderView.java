/*
 * Header row that shows an icon and a caption. The constructor inflates the header layout into
 * this view and binds a holder. setHeader then sets the text and loads the given drawable
 * resource, tinted with the primary color.
 */
package com.valtevel.woworker.customviews.item_whatsup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.WorkerUtils;

public class WhatsupHeaderView extends LinearLayout {

    private WhatsupHeaderHolder holder;

    public WhatsupHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.whatsup_header_view, this);
        this.holder = new WhatsupHeaderHolder(view);
    }

    public void setHeader(int resId, String text) {
        holder.tvText.setText(text);
        Drawable drawable = this.getContext().getResources().getDrawable(resId);
        // The color filter is set on the ImageView rather than on the drawable, so it also applies
        // to the image Glide loads into the view afterwards.
        holder.ivImage.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        GlideUtils.forContext(getContext())
                .load(drawable)
                .into(holder.ivImage);
    }
}
