package com.valtevel.woworker;

import com.clubdecampo.k7.R;

/**
 * Attribute sets of the app's custom views (res/values/attrs.xml).
 */
public final class Styleable {

    public static final int[] EllipsizeTextView = R.styleable.EllipsizeTextView;

    private Styleable() {
    }
}
