// Stand-in for com.github.warkiz.widget:indicatorseekbar (no registry serves it): holds a seek bar with its value always shown above the thumb.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IndicatorStayLayout extends LinearLayout {

    private IndicatorSeekBar attached;

    public IndicatorStayLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public IndicatorStayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Shows {@code seekBar} here, in place of the one attached before, with its value indicator above it. */
    public void attachTo(IndicatorSeekBar seekBar) {
        if (attached != null) {
            removeView(attached.indicatorView());
            removeView(attached);
        }
        attached = seekBar;
        addView(seekBar.indicatorView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
