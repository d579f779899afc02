/*
 * Holds the decrease button, increase button and middle text of a counter selector; its binding
 * class fills these fields in.
 */
package com.valtevel.woworker.customviews.selector_count;

import android.widget.TextView;

import butterknife.BindView;

import com.clubdecampo.k7.R;

public class SelectorCountView$AppViewHolder {
    @BindView(R.id.button_less) TextView buttonLess;
    @BindView(R.id.button_add) TextView buttonAdd;
    @BindView(butterknife.R.id.text) TextView text;
}
