/*
 * Holds the close icon and item container, looked up by id through WhatsupHolder_ViewBinding.
 */
package com.valtevel.woworker.ui.whatsup;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.clubdecampo.k7.R;

class WhatsupHolder {

    @BindView(R.id.close)
    ImageView ivClose;
    @BindView(R.id.container)
    LinearLayout llContainer;
}
