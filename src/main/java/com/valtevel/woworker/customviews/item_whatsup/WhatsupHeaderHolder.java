/*
 * Holds the header row's image and text views; ButterKnife fills them, through
 * WhatsupHeaderHolder_ViewBinding, from the view passed to the constructor.
 */
package com.valtevel.woworker.customviews.item_whatsup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;

public class WhatsupHeaderHolder {
    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.tv_text)
    TextView tvText;

    public WhatsupHeaderHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
